package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/** The "extension" object of a JS message as a string map; empty for null. */
public final class ExtensionParser {
    private ExtensionParser() {
    }

    public static HashMap<String, String> parse(JSONObject extension) {
        HashMap<String, String> map = new HashMap<>();
        if (extension != null) {
            Iterator<String> keys = extension.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Nested objects, arrays, numbers and booleans all become their string form. A key
                // whose value can't be read gets "".
                map.put(key, extension.optString(key, ""));
            }
        }
        return map;
    }
}
