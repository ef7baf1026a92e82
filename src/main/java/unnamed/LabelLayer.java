/*
 * Turns the JS label list into map markers whose icons are the label text drawn into a bitmap.
 * parse builds marker options only. Markers are added to the map on the first show, then only
 * toggled by hide and show, and removed by destroy, after which a show adds them again from the
 * kept options. getPoints gives the labels' positions in parse order.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text labels the JS side pins to the map: "labels", each with "text", "longitude", "latitude"
 * and an optional "color" and "size" (standard units). The labels' points are what the camera fits.
 */
public class LabelLayer implements MapOverlay {
    private final AMap map;
    private final List<MarkerOptions> labels = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();

    public LabelLayer(AMap map, int id) {
        this.map = map;
    }

    /** False when the params are not JSON; labels without a position are left out. */
    public boolean parse(String params) {
        try {
            // A missing "labels" array leaves the list empty and still returns true.
            JSONArray list = new JSONObject(params).optJSONArray("labels");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject label = list.getJSONObject(i);
                if (!label.has("longitude") || !label.has("latitude")) {
                    continue;
                }
                // A color string that parseColor rejects throws IllegalArgumentException, which
                // makes the whole parse return false; labels added before it stay in the list.
                int color = Color.parseColor(label.optString("color", "#333333"));
                labels.add(new MarkerOptions()
                        .position(new LatLng(label.getDouble("latitude"), label.getDouble("longitude")))
                        .title(label.optString("text"))
                        .icon(BitmapDescriptorFactory.fromBitmap(textBitmap(label.optString("text"), color,
                                label.optInt("size", 14))))
                        .anchor(0.5f, 0.5f));
            }
            return true;
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            return false;
        }
    }

    public LatLng[] getPoints() {
        LatLng[] points = new LatLng[labels.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = labels.get(i).getPosition();
        }
        return points;
    }

    @Override
    public void show() {
        // Markers are created only while none exist, so repeated show calls do not add duplicates.
        if (markers.isEmpty()) {
            for (MarkerOptions label : labels) {
                markers.add(map.addMarker(label));
            }
        }
        for (Marker marker : markers) {
            marker.setVisible(true);
        }
    }

    @Override
    public void hide() {
        for (Marker marker : markers) {
            marker.setVisible(false);
        }
    }

    @Override
    public void destroy() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing lets a later show rebuild the markers from labels.
        markers.clear();
    }

    private static Bitmap textBitmap(String text, int color, int size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The size is scaled by screen density: size 14 at density 2.0 gives a 28-pixel text size.
        paint.setTextSize(size * Resources.getSystem().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width and height are at least one pixel, so empty text still yields a valid bitmap.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Ascent is negative, so drawing at y = -ascent puts the baseline low enough for the
        // tallest glyphs to fit below the top edge.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
