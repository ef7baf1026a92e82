/*
 * Holds what is needed to show one route on an AMap map: start and end coordinates with optional
 * icons, the route's points, label markers, a size and a zoom range, plus state flags. Every field
 * is public and mutable, so other code reads and changes them directly after construction.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.valdevia.activity.NewMapActivity;

import java.util.List;

public class RouteDisplayInfo {
    public NewMapActivity.RouteCallback callback;
    public MapOverlayHelper owner;

    public boolean dirty;
    public boolean visible;
    public boolean selected;
    public long timestamp;

    public int width;
    public int height;
    public int zoomMin;
    public int zoomMax;

    public Bitmap startIcon;
    public Bitmap endIcon;

    public LatLng startPoint;
    public LatLng endPoint;

    public List<RoutePoint> points;
    public List<FreeMarker> labels;


    public RouteDisplayInfo(boolean visible, long now, @NonNull LatLng start, @NonNull LatLng end, @Nullable Bitmap taskStartIcon, @Nullable Bitmap taskEndIcon, int width, int height, int zoomMin, int zoomMax, List<RoutePoint> taskRoute, List<FreeMarker> labels) {
        // callback, owner, dirty and selected always start cleared, and nothing in this class sets
        // them later, so other code has to assign them.
        this.callback = null;
        this.owner = null;
        this.dirty = false;
        this.selected = false;
        this.visible = false;

        // The false set just above is replaced by the argument here, so the caller decides the
        // starting visibility.
        this.visible = visible;
        this.timestamp = now;
        this.startIcon = taskStartIcon;
        this.endIcon = taskEndIcon;
        this.startPoint = start;
        this.endPoint = end;
        this.width = width;
        this.height = height;
        this.zoomMin = zoomMin;
        this.zoomMax = zoomMax;
        // Both lists are kept by reference, so later changes the caller makes to them show up in
        // this object.
        this.points = taskRoute;
        this.labels = labels;
    }
}
