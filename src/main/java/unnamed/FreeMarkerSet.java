package unnamed;

import com.amap.api.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The free markers of a route request: each entry {lon, lat, icon, bubbleText}. Entries without
 * positive coordinates are left out, as the route's other points are.
 */
public class FreeMarkerSet {
    public final List<FreeMarker> markers = new ArrayList<>();

    /** Null when the request has no free markers. */
    public static FreeMarkerSet fromJson(JSONArray array, long ctxId) {
        // A null or empty array gives null, never an empty set.
        if (array == null || array.length() == 0) {
            return null;
        }
        FreeMarkerSet set = new FreeMarkerSet();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // optDouble gives NaN for a missing or non-numeric value, and NaN > 0 is false, so
            // those entries are dropped with zero and negative ones.
            double lon = item.optDouble("lon");
            double lat = item.optDouble("lat");
            if (lon > 0.0D && lat > 0.0D) {
                set.markers.add(new FreeMarker(new LatLng(lat, lon), item.optString("icon"),
                        item.optString("bubbleText"), ctxId));
            }
        }
        // The set may hold no markers when every entry was dropped.
        return set;
    }
}
