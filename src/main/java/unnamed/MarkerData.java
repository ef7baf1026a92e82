package unnamed;

import org.json.JSONObject;

/**
 * One base-map marker of a MarkerBatch; the whole JSON text is kept as the marker's snippet, so
 * a tap hands it back with its "id".
 */
public class MarkerData {
    public int id;
    public String icon;
    public String selectedIcon;
    public double latitude;
    public double longitude;
    public float anchorU;
    public float anchorV;
    public float zIndex;
    public String snippet;

    /** Returns null for empty or malformed JSON. */
    public static MarkerData parse(String snippet) {
        if (snippet == null || snippet.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(snippet);
            MarkerData data = new MarkerData();
            data.id = json.optInt("id", 0);
            data.icon = json.optString("icon", "");
            data.selectedIcon = json.optString("selectedIcon", "");
            // "latitude" wins over "lat"; with neither, the value is 0.
            data.latitude = json.optDouble("latitude", json.optDouble("lat", 0));
            data.longitude = json.optDouble("longitude", json.optDouble("lon", 0));
            // The default anchor 0.5, 1.0 puts the icon's bottom centre on the position.
            data.anchorU = (float) json.optDouble("anchorX", 0.5);
            data.anchorV = (float) json.optDouble("anchorY", 1.0);
            data.zIndex = (float) json.optDouble("zIndex", 0);
            // The full text is kept, so a tap hands back every field, not only the ones read here.
            data.snippet = snippet;
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
