package unnamed;

import android.util.LruCache;

import com.amap.api.maps.AMap;
import com.valdevia.ajx3.modules.sdk.PointItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group of points the JS side adds in one go: "items", each a point (see PointItem.parse) with
 * its own "id", drawn together and switched between their snapshot styles together.
 */
public class OverlayLayer implements MapOverlay {
    private final AMap map;
    private final LruCache<Integer, SnapshotLayer> snapshots;
    private final List<PointItem> items = new ArrayList<>();
    private int style;

    public OverlayLayer(AMap map, int id, LruCache<Integer, SnapshotLayer> snapshots) {
        this.map = map;
        this.snapshots = snapshots;
    }

    /** False when the params are not JSON or hold no point that parses. */
    public boolean parse(String params) {
        try {
            JSONObject object = new JSONObject(params);
            JSONArray list = object.optJSONArray("items");
            // A missing "items" array skips the loop and the method returns false.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // Each point takes its own "id", -1 when missing, and shares the layer's snapshot
                // cache.
                PointItem point = new PointItem(map, item.optInt("id", -1), snapshots);
                // A point that fails to parse is dropped without failing the whole layer.
                if (point.parse(item.toString())) {
                    items.add(point);
                }
            }
            // Style 0 when absent; applied to the points when the layer is shown.
            style = object.optInt("style", 0);
            return !items.isEmpty();
        } catch (JSONException | NullPointerException e) {
            // Null params or an item that is not an object also end here as false.
            return false;
        }
    }

    public void setStyle(int style) {
        this.style = style;
        for (PointItem item : items) {
            item.setStyle(style);
        }
    }

    /** The first item's position, longitude first. */
    public double[] getPosition() {
        // Throws when no point was parsed; call only after parse returned true.
        return items.get(0).getPosition();
    }

    public MapOverlay findOverlay(int overlayId) {
        for (PointItem item : items) {
            // The first match wins if ids repeat; every point without an "id" has -1.
            if (item.getId() == overlayId) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void show() {
        for (PointItem item : items) {
            item.show();
            // Style is applied after show so each shown point takes the layer's current style.
            item.setStyle(style);
        }
    }

    @Override
    public void hide() {
        for (PointItem item : items) {
            item.hide();
        }
    }

    @Override
    public void destroy() {
        for (PointItem item : items) {
            item.destroy();
        }
    }
}
