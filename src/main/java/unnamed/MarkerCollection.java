package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A list of station annotations, and the handle-set parsing used to pick some of them. */
public class MarkerCollection {
    public List<MarkerOptions2> markers = new ArrayList<>();

    /**
     * Annotations from JS: a JSON array of them, or an object holding the array under "markers".
     * Entries that don't parse or aren't valid (MarkerOptions2.isValid) are left out.
     */
    public static MarkerCollection parse(String json) {
        MarkerCollection c = new MarkerCollection();
        try {
            // Null input becomes "", which fails to parse and gives an empty collection.
            String text = json == null ? "" : json.trim();
            // Text starting with "[" is read as the array itself; anything else is read as an
            // object, and a missing "markers" gives no entries.
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).optJSONArray("markers");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                MarkerOptions2 option = item == null ? null : MarkerOptions2.fromJson(item);
                if (option != null && option.isValid(option)) {
                    c.markers.add(option);
                }
            }
        } catch (Exception e) {
            // malformed input: no annotations
        }
        return c;
    }

    /** A JSON array of handles, or one handle; empty input gives an empty set. */
    public static Set<String> toKeySet(String ids) {
        // Keeps first-seen order and drops duplicates: ["a","b","a"] gives {a, b}.
        Set<String> keys = new LinkedHashSet<>();
        if (ids == null || ids.trim().isEmpty()) {
            return keys;
        }
        try {
            JSONArray array = new JSONArray(ids);
            for (int i = 0; i < array.length(); i++) {
                keys.add(array.optString(i));
            }
        } catch (Exception e) {
            // Text that is no JSON array counts as one handle, e.g. "m1" gives {m1}.
            keys.add(ids.trim());
        }
        return keys;
    }
}
