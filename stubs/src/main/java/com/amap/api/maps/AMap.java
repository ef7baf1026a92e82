// Stand-in for the map SDK's com.amap.api.maps.AMap: keeps the overlays and camera of a map view and calls its listeners.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.api.maps.model.HeatMapGridLayer;
import com.amap.api.maps.model.HeatMapGridLayerOptions;
import com.amap.api.maps.model.HeatMapLayer;
import com.amap.api.maps.model.HeatMapLayerOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap implements BaseOverlay.OverlayHost {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface ImageInfoWindowAdapter extends InfoWindowAdapter {
        long getInfoWindowUpdateTime();
    }

    private final View view;
    private final List<BaseOverlay> overlays = new CopyOnWriteArrayList<>();
    private final List<OnCameraChangeListener> cameraListeners = new CopyOnWriteArrayList<>();
    private final List<OnMarkerClickListener> markerListeners = new CopyOnWriteArrayList<>();
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;
    private OnMapLoadedListener loadedListener;
    private OnMapTouchListener touchListener;
    private AMapGestureListener gestureListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private final UiSettings uiSettings = new UiSettings();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private boolean loaded;

    AMap(View view) {
        this.view = view;
    }

    int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    private <T extends BaseOverlay> T add(T overlay) {
        overlay.setHost(this);
        overlays.add(overlay);
        invalidateOverlays();
        return overlay;
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(options));
    }

    /**
     * Tile, heat map and cross overlays are only kept in the list: MapView draws just polygons,
     * circles, polylines and markers, so unlike in the SDK these never appear.
     */
    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return add(new TileOverlay(options));
    }

    public HeatMapLayer addHeatMapLayer(HeatMapLayerOptions options) {
        return add(new HeatMapLayer(options));
    }

    public HeatMapGridLayer addHeatMapGridLayer(HeatMapGridLayerOptions options) {
        return add(new HeatMapGridLayer(options));
    }

    public CrossOverlay addCrossOverlay(CrossOverlayOptions options) {
        return add(new CrossOverlay(options));
    }

    @Override
    public void removeOverlay(BaseOverlay overlay) {
        overlays.remove(overlay);
        invalidateOverlays();
    }

    @Override
    public void invalidateOverlays() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    @SuppressWarnings("unchecked")
    <T> List<T> of(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (BaseOverlay o : overlays) {
            if (type.isInstance(o)) {
                out.add((T) o);
            }
        }
        return out;
    }

    public List<Polyline> getPolylines() {
        return of(Polyline.class);
    }

    public void clear() {
        for (BaseOverlay o : new ArrayList<>(overlays)) {
            o.remove();
        }
        overlays.clear();
        invalidateOverlays();
    }

    /**
     * Only redraws here; the SDK's method clears the map's cached data.
     */
    public void removecache() {
        invalidateOverlays();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public void moveCamera(CameraUpdate update) {
        if (update != null) {
            applyCamera(update.change.apply(camera, width(), height()));
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 250, callback);
    }

    /** Moves at once; the move is reported to the listeners and then to the callback, on the main thread. */
    public void animateCamera(final CameraUpdate update, long durationMs, final CancelableCallback callback) {
        Runnable run = () -> {
            moveCamera(update);
            if (callback != null) {
                callback.onFinish();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }

    void applyCamera(CameraPosition next) {
        camera = next;
        for (OnCameraChangeListener l : cameraListeners()) {
            l.onCameraChange(next);
        }
        for (OnCameraChangeListener l : cameraListeners()) {
            l.onCameraChangeFinish(next);
        }
        invalidateOverlays();
    }

    private List<OnCameraChangeListener> cameraListeners() {
        List<OnCameraChangeListener> all = new ArrayList<>(cameraListeners);
        if (cameraListener != null) {
            all.add(0, cameraListener);
        }
        return all;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only the night type changes what MapView draws (its background colour); satellite and
     * navigation maps look like the normal one, unlike in the SDK.
     */
    public void setMapType(int type) {
        mapType = type;
        invalidateOverlays();
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Only stored: no traffic layer is drawn, unlike the SDK, which shows live traffic when this
     * is on.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * Only stored: no location layer or blue dot is shown and no locating starts, unlike the SDK.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        if (listener != null && !cameraListeners.contains(listener)) {
            cameraListeners.add(listener);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerListeners.contains(listener)) {
            markerListeners.add(listener);
        }
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- called by the map view ----

    void onLaidOut() {
        if (!loaded) {
            loaded = true;
            if (loadedListener != null) {
                loadedListener.onMapLoaded();
            }
        }
    }

    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    AMapGestureListener gestureListener() {
        return gestureListener;
    }

    /** A tap: the topmost visible clickable marker under it gets the click; returns whether one did. */
    boolean onTap(float x, float y) {
        Projection projection = getProjection();
        Marker hit = null;
        for (Marker m : of(Marker.class)) {
            if (!m.isVisible() || !m.isClickable() || m.getPosition() == null) {
                continue;
            }
            android.graphics.PointF p = projection.toScreenLocationF(m.getPosition());
            int w = m.getIcon() != null ? m.getIcon().getWidth() : 48;
            int h = m.getIcon() != null ? m.getIcon().getHeight() : 48;
            float left = p.x - w * m.getAnchorU(), top = p.y - h * m.getAnchorV();
            if (x >= left && x <= left + w && y >= top && y <= top + h && (hit == null || m.getZIndex() >= hit.getZIndex())) {
                hit = m;
            }
        }
        if (hit == null) {
            return false;
        }
        boolean consumed = false;
        List<OnMarkerClickListener> all = new ArrayList<>(markerListeners);
        if (markerListener != null) {
            all.add(0, markerListener);
        }
        for (OnMarkerClickListener l : all) {
            consumed |= l.onMarkerClick(hit);
        }
        if (!consumed) {
            // Unlike the SDK, where the info-window click fires when the shown window is tapped,
            // here it fires on a second tap on the marker; MapView never draws an info window.
            if (hit.isInfoWindowShown() && infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(hit);
            } else {
                hit.showInfoWindow();
            }
        }
        return true;
    }

    InfoWindowAdapter infoWindowAdapter() {
        return infoWindowAdapter;
    }
}
