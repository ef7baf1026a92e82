package unnamed;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.List;
import java.util.Map;

/**
 * The station annotations (charging and petrol POIs) of the main map, held by one
 * AnnotationManager: add, remove, update and select them for JS, and the map's marker taps.
 * Each call that changes annotations answers its callback with the AnnotationResult name.
 */
public class MapJsBridgeImpl implements MapJsBridge {
    public AnnotationManager annotations;

    /**
     * Built on first use from the application context, so the manager holds no page's context;
     * synchronized so concurrent first calls build only one manager.
     */
    private synchronized AnnotationManager annotations(Context context) {
        if (annotations == null) {
            annotations = new AnnotationManager(context.getApplicationContext());
        }
        return annotations;
    }

    private static void answer(JsFunctionCallback callback, AnnotationResult result) {
        if (callback != null) {
            callback.callback(result.name());
        }
    }

    @Override
    public void addOverlay(Context context, AMap amap, String json, JsFunctionCallback callback) {
        // MarkerCollection.parse has already dropped entries that don't parse or aren't valid, so
        // the manager only sees valid annotations.
        answer(callback, annotations(context).addMarkers(context, amap, MarkerOptions2.indexById(MarkerCollection.parse(json))));
    }

    @Override
    public void removeOverlay(Context context, AMap amap, String handles, JsFunctionCallback callback) {
        answer(callback, annotations(context).removeMarkers(MarkerOptions2.parseKeySet(handles)));
    }

    @Override
    public void updateOverlay(Context context, AMap amap, String json, JsFunctionCallback callback) {
        answer(callback, annotations(context).updateMarkers(context, MarkerOptions2.indexById(MarkerCollection.parse(json))));
    }

    /** Selects or deselects one annotation: {"id":..,"selectedState":true|false}. */
    @Override
    public void requestData(Context context, String params, JsFunctionCallback callback) {
        answer(callback, annotations(context).setSelectedState(context, params));
    }

    /** Registers a page's callback for an event (e.g. "markAnnotationViewTap"). */
    @Override
    public void callWithResult(long bridgeId, String eventName, JsFunctionCallback callback) {
        // This call brings no context, so the application is used to build the manager.
        annotations(com.valdevia.global.AMapAppGlobal.getApplication()).registerCallback(bridgeId, eventName, callback);
    }

    @Override
    public void removeCallback(long bridgeId) {
        // Never builds the manager: if there is none yet, no callbacks were registered.
        if (annotations != null) {
            annotations.removeCallbacks(bridgeId);
        }
    }

    /** Hands a result to every callback the page registered. */
    @Override
    public void sendResult(long bridgeId, String result) {
        // Callbacks are kept per bridge id, then per event name; with no manager nothing was
        // registered and the result goes nowhere.
        Map<String, List<JsFunctionCallback>> byEvent = annotations == null ? null : annotations.callbacks.get(bridgeId);
        if (byEvent != null) {
            for (List<JsFunctionCallback> list : byEvent.values()) {
                for (JsFunctionCallback callback : list) {
                    // The same result reaches the callbacks of every event this page registered,
                    // not just one event.
                    callback.callback(result);
                }
            }
        }
    }

    /** A tap on the map: only annotation markers (carrying their MarkerOptions2) are handled. */
    @Override
    public void onMarkerClick(Context context, AMap amap, Marker marker) {
        // Taps on other markers, or with no marker, are ignored here.
        if (marker != null && marker.getObject() instanceof MarkerOptions2) {
            annotations(context).onMarkerClick(context, marker, 1);
        }
    }
}
