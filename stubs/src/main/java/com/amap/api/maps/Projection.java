// Stand-in for the map SDK's com.amap.api.maps.Projection: screen pixels <-> points (Web Mercator, 256-px tiles).
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double worldX(double lon) {
        return (lon + 180.0) / 360.0 * 256.0;
    }

    static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256.0;
    }

    static double lon(double worldX) {
        return worldX / 256.0 * 360.0 - 180.0;
    }

    static double lat(double worldY) {
        double n = Math.PI - 2.0 * Math.PI * worldY / 256.0;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    static double scale(float zoom) {
        return Math.pow(2, zoom);
    }

    /**
     * The camera's tilt is never read here, so this stub maps points as if the map were viewed
     * straight down, while the SDK's projection follows the tilted, perspective view.
     */
    public PointF toScreenLocationF(LatLng p) {
        double s = scale(camera.zoom);
        double dx = (worldX(p.longitude) - worldX(camera.target.longitude)) * s;
        double dy = (worldY(p.latitude) - worldY(camera.target.latitude)) * s;
        double r = Math.toRadians(-camera.bearing);
        double rx = dx * Math.cos(r) - dy * Math.sin(r), ry = dx * Math.sin(r) + dy * Math.cos(r);
        return new PointF((float) (width / 2.0 + rx), (float) (height / 2.0 + ry));
    }

    public Point toScreenLocation(LatLng p) {
        PointF f = toScreenLocationF(p);
        return new Point(Math.round(f.x), Math.round(f.y));
    }

    public LatLng fromScreenLocation(Point point) {
        double s = scale(camera.zoom);
        double rx = point.x - width / 2.0, ry = point.y - height / 2.0;
        double r = Math.toRadians(camera.bearing);
        double dx = rx * Math.cos(r) - ry * Math.sin(r), dy = rx * Math.sin(r) + ry * Math.cos(r);
        return new LatLng(lat(worldY(camera.target.latitude) + dy / s), lon(worldX(camera.target.longitude) + dx / s));
    }
}
