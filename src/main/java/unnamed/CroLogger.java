package unnamed;

import java.util.Map;

/** Logging and statistics of the driving black box, as the app supplies them. */
public interface CroLogger {
    void log(String message);

    boolean isRelease();

    /**
     * Each event is a flat map of string keys to string values.
     */
    void reportEvent(Map<String, String> event);

    boolean isDebug();
}
