// Stand-in for the map SDK's com.amap.api.maps.model.HeatMapLayer: weighted points aggregated into square cells.
package com.amap.api.maps.model;

public class HeatMapLayer extends BaseOverlay {
    private static final double METRES_PER_DEGREE = 111319.49;
    private final HeatMapLayerOptions options;
    private boolean visible = true;

    public HeatMapLayer(HeatMapLayerOptions options) {
        this.options = options;
    }

    private long cell(double value, double degreesPerCell) {
        return (long) Math.floor(value / degreesPerCell);
    }

    /** The summed weight of the points in the cell (size plus gap, in metres) that holds the point. */
    public HeatMapItem getHeatMapItem(LatLng point) {
        if (point == null || options.data.isEmpty()) {
            return null;
        }
        double degrees = Math.max(1, options.size + options.gap) / METRES_PER_DEGREE;
        long cx = cell(point.longitude, degrees), cy = cell(point.latitude, degrees);
        double sum = 0;
        int count = 0;
        for (WeightedLatLng w : options.data) {
            if (w.latLng != null && cell(w.latLng.longitude, degrees) == cx && cell(w.latLng.latitude, degrees) == cy) {
                sum += w.intensity;
                count++;
            }
        }
        if (count == 0) {
            return null;
        }
        if (options.maxIntensity > 0) {
            sum = Math.min(sum, options.maxIntensity);
        }
        return new HeatMapItem(new LatLng((cy + 0.5) * degrees, (cx + 0.5) * degrees), sum);
    }

    public boolean isVisible() {
        return visible && !removed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public void destroy() {
        visible = false;
        remove();
    }
}
