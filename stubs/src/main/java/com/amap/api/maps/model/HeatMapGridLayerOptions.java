// Stand-in for the map SDK's com.amap.api.maps.model.HeatMapGridLayerOptions: coloured cells of a grid heat map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class HeatMapGridLayerOptions {
    List<ColorLatLng> data = new ArrayList<>();
    float minZoom = 3, maxZoom = 20, zIndex;
    int type;
    boolean visible = true;

    public HeatMapGridLayerOptions data(List<ColorLatLng> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        return this;
    }

    public HeatMapGridLayerOptions minZoom(float minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public HeatMapGridLayerOptions maxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public HeatMapGridLayerOptions type(int type) {
        this.type = type;
        return this;
    }

    public HeatMapGridLayerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public HeatMapGridLayerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
