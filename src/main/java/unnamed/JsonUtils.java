package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON of IM values sent to and read from JS. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static JSONArray messagesToJson(List<IMMessage> messages) {
        JSONArray array = new JSONArray();
        if (messages != null) {
            for (IMMessage m : messages) {
                // Null messages are skipped, so the array can be shorter than the list.
                if (m != null) {
                    array.put(m.toJson());
                }
            }
        }
        return array;
    }

    /** A JSON array of ids; an empty list for empty or bad text. */
    public static List<String> jsonToStringList(String json) {
        List<String> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Non-string items become text; for example, [1,"a"] gives ["1","a"].
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            // Parsing fails before any item is added, so the list stays empty.
            Logger4.error("IMJsonUtils", "bad id list: " + json);
        }
        return list;
    }

    /** An object of the map; an empty object for null. */
    public static JSONObject mapToJson(HashMap<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                try {
                    // A failing entry is logged and skipped, and the rest still go in. A null
                    // value leaves its key out.
                    json.put(e.getKey(), e.getValue());
                } catch (JSONException ex) {
                    Logger4.error("IMJsonUtils", ex.getMessage());
                }
            }
        }
        return json;
    }
}
