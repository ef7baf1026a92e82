/*
 * Holds a map point's data (position, offset, bounds, style, rotation, scale) and draws it through
 * a single marker that exists only between show and destroy. Setters store their value and call
 * refresh, which does nothing until show has created the marker. This lets parse and the setters
 * run in any order before show. refresh recomputes the drawn position through drawnPosition each
 * time, because pixel offsets and pixel bounds depend on the map camera at that moment. Icons come
 * from a snapshot cache that the owner shares, keyed by snapshot id.
 */
package com.valdevia.ajx3.modules.sdk;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.LruCache;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MapOverlay;
import unnamed.SnapshotLayer;

/**
 * A point the JS side puts on the map: a marker at a longitude/latitude, drawn with one of its
 * snapshots (the style), moved by an offset, kept inside bounds, rotated and scaled. Offsets and
 * bounds are in degrees (coordinate type 0) or in screen pixels (any other type); pixel ones are
 * worked out again whenever the point is redrawn.
 */
public class PointItem implements MapOverlay {
    public static final int COORD_LONLAT = 0;

    private final AMap map;
    private final int id;
    private final LruCache<Integer, SnapshotLayer> snapshots;
    private double longitude;
    private double latitude;
    private double value;
    /**
     * Snapshot ids, one per style; style is an index into this array. Until parse runs, there is
     * one style with id -1.
     */
    private int[] styles = {-1};
    private int style;
    private float zIndex;
    private double offsetX;
    private double offsetY;
    private int offsetAngle;
    private int offsetType = COORD_LONLAT;
    /**
     * Null means no clamping. Otherwise it holds leftBottomX, leftBottomY, rightTopX, rightTopY in
     * the units that boundsType names.
     */
    private double[] bounds;
    private int boundsType;
    private double rotation;
    /**
     * A scale of 1 keeps the snapshot bitmap at its own size.
     */
    private double scale = 1;
    /**
     * A value of -1, or anything outside 0..1, means the snapshot's own anchor is used on that
     * axis.
     */
    private float focusX = -1;
    private float focusY = -1;
    private String title;
    /**
     * Null before show and after destroy; while it is null, the setters only store their values.
     */
    private Marker marker;

    public PointItem(AMap map, int id, LruCache<Integer, SnapshotLayer> snapshots) {
        this.map = map;
        this.id = id;
        this.snapshots = snapshots;
    }

    public int getId() {
        return id;
    }

    /**
     * Reads longitude and latitude (both needed), value, zIndex and the snapshot ids to draw
     * with: "snapshots" (one per style) or a single "snapshot".
     */
    public boolean parse(String params) {
        try {
            JSONObject object = new JSONObject(params);
            // If either coordinate is missing, parse returns false before any field changes.
            if (!object.has("longitude") || !object.has("latitude")) {
                return false;
            }
            longitude = object.getDouble("longitude");
            latitude = object.getDouble("latitude");
            value = object.optDouble("value", 0);
            zIndex = (float) object.optDouble("zIndex", 0);
            // For example, {"snapshots":[3,7]} gives styles {3,7}, {"snapshot":5} gives {5}, and
            // neither key gives {-1}.
            JSONArray list = object.optJSONArray("snapshots");
            if (list != null && list.length() > 0) {
                styles = new int[list.length()];
                for (int i = 0; i < styles.length; i++) {
                    styles[i] = list.getInt(i);
                }
            } else {
                styles = new int[]{object.optInt("snapshot", -1)};
            }
            // Keeps the current style index valid when the new list is shorter; for example, style
            // 2 with a new list of two resets to 0.
            if (style >= styles.length) {
                style = 0;
            }
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    public double getValue() {
        return value;
    }

    /** Where the point is drawn, longitude first. */
    public double[] getPosition() {
        // Includes the offset and bounds clamping; pixel types are resolved through the current
        // projection.
        LatLng p = drawnPosition();
        return new double[]{p.longitude, p.latitude};
    }

    public void setOffset(double x, double y, int angle, int coordType) {
        offsetX = x;
        offsetY = y;
        offsetAngle = angle;
        offsetType = coordType;
        refresh();
    }

    /**
     * With coordType 0, x is longitude and y is latitude in degrees; any other value means screen
     * pixels.
     */
    public void setBounds(double leftBottomX, double leftBottomY, double rightTopX, double rightTopY,
            int coordType) {
        bounds = new double[]{leftBottomX, leftBottomY, rightTopX, rightTopY};
        boundsType = coordType;
        refresh();
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
        refresh();
    }

    /** Scales the icon; the focus (0..1 of the icon) becomes the point it hangs from. */
    public void setScale(double scale, double focusX, double focusY) {
        this.scale = scale;
        this.focusX = (float) focusX;
        this.focusY = (float) focusY;
        refresh();
    }

    /** Picks which of the point's snapshots it is drawn with. */
    public void setStyle(int style) {
        // An index outside the styles array is ignored silently, and nothing is redrawn.
        if (style >= 0 && style < styles.length) {
            this.style = style;
            refresh();
        }
    }

    public void setTitle(String title) {
        this.title = title;
        refresh();
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        refresh();
    }

    @Override
    public void show() {
        if (marker == null) {
            // The marker is created once, at the drawn position; refresh then applies the
            // rotation, z-index, title, icon and anchor.
            marker = map.addMarker(new MarkerOptions().position(drawnPosition()));
        }
        marker.setVisible(true);
        refresh();
    }

    @Override
    public void hide() {
        if (marker != null) {
            marker.setVisible(false);
        }
    }

    @Override
    public void destroy() {
        if (marker != null) {
            // After destroy, a later show creates a fresh marker.
            marker.remove();
            marker = null;
        }
    }

    /** Draws the point again where it now belongs (pixel offsets follow the camera). */
    public void refresh() {
        if (marker == null) {
            return;
        }
        marker.setPosition(drawnPosition());
        // The offset angle is added to the rotation; for example, 30 plus 15 draws the icon at 45
        // degrees.
        marker.setRotateAngle((float) (rotation + offsetAngle));
        marker.setZIndex(zIndex);
        marker.setTitle(title);
        // A cache miss, such as an evicted entry or id -1, leaves the marker's previous icon and
        // anchor unchanged.
        SnapshotLayer snapshot = snapshots.get(styles[style]);
        Bitmap bitmap = snapshot != null ? snapshot.getBitmap() : null;
        if (bitmap != null) {
            // A scale of 0 or less, or exactly 1, draws the bitmap as it is. For example, 40x20 at
            // 1.5 becomes 60x30. At 0.01 each side rounds to 0 and is raised to 1.
            if (scale > 0 && scale != 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, (int) Math.round(bitmap.getHeight() * scale)), true);
            }
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            // Each axis falls back to the snapshot's anchor on its own, so setting only focusX
            // still leaves the snapshot's y anchor.
            marker.setAnchor(focusX >= 0 && focusX <= 1 ? focusX : snapshot.getAnchorX(),
                    focusY >= 0 && focusY <= 1 ? focusY : snapshot.getAnchorY());
        }
    }

    private LatLng drawnPosition() {
        Projection projection = map.getProjection();
        LatLng p;
        // Offsets in degrees: x is added to longitude and y to latitude, so (116.40, 39.90) with
        // offset (0.01, -0.02) becomes (116.41, 39.88).
        if (offsetType == COORD_LONLAT) {
            p = new LatLng(latitude + offsetY, longitude + offsetX);
        } else {
            // Pixel offsets take a round trip: the point is projected to the screen, shifted by
            // the rounded offset, then projected back. The shift therefore stays a fixed screen
            // distance at every zoom, but only as of the last refresh, show or getPosition.
            Point s = projection.toScreenLocation(new LatLng(latitude, longitude));
            p = projection.fromScreenLocation(new Point((int) Math.round(s.x + offsetX), (int) Math.round(s.y + offsetY)));
        }
        if (bounds == null) {
            return p;
        }
        LatLng a;
        LatLng b;
        // Degree bounds: indexes 0 and 2 are longitudes, 1 and 3 are latitudes.
        if (boundsType == COORD_LONLAT) {
            a = new LatLng(bounds[1], bounds[0]);
            b = new LatLng(bounds[3], bounds[2]);
        } else {
            // Pixel bounds are turned into coordinates through the current camera, so the clamping
            // area moves with the view.
            a = projection.fromScreenLocation(new Point((int) Math.round(bounds[0]), (int) Math.round(bounds[1])));
            b = projection.fromScreenLocation(new Point((int) Math.round(bounds[2]), (int) Math.round(bounds[3])));
        }
        // Each axis is clamped between the smaller and larger corner, so corner order does not
        // matter. For example, latitude 40.5 with corners 39.8 and 40.2 becomes 40.2.
        double lat = Math.max(Math.min(a.latitude, b.latitude), Math.min(Math.max(a.latitude, b.latitude), p.latitude));
        double lon = Math.max(Math.min(a.longitude, b.longitude), Math.min(Math.max(a.longitude, b.longitude), p.longitude));
        return new LatLng(lat, lon);
    }
}
