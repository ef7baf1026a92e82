/*
 * Each method hands its call straight to the wrapped AMap, so the app reaches the main map through
 * this one object holding both the map and its view. Only setVisible touches the view, and only it
 * checks for null; every other method uses map without a check.
 */
package unnamed;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.HeatMapGridLayer;
import com.amap.api.maps.model.HeatMapGridLayerOptions;
import com.amap.api.maps.model.HeatMapLayer;
import com.amap.api.maps.model.HeatMapLayerOptions;

/**
 * The app's handle on the main map: the map view and its AMap. Marker-click and camera listeners
 * are added beside the ones already set, so the main screen and the JS map module both hear them.
 */
public class MapView {
    private final AMap map;
    private final View view;

    public MapView(AMap map, View view) {
        this.map = map;
        this.view = view;
    }

    public AMap getMap() {
        return map;
    }

    public UiSettings getUiSettings() {
        return map.getUiSettings();
    }

    public void setVisible(boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden map also gives up its layout space; with no
            // view this does nothing.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setGestureListener(AMapGestureListener listener) {
        map.setAMapGestureListener(listener);
    }

    public void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
        map.setOnMapTouchListener(listener);
    }

    /**
     * Calls addOnMarkerClickListener despite the set name, so each call registers one more
     * listener and nothing here removes an earlier one.
     */
    public void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        map.addOnMarkerClickListener(listener);
    }

    /**
     * Also an add call, so repeated calls stack camera listeners rather than replace them.
     */
    public void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        map.addOnCameraChangeListener(listener);
    }

    public void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        map.setOnMapLoadedListener(listener);
    }

    public Projection getProjection() {
        return map.getProjection();
    }

    public CameraPosition getCameraPosition() {
        return map.getCameraPosition();
    }

    public void moveCamera(CameraUpdate update) {
        map.moveCamera(update);
    }

    /**
     * The callback, when given, hears whether the animation finished or was cancelled.
     */
    public void animateCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        map.animateCamera(update, callback);
    }

    public HeatMapLayer addHeatMapLayer(HeatMapLayerOptions options) {
        return map.addHeatMapLayer(options);
    }

    public HeatMapGridLayer addHeatMapGridLayer(HeatMapGridLayerOptions options) {
        return map.addHeatMapGridLayer(options);
    }
}
