/*
 * Static hooks accepting an integer log level for debug and release.
 */
package unnamed;

public class LogLevelConfig {

    public static void setDebugLevel(int level) {

    }

    public static void setReleaseLevel(int level) {

    }
}
