// Stand-in for the map SDK's com.amap.api.maps.model.HeatMapLayerOptions: data and style of an aggregated heat map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatMapLayerOptions {
    List<WeightedLatLng> data = new ArrayList<>();
    Gradient gradient;
    double maxIntensity;
    float size = 2000, gap, opacity = 1, minZoom = 3, maxZoom = 20, zIndex;
    int type;

    public HeatMapLayerOptions weightedData(Collection<WeightedLatLng> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        return this;
    }

    public HeatMapLayerOptions gradient(Gradient gradient) {
        this.gradient = gradient;
        return this;
    }

    public HeatMapLayerOptions maxIntensity(double maxIntensity) {
        this.maxIntensity = maxIntensity;
        return this;
    }

    /** Cell size in metres. */
    public HeatMapLayerOptions size(float size) {
        this.size = size;
        return this;
    }

    public HeatMapLayerOptions gap(float gap) {
        this.gap = gap;
        return this;
    }

    public HeatMapLayerOptions opacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public HeatMapLayerOptions minZoom(float minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public HeatMapLayerOptions maxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public HeatMapLayerOptions type(int type) {
        this.type = type;
        return this;
    }

    public HeatMapLayerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
