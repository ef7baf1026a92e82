/*
 * Holds two constants, each read from AppConfig2.getValue() at class initialization.
 */
package unnamed;

public final class ConfigKeys {
    public final static String primaryKey = AppConfig2.getValue();
    public final static String secondaryKey = AppConfig2.getValue();
}
