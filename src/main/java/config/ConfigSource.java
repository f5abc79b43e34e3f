/*
 * Holds one long in a volatile field, so a value set on one thread is seen by reads on others.
 */
package config;

/** A config value that can be set at run time; 0 until it is. */
public class ConfigSource {
   private volatile long value;

   public long value() {
      return value;
   }

   public void set(long value) {
      this.value = value;
   }
}
