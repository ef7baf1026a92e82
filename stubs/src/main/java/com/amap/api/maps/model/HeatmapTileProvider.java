// Stand-in for the map SDK's com.amap.api.maps.model.HeatmapTileProvider: weighted points rendered as a heat map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatmapTileProvider implements TileProvider {
    private final List<WeightedLatLng> data;
    private final int radius;
    private final Gradient gradient;
    private final double transparency;

    private HeatmapTileProvider(Builder b) {
        this.data = b.data;
        this.radius = b.radius;
        this.gradient = b.gradient;
        this.transparency = b.transparency;
    }

    public List<WeightedLatLng> getData() {
        return data;
    }

    public int getRadius() {
        return radius;
    }

    public static class Builder {
        private List<WeightedLatLng> data;
        private int radius = 12;
        private Gradient gradient;
        private double transparency = 0.6;

        public Builder weightedData(Collection<WeightedLatLng> data) {
            this.data = new ArrayList<>(data);
            return this;
        }

        public Builder radius(int radius) {
            this.radius = Math.max(10, Math.min(50, radius));
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public Builder transparency(double transparency) {
            this.transparency = Math.max(0, Math.min(1, transparency));
            return this;
        }

        public HeatmapTileProvider build() {
            if (data == null || data.isEmpty()) {
                throw new IllegalStateException("No input data: you must use weightedData before building");
            }
            return new HeatmapTileProvider(this);
        }
    }
}
