package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A list of station annotations, and the handle-set parsing used to pick some of them. */
public class MarkerCollection {
    public List<MarkerOptions2> markers = new ArrayList<>();

    /** A JSON array of handles, or one handle; empty input gives an empty set. */
    public static Set<String> toKeySet(String ids) {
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
            keys.add(ids.trim());
        }
        return keys;
    }
}
