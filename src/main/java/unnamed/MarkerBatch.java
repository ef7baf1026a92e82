package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of base-map markers sent by JS to MapOverlayManager.update: the marker snippets
 * ("marks"), whether they drop in animated, and the zoom to move to afterwards (0 keeps it).
 */
public class MarkerBatch {
    public boolean animated;
    public List<String> marks;
    public int zoom;

    /** Returns null for malformed JSON. */
    public static MarkerBatch parse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            MarkerBatch batch = new MarkerBatch();
            batch.animated = json.optBoolean("animated", false);
            batch.zoom = json.optInt("zoom", 0);
            // Without "marks" the list stays null, not empty, so readers must check for null.
            JSONArray array = json.optJSONArray("marks");
            if (array != null) {
                batch.marks = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Object mark = array.opt(i);
                    if (mark != null) {
                        // Each entry is kept as its JSON text, which MarkerData.parse reads back.
                        batch.marks.add(mark.toString());
                    }
                }
            }
            return batch;
        } catch (Exception e) {
            // Any parse error gives null rather than a half-filled batch.
            return null;
        }
    }
}
