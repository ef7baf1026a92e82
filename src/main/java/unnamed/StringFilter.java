/*
 * Declares one operation that turns a string into another string.
 */
package unnamed;

public interface StringFilter {
    String filter(String value);
}
