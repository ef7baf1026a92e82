// Stand-in for the map SDK's com.amap.api.maps.model.WeightedLatLng: a heat-map point with a weight.
package com.amap.api.maps.model;

public class WeightedLatLng {
    public final LatLng latLng;
    public final double intensity;

    public WeightedLatLng(LatLng latLng, double intensity) {
        this.latLng = latLng;
        this.intensity = intensity < 0 ? 1 : intensity;
    }

    public WeightedLatLng(LatLng latLng) {
        this(latLng, 1);
    }
}
