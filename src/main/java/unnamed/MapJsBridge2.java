/*
 * Declares the map operations a JavaScript page can drive: setters for zoom, layers, traffic,
 * padding and styling, lifecycle calls such as reset, release and refresh, and queries. Every
 * method except isReady and getCurrentId returns void. Queries such as getZoom, getCenter or
 * getMapState therefore deliver their answer through the JsFunctionCallback they are given. The
 * two default methods do nothing, so implementations override them only where they support those
 * actions.
 */
package unnamed;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.Callback;

import java.util.List;

import org.json.JSONObject;

public interface MapJsBridge2 {

    void setZoomLevel(int level);

    /**
     * Unlike setZoomLevel, this takes a JS callback to report back through.
     */
    void callWithLevel(int level, JsFunctionCallback callback);

    void setLanguage(String language);

    void setCompassEnabled(boolean enabled);

    void release();

    void animateToUser(JsFunctionCallback callback);

    void setViewLevel(int viewLevel);

    void getMapState(JsFunctionCallback callback);

    boolean isReady();

    void setLayer(String layer);

    void setKeyword(String keyword);

    void setMarkerValue(String poiInfo, double value);

    void getZoom(JsFunctionCallback callback);

    void reset();

    void setVisible(boolean visible);

    void getCenter(JsFunctionCallback callback);

    void setMapMode(int mode);

    void getUserLocation(JsFunctionCallback callback);

    /**
     * Padding values come in left, top, right, bottom order.
     */
    void setPadding(int left, int top, int right, int bottom);

    String getCurrentId();

    /**
     * Takes both a JsFunctionCallback and a Callback besides the request and an extra string.
     */
    void requestPoi(String request, JsFunctionCallback jsCallback, Callback callback, String extra);

    void startTracking();

    void setTitle(String title);

    void getRotation(JsFunctionCallback callback);

    void setTrafficEnabled(boolean enable);

    void clearOverlays();

    void setTheme(String theme);

    void stopTracking();

    void getTilt(JsFunctionCallback callback);

    void setCityCode(String cityCode);

    void showPoiList(List<Poi> poiList, JSONObject json, boolean flag, String title);

    void searchPoi(String keyword, JsFunctionCallback callback);

    void setScaleLevel(int scaleLevel);

    void setSource(String source);

    void onComplete();

    void setTimeStamp(long timeStamp);

    void setCenterPoint(LatLng latLng);

    void setMapType(String mapType);

    void setCallbackName(String callbackName);

    void hideTraffic();

    void getScale(JsFunctionCallback callback);

    void setLabel(String key, String label);

    void getCameraInfo(JsFunctionCallback callback);

    void showTraffic();

    void refresh();

    void setStyle(String style);

    /** Moves the view to the user without answering JS. */
    default void animateToUser() {
    }

    /** Answers the order's state to JS; nothing by default. */
    default void queryState(JsFunctionCallback callback) {
    }
}
