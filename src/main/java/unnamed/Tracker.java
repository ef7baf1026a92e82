/*
 * Declares callbacks for a tracked run: start, events, values, end, errors, and a map of
 * parameters.
 */
package unnamed;

import java.util.Map;

public interface Tracker {
    void onStart(String data);

    void onEvent(String id, String jsonData);

    void onValue(String errorCode, String jsonData);

    void onEnd(String data);

    void onError(String data, String errorCode);

    void onParams(Map<String, String> params);
}
