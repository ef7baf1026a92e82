/*
 * Declares the link between script callers and a native AMap: overlay add, remove and update, data
 * requests, delivery of results by request id, callback removal and marker clicks.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

public interface MapJsBridge {

    void addOverlay(Context context, AMap amap, String requestId, JsFunctionCallback callback);

    void removeOverlay(Context context, AMap amap, String requestId, JsFunctionCallback callback);

    void updateOverlay(Context context, AMap amap, String requestId, JsFunctionCallback callback);

    void requestData(Context context, String requestId, JsFunctionCallback callback);

    /**
     * The result and callback methods key requests by long ids, while the overlay and data calls
     * take string ids.
     */
    void callWithResult(long requestId, String result, JsFunctionCallback callback);

    void removeCallback(long requestId);

    void sendResult(long requestId, String result);

    void onMarkerClick(Context context, AMap amap, Marker marker);
}
