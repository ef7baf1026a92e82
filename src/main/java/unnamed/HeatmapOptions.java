/*
 * Builds heatmap settings from a JSON string: scalar fields with zero defaults, RGB colors,
 * gradient stops and weighted points. A fresh instance is filled field by field and then checked
 * by isValid(), so a caller gets either a fully filled instance or null, never a half-filled one.
 * Absent arrays become empty arrays or an empty list rather than null.
 */
package unnamed;

import android.graphics.Color;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.WeightedLatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Heatmap settings parsed from JSON. parse() returns null when the options are invalid or
 * when a JSON or number format error occurs.
 */
public class HeatmapOptions {
    public int id;
    public double minLevel;
    public double maxLevel;
    public List<WeightedLatLng> points;
    public int radius;
    public double transparency;
    /**
     * Packed color ints, one slot for each entry of the JSON color array.
     */
    public int[] colors;
    /**
     * Gradient stops in the same order as the JSON gradient array.
     */
    public float[] gradient;

    public static HeatmapOptions parse(String jsonString) {
        HeatmapOptions heatmapOptions = new HeatmapOptions();
        try {
            JSONObject heatmapJson = new JSONObject(jsonString);
            // Missing keys fall back to 0, which leaves id, levelMin or levelMax at 0 and makes
            // isValid() reject the options.
            heatmapOptions.id = heatmapJson.optInt("id", 0);
            heatmapOptions.minLevel = heatmapJson.optDouble("levelMin", 0);
            heatmapOptions.maxLevel = heatmapJson.optDouble("levelMax", 0);
            heatmapOptions.radius = heatmapJson.optInt("radius", 0);
            heatmapOptions.transparency = heatmapJson.optDouble("transparency", 0);
            JSONArray colorsJson = heatmapJson.optJSONArray("color");
            int colorLength = colorsJson == null ? 0 : colorsJson.length();
            // The array always has one slot per JSON entry; an entry that is not an object leaves
            // its slot at 0, which as a color int is fully transparent black.
            heatmapOptions.colors = new int[colorLength];
            if (colorsJson != null && colorsJson.length() > 0) {
                for (int i = 0; i < colorsJson.length(); ++i) {
                    JSONObject colorJson = colorsJson.optJSONObject(i);
                    if (colorJson != null) {
                        // A missing channel counts as 0, and Color.rgb always yields a fully
                        // opaque color, so {"colorR":255} becomes opaque red.
                        int rgb = Color.rgb(
                                colorJson.optInt("colorR", 0),
                                colorJson.optInt("colorG", 0),
                                colorJson.optInt("colorB", 0)
                        );
                        heatmapOptions.colors[i] = rgb;
                    }
                }
            }
            JSONArray gradientJson = heatmapJson.optJSONArray("gradient");
            int gradientLength = gradientJson == null ? 0 : gradientJson.length();
            // The gradient array is empty rather than null when the key is absent.
            heatmapOptions.gradient = new float[gradientLength];
            if (gradientJson != null && gradientJson.length() > 0) {
                for (int i = 0; i < gradientJson.length(); ++i) {
                    // A non-numeric entry throws NumberFormatException, which makes parse()
                    // return null.
                    heatmapOptions.gradient[i] = Float.parseFloat(gradientJson.get(i).toString());
                }
            }
            JSONArray dataJson = heatmapJson.optJSONArray("data");
            // The list is created even when data is absent, so isValid() sees an empty list and
            // returns false instead of failing on null.
            heatmapOptions.points = new ArrayList<>();
            if (dataJson != null && dataJson.length() > 0) {
                for (int i = 0; i < dataJson.length(); ++i) {
                    JSONObject pointJson = dataJson.optJSONObject(i);
                    if (pointJson != null) {
                        // Missing lat or lon count as 0 and a missing weight counts as 1.0;
                        // entries that are not objects are skipped, so points can be shorter than
                        // the data array.
                        double lat = pointJson.optDouble("lat", 00);
                        double lng = pointJson.optDouble("lon", 00);
                        WeightedLatLng latLng = new WeightedLatLng(
                                new LatLng(lat, lng),
                                pointJson.optDouble("weight", 1.0)
                        );
                        heatmapOptions.points.add(latLng);
                    }
                }
            }
            if (!heatmapOptions.isValid()) {
                return null;
            }
        } catch (JSONException | NumberFormatException ignore) {
            return null;
        }
        return heatmapOptions;
    }

    public final boolean isValid() {
        // All three numbers must be strictly positive and at least one point must exist; for
        // example id 3, levelMin 0, levelMax 10 with two points is still rejected because of
        // levelMin. Radius and transparency are not checked.
        boolean isValid = id > 0 && maxLevel > 0 && minLevel > 0 && points != null && points.size() > 0;
        return isValid;
    }
}
