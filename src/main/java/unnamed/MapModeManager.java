package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.sctx.SCTXNaviView;

/**
 * Holds the main screen's map: one navigation view (a map view that follows navigation options)
 * shared by the map screen and the navigation page, its options and its mode (0 plain map, 1
 * navigation). The view follows the screen's lifecycle through this holder.
 */
public class MapModeManager {

    /**
     * One view for the holder's whole life; every getter hands out this same instance or its map.
     */
    private final SCTXNaviView naviView;
    private int mode;
    private boolean paused;
    private NaviViewListener mapModeListener;
    private CrossWayViewHolder naviViewHolder;

    public MapModeManager(Context context) {
        naviView = new SCTXNaviView(context);
    }

    /** The view to add to the screen. */
    public View getView() {
        return naviView;
    }

    public SCTXNaviView getNaviView() {
        return naviView;
    }

    public AMap getAMap() {
        return naviView.getMap();
    }

    /** Same map as getAMap, for the callers that ask for it under this name. */
    public AMap getMap() {
        return getAMap();
    }

    public void onCreate(Bundle savedState) {
        naviView.onCreate(savedState);
    }

    /** Applies the options to the view (night map, north up, ...). */
    public void setConfig(NaviViewConfig config) {
        if (config != null) {
            // The map type is read before and after the options are applied, so the listener hears
            // only a real change, e.g. day map to night map.
            int mapType = getAMap().getMapType();
            naviView.setSCTXNaviViewOptions(config.getNaviViewOptions());
            if (mapModeListener != null && getAMap().getMapType() != mapType) {
                mapModeListener.onMapTypeChanged(NaviViewListener.MapEvent.MAP_TYPE_CHANGED);
            }
        }
    }

    /** Same as setConfig, under the settings panel's name. */
    public void setController(NaviViewConfig config) {
        setConfig(config);
    }

    /** 0: plain map; 1: navigation. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void onResume() {
        // Always resumes the view, even if it was never paused.
        paused = false;
        naviView.onResume();
    }

    /** Pauses the view (screen paused); a later onResume starts it again. */
    public void pause() {
        // The flag keeps onPause from reaching the view twice when pause() is followed by
        // onStop().
        if (!paused) {
            paused = true;
            naviView.onPause();
        }
    }

    /** The screen stopped: the view is paused like on pause. */
    public void onStop() {
        pause();
    }

    public void destroy() {
        naviView.onDestroy();
    }

    /** Same as setConfig, under the navigation page's names. */
    public void setNaviViewConfig(NaviViewConfig config) {
        setConfig(config);
    }

    public void setOptions(NaviViewConfig config) {
        setConfig(config);
    }

    /** The view that holds the navigation view's parts (looked up by id). */
    public View getRootView() {
        return naviView;
    }

    /** The map's zoom level now. */
    public int getLevel() {
        // The zoom is truncated, e.g. 15.8 gives level 15.
        return (int) getAMap().getCameraPosition().zoom;
    }

    /** The navigation page takes the map: navigation mode. */
    public void prepare() {
        setMode(1);
    }

    /** The navigation view enters navigation with the given module (1: shared route) and tells its page. */
    public void startNavi(int naviModule) {
        setMode(1);
        // Mode and show mode are both set before the listener hears of the change.
        naviView.setNaviShowMode(1);
        if (mapModeListener != null) {
            mapModeListener.onViewModeChange(0, naviModule);
        }
    }

    public MapView getMapView() {
        return naviView;
    }

    /** The navigation page listens to its navigation view (track mode, map type, buttons). */
    public void setMapModeListener(NaviViewListener listener) {
        this.mapModeListener = listener;
        // A null listener also clears the settings button's click handler.
        naviView.setOnNaviSettingClickListener(listener == null ? null : v -> listener.onNaviSettingClick());
        if (listener != null) {
            // The view exists from construction on, so the loaded event fires as soon as a
            // listener is set.
            listener.onSCTXNaviViewLoaded();
        }
    }

    public NaviViewListener getMapModeListener() {
        return mapModeListener;
    }

    /** The page's own navigation parts (speed, crossing, lanes) that the view feeds. */
    public void bindNaviViewHolder(CrossWayViewHolder holder) {
        this.naviViewHolder = holder;
    }

    public CrossWayViewHolder getNaviViewHolder() {
        return naviViewHolder;
    }
}
