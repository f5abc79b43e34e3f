/*
 * One shared instance wraps a single ConfigSource, which get() returns so callers can read or set
 * its value.
 */
package config;

/** The app's config flag: get() is the source its value is read from. */
public final class ConfigFlags {
   public static final ConfigFlags instance = new ConfigFlags();

   private final ConfigSource source = new ConfigSource();

   public ConfigSource get() {
      return source;
   }
}
