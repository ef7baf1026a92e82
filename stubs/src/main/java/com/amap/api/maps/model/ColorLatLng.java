// Stand-in for the map SDK's com.amap.api.maps.model.ColorLatLng: a grid cell's corners with its colour.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class ColorLatLng {
    private final List<LatLng> latLngs;
    private final int color;

    public ColorLatLng(List<LatLng> latLngs, int color) {
        this.latLngs = latLngs == null ? new ArrayList<>() : new ArrayList<>(latLngs);
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
