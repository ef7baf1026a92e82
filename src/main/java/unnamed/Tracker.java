package unnamed;

import java.util.Map;

/**
 * Receives tracking callbacks: start, events, values, end, errors and parameter maps.
 */
public interface Tracker {
    void onStart(String str);

    void onEvent(String str, String str2);

    void onValue(String str, String str2);

    void onEnd(String str);

    void onError(String str, String str2);

    void onParams(Map<String, String> map);
}
