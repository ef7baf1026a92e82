/*
 * Every method body is empty, so calls have no effect beyond evaluating their arguments.
 */
package unnamed;

/**
 * No-op logging hooks.
 */
public final class DebugLog {

  public static void logMessage(String msg) {}

  public static void logValue(String key, Object value) {}

  public static void logValues(String key, Object value1, Object value2, Object value3) {}

  public static void logReset() {
  }
}
