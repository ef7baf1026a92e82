package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.valdevia.ajx3.modules.sdk.PointItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A set of points the JS side shows and hides together, at one layer (z-index). Hints are text
 * lines under a key that every point of the set carries as its title while the hint is visible.
 */
public class PointCollection implements MapOverlay {
    /**
     * Keyed by point id, in the order the points were added.
     */
    private final Map<Integer, PointItem> points = new LinkedHashMap<>();
    /**
     * Insertion order of the keys decides the order of the lines in the title.
     */
    private final Map<Integer, String> hintTexts = new LinkedHashMap<>();
    /**
     * A key with no entry counts as visible; only an explicit false hides its text.
     */
    private final Map<Integer, Boolean> hintVisible = new LinkedHashMap<>();
    /**
     * Points added later follow this flag, so a hidden set stays hidden as it grows.
     */
    private boolean visible = true;
    private float layer;

    public PointCollection(AMap map, int id) {
    }

    /** Reads "visible" (default true) and "zIndex"; false when the params are not JSON. */
    public boolean parse(String params) {
        // A null params string fails here too, and so reads as not JSON.
        try {
            JSONObject object = new JSONObject(params);
            visible = object.optBoolean("visible", true);
            layer = (float) object.optDouble("zIndex", 0);
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /**
     * A new point takes the set's current layer, title and visibility, so it matches the points
     * already there.
     */
    public synchronized void addPoint(PointItem point) {
        points.put(point.getId(), point);
        point.setZIndex(layer);
        point.setTitle(title());
        if (visible) {
            point.show();
        } else {
            point.hide();
        }
    }

    public void removePoint(int pointId) {
        // The result is dropped; removing an unknown id does nothing.
        tryRemovePoint(pointId);
    }

    /** Takes the point off the map and out of the set; false when the set does not hold it. */
    public synchronized boolean tryRemovePoint(int pointId) {
        PointItem point = points.remove(pointId);
        if (point == null) {
            return false;
        }
        // Removed from the set first, then taken off the map.
        point.destroy();
        return true;
    }

    public synchronized List<Integer> getPointIds() {
        // A copy, so callers can walk it without holding the set's lock.
        return new ArrayList<>(points.keySet());
    }

    public synchronized int getSize() {
        return points.size();
    }

    public synchronized MapOverlay findOverlay(int overlayId) {
        // Only points of this set are found; any other id gives null.
        return points.get(overlayId);
    }

    /** Declares the hint under the key; the sizes place its text above the icon (no use on this map: the title carries it). */
    public synchronized void setHints(int hintKey, int iconHeight, int nameHeight, int bubbleHeight) {
        // The sizes are not used; re-applying the titles keeps every point in step with the
        // current hints.
        applyTitles();
    }

    public synchronized void setVisible(int hintKey, boolean show) {
        // Can be set before the key has any text; it applies once the text arrives.
        hintVisible.put(hintKey, show);
        applyTitles();
    }

    public synchronized void setText(int hintKey, String text) {
        hintTexts.put(hintKey, text);
        applyTitles();
    }

    public synchronized void setLayer(int zIndex) {
        // Kept so points added later get the same layer as the ones changed here.
        layer = zIndex;
        for (PointItem point : points.values()) {
            point.setZIndex(layer);
        }
    }

    /** The camera changed: points placed in screen pixels move with it. */
    public synchronized void updateLocation(LatLng target) {
        // The target is not read; every point refreshes on each camera change.
        for (PointItem point : points.values()) {
            point.refresh();
        }
    }

    @Override
    public synchronized void show() {
        // Set before the loop so points added later are shown as well.
        visible = true;
        for (PointItem point : points.values()) {
            point.show();
        }
    }

    @Override
    public synchronized void hide() {
        visible = false;
        for (PointItem point : points.values()) {
            point.hide();
        }
    }

    @Override
    public synchronized void destroy() {
        // Hint texts and visibility are kept, so new points added afterwards still get the current
        // title.
        for (PointItem point : points.values()) {
            point.destroy();
        }
        points.clear();
    }

    /**
     * For example, texts {1: "A", 2: "B"} give "A\nB". With key 2 hidden they give "A", and with
     * no visible text they give null.
     */
    private String title() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Integer, String> hint : hintTexts.entrySet()) {
            // Null texts are skipped. A key missing from hintVisible counts as visible.
            if (hint.getValue() != null && !Boolean.FALSE.equals(hintVisible.get(hint.getKey()))) {
                text.append(text.length() > 0 ? "\n" : "").append(hint.getValue());
            }
        }
        // Null rather than an empty string, so points show no title at all.
        return text.length() > 0 ? text.toString() : null;
    }

    /**
     * Only called from synchronized methods, which already hold the set's lock.
     */
    private void applyTitles() {
        String title = title();
        for (PointItem point : points.values()) {
            point.setTitle(title);
        }
    }
}
