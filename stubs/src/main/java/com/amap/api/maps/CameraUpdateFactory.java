// Stand-in for the map SDK's com.amap.api.maps.CameraUpdateFactory: camera moves, including fitting bounds into a padded rect.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(position.target, clampZoom(position.zoom), position.tilt, position.bearing));
    }

    /** Fits the bounds into the view less the paddings (north up, no tilt). */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right, final int top, final int bottom) {
        return new CameraUpdate((c, w, h) -> {
            double x1 = Projection.worldX(bounds.southwest.longitude), x2 = Projection.worldX(bounds.northeast.longitude);
            double y1 = Projection.worldY(bounds.northeast.latitude), y2 = Projection.worldY(bounds.southwest.latitude);
            double availW = Math.max(1, w - left - right), availH = Math.max(1, h - top - bottom);
            double spanX = Math.max(1e-9, x2 - x1), spanY = Math.max(1e-9, y2 - y1);
            float zoom = clampZoom((float) Math.min(Math.log(availW / spanX), Math.log(availH / spanY)) / (float) Math.log(2));
            double s = Projection.scale(zoom);
            double cx = (x1 + x2) / 2 - (left - right) / 2.0 / s;
            double cy = (y1 + y2) / 2 - (top - bottom) / 2.0 / s;
            return new CameraPosition(new LatLng(Projection.lat(cy), Projection.lon(cx)), zoom, 0, 0);
        });
    }
}
