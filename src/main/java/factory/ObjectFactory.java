/*
 * Declares one method, create(), whose result is typed only as Object.
 */
package factory;

public interface ObjectFactory {
   Object create();
}
