package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * One route on a map: the line of a searched drive path (none without a path), the start and end
 * markers (where an icon is given), the way point markers and the free markers. prepare() builds
 * what is drawn, show() puts it on the map, hide() takes it off (show() brings it back), refresh()
 * draws it again, clear() removes it for good; the zoom calls frame every point of the route with
 * paddings in pixels (left, top, right, bottom).
 */
public class MapOverlayHelper {
    /** Line width in dp, as a route page asks for when it names none. */
    public static final int LINE_WIDTH_DP = 30;

    /**
     * These inputs are final, so prepare builds the same result whenever it runs.
     */
    private final AMap map;
    private final DrivePath path;
    private final LatLng start;
    private final LatLng end;
    private final Bitmap startIcon;
    private final Bitmap endIcon;
    private final List<RoutePoint> wayPoints;
    private final List<FreeMarker> freeMarkers;

    /**
     * Stays null without a path, or when the path gives fewer than two points.
     */
    private PolylineOptions line;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<LatLng> allPoints = new ArrayList<>();
    /**
     * A non-empty list means the route is shown; show uses this as its guard.
     */
    private final List<BaseOverlay> drawn = new ArrayList<>();
    /**
     * Stays true after clear. allPoints is kept, so zoomToSpan still frames the route after clear.
     */
    private boolean prepared;

    public MapOverlayHelper(AMap map, DrivePath path, LatLng start, LatLng end) {
        this(map, path, start, end, null, null, null, null);
    }

    public MapOverlayHelper(AMap map, DrivePath path, LatLng start, LatLng end, Bitmap startIcon,
                            Bitmap endIcon, List<RoutePoint> wayPoints, List<FreeMarker> freeMarkers) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.wayPoints = wayPoints;
        this.freeMarkers = freeMarkers;
    }

    /** Builds the line and markers; nothing is drawn yet. */
    public void prepare() {
        // Builds only once per helper.
        if (prepared) {
            return;
        }
        prepared = true;
        line = null;
        markers.clear();
        allPoints.clear();
        // Points may repeat in allPoints; only bounds are built from them, so that does no harm.
        addPoint(start);
        if (path != null && path.getPolyline() != null) {
            List<LatLng> points = new ArrayList<>();
            for (LatLonPoint p : path.getPolyline()) {
                points.add(new LatLng(p.getLatitude(), p.getLongitude()));
            }
            // The line runs from the start to the end even where the path stops short of them.
            if (start != null && (points.isEmpty() || !start.equals(points.get(0)))) {
                // Example: path A,B with start S and end E gives the line S,A,B,E; an empty path
                // gives S,E.
                points.add(0, start);
            }
            if (end != null && (points.isEmpty() || !end.equals(points.get(points.size() - 1)))) {
                points.add(end);
            }
            allPoints.addAll(points);
            // A single point draws no line but still counts for the bounds.
            if (points.size() >= 2) {
                Context ctx = AMapAppGlobal.getApplication();
                // zIndex 2 keeps the line under the markers, which are at 10 and 11.
                line = new PolylineOptions().zIndex(2.0F).width(RouteUtils.dpToPx(ctx, LINE_WIDTH_DP))
                        .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green))
                        .addAll(points);
            }
        }
        addPoint(end);
        // A start or end without an icon gets no marker but still counts for the bounds.
        addMarker(start, icon(startIcon), 10.0F);
        addMarker(end, icon(endIcon), 10.0F);
        if (wayPoints != null) {
            for (RoutePoint p : wayPoints) {
                // Way points that fail to parse or are not positive get neither a marker nor a
                // place in the bounds.
                LatLng at = parse(p.lat, p.lon);
                if (at != null) {
                    addPoint(at);
                    addMarker(at, icon(loadIcon(p.ctxId, p.icon)), 11.0F);
                }
            }
        }
        if (freeMarkers != null) {
            for (FreeMarker s : freeMarkers) {
                // A free marker's position counts for the bounds even when it gets no icon.
                addPoint(s.position);
                addMarker(s.position, freeMarkerIcon(s), 11.0F);
            }
        }
    }

    /** Draws the route on the map (prepared first if needed); drawn already: nothing changes. */
    public void show() {
        prepare();
        // If the route is drawn already, this returns, so repeated calls never add it twice.
        if (map == null || !drawn.isEmpty()) {
            return;
        }
        if (line != null) {
            // The returned handles are kept so hide can remove them.
            drawn.add(map.addPolyline(line));
        }
        for (MarkerOptions options : markers) {
            drawn.add(map.addMarker(options));
        }
    }

    /** Takes the route off the map; show() draws it again. */
    public void hide() {
        for (BaseOverlay overlay : drawn) {
            if (overlay != null) {
                overlay.remove();
            }
        }
        // Emptied so that show draws again.
        drawn.clear();
    }

    /** Draws the route again. */
    public void refresh() {
        hide();
        show();
    }

    /** Removes the route from the map for good. */
    public void clear() {
        hide();
        // Keeps later show and zoom calls from rebuilding what clear removed.
        prepared = true;
        line = null;
        markers.clear();
    }

    public void addToMap() {
        show();
    }

    public void removeFromMap() {
        clear();
    }

    /** Moves the camera so that every point of the route shows inside the paddings. */
    public void zoomToSpan(int left, int top, int right, int bottom) {
        prepare();
        // With no points the camera stays where it is.
        if (map == null || allPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng p : allPoints) {
            builder.include(p);
        }
        // AMap takes the paddings as left, right, top, bottom, so the order here differs from this
        // method's parameters.
        map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom));
    }

    public void setZoomRange(int left, int top, int right, int bottom) {
        zoomToSpan(left, top, right, bottom);
    }

    public void setRange(int left, int top, int right, int bottom) {
        zoomToSpan(left, top, right, bottom);
    }

    private void addPoint(LatLng p) {
        if (p != null) {
            allPoints.add(p);
        }
    }

    private void addMarker(LatLng at, BitmapDescriptor icon, float zIndex) {
        if (at != null && icon != null) {
            markers.add(new MarkerOptions().icon(icon).position(at).zIndex(zIndex));
        }
    }

    private static BitmapDescriptor icon(Bitmap bitmap) {
        // A null icon makes addMarker skip that marker.
        return bitmap == null ? null : BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /** A free marker with a text shows it in a bubble over its icon. */
    private static BitmapDescriptor freeMarkerIcon(FreeMarker marker) {
        Bitmap bitmap = loadIcon(marker.ctxId, marker.icon);
        if (TextUtils.isEmpty(marker.text)) {
            return icon(bitmap);
        }
        // Inflated with no parent; fromView renders the view into the icon.
        View view = LayoutInflater.from(AMapAppGlobal.getApplication()).inflate(R.layout.marker_bubble_point, null);
        ImageView image = view.findViewById(R.id.marker_icon);
        TextView text = view.findViewById(R.id.bubble_text);
        // Without a bitmap, the bubble shows the text with the layout's own image.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        text.setText(marker.text);
        return BitmapDescriptorFactory.fromView(view);
    }

    /** A file url is read from the file; other paths through the page's JS context. */
    static Bitmap loadIcon(long ctxId, String icon) {
        if (TextUtils.isEmpty(icon)) {
            return null;
        }
        if (icon.startsWith("file://")) {
            // An unreadable file gives null, so the marker gets no icon.
            return BitmapFactory.decodeFile(icon.substring("file://".length()));
        }
        IAjxContext context = Ajx.getInstance().getAjxContext(ctxId);
        // If the page's JS context is gone, the icon is null.
        return context == null ? null : BitmapLoader.load(context, icon);
    }

    /** Only positive coordinates count, as in the route request. */
    private static LatLng parse(String lat, String lon) {
        try {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(lon);
            // A null or non-numeric string throws, and is caught below. Example: "0" or "abc"
            // gives null, so the point is dropped.
            return la > 0.0D && lo > 0.0D ? new LatLng(la, lo) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
