// Stand-in for the map SDK's com.amap.api.maps.model.Gradient: heat-map colours at start points.
package com.amap.api.maps.model;

public class Gradient {
    private final int[] colors;
    private final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        if (colors == null || startPoints == null || colors.length != startPoints.length || colors.length == 0) {
            throw new IllegalArgumentException("colors and startPoints must be non-empty and of one length");
        }
        for (int i = 1; i < startPoints.length; i++) {
            if (startPoints[i] < startPoints[i - 1]) {
                throw new IllegalArgumentException("startPoints must be ascending");
            }
        }
        this.colors = colors.clone();
        this.startPoints = startPoints.clone();
    }
}
