// Stand-in for the shared-route SDK's com.amap.sctx.PassengerRouteManager: the passenger side's map of an order: start, end and car markers, order state, camera span.
package com.amap.sctx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class PassengerRouteManager {
    public interface PassengerRouteCallback {
        void onRouteStatusChange(int totalDistance, float averageSpeed, long passedDistance, float remainDistance, long remainTime);

        void onDriverPositionChange(LatLng position);

        void onError(int code, String message);
    }

    private final AMap map;
    private final RouteOverlayOptions options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Marker startMarker, endMarker, carMarker;
    private PassengerRouteCallback callback;
    private OrderProperty orderProperty;
    private int orderState;
    private int viewMode;
    private boolean autoZoom;
    private int autoZoomSeconds = 5;
    private int lineLeft, lineRight, lineTop, lineBottom;

    private final Runnable autoZoomTick = new Runnable() {
        @Override
        public void run() {
            if (autoZoom) {
                zoomToSpan();
                handler.postDelayed(this, autoZoomSeconds * 1000L);
            }
        }
    };

    public PassengerRouteManager(Context context, AMap map, RouteOverlayOptions options, AMapPrivacyStatusListener privacyListener) {
        this.map = map;
        this.options = options != null ? options : new RouteOverlayOptions();
        this.startMarker = map.addMarker(new MarkerOptions().icon(this.options.startPointIcon).visible(false));
        this.endMarker = map.addMarker(new MarkerOptions().icon(this.options.endPointIcon).visible(false));
        // Nothing in this stub ever moves or shows the car marker, so it stays hidden and
        // zoomToSpan fits only the start and end; the real SDK moves the car to the driver
        // positions it fetches for the order.
        this.carMarker = map.addMarker(new MarkerOptions().icon(this.options.carIcon).anchor(0.5f, 0.5f).visible(false));
        this.lineLeft = this.options.marginLeft;
        this.lineTop = this.options.marginTop;
        this.lineRight = this.options.marginRight;
        this.lineBottom = this.options.marginBottom;
        if (this.options.infoWindowAdapter != null) {
            map.setInfoWindowAdapter(this.options.infoWindowAdapter);
        }
        if (privacyListener != null) {
            privacyListener.privacyStatusCallback(SCTXConfig.isPrivacyReady());
        }
    }

    /**
     * No route status or driver position callback is ever made in this stub, and only onError
     * fires, for a bad start, end or order state; the real SDK reports route progress as the trip
     * goes on.
     */
    public void setPassengerOverlayRouteCallback(PassengerRouteCallback callback) {
        this.callback = callback;
    }

    public void setViewMode(int mode) {
        this.viewMode = mode;
    }

    public void setOrderProperty(OrderProperty property, LatLng start, LatLng end) throws AMapException {
        if (property == null || property.getOrderId() == null || property.getOrderId().isEmpty()) {
            throw new AMapException("invalid order");
        }
        this.orderProperty = property;
        setStartPosition(start);
        setEndPosition(end);
    }

    private static boolean valid(LatLng p) {
        return p != null && !(p.latitude == 0 && p.longitude == 0);
    }

    public void setStartPosition(LatLng start) {
        if (!valid(start)) {
            error(1014);
            return;
        }
        startMarker.setPosition(start);
        startMarker.setVisible(true);
    }

    public void setEndPosition(LatLng end) {
        if (!valid(end)) {
            error(1015);
            return;
        }
        endMarker.setPosition(end);
        endMarker.setVisible(true);
    }

    private void error(int code) {
        if (callback != null) {
            callback.onError(code, SCTXConfig.getErrorDetail(code));
        }
    }

    public LatLng getStartPoint() {
        return startMarker.getPosition();
    }

    public LatLng getEndPoint() {
        return endMarker.getPosition();
    }

    public Marker getStartPointMarker() {
        return startMarker;
    }

    public Marker getEndPointMarker() {
        return endMarker;
    }

    /** The driver's car; it shows once the driver's position is known. */
    public Marker getCarMarker() {
        return carMarker;
    }

    public void setOrderState(int state) {
        if (orderProperty == null && state != 0) {
            error(1016);
        }
        this.orderState = state;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        lineLeft = left;
        lineRight = right;
        lineTop = top;
        lineBottom = bottom;
    }

    /** Fits the start, end and (shown) car into the view less the margins. */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        int count = 0;
        for (Marker m : new Marker[]{startMarker, endMarker, carMarker}) {
            if (m.isVisible() && m.getPosition() != null) {
                builder.include(m.getPosition());
                count++;
            }
        }
        if (count > 0) {
            map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), lineLeft, lineRight, lineTop, lineBottom));
        }
    }

    public void setAutoZoomToSpanEnable(boolean enable) {
        autoZoom = enable;
        handler.removeCallbacks(autoZoomTick);
        if (enable) {
            handler.postDelayed(autoZoomTick, autoZoomSeconds * 1000L);
        }
    }

    /** Seconds between automatic span fits. */
    public void setAutoZoomToSpanInterval(int seconds) {
        autoZoomSeconds = Math.max(1, seconds);
    }

    public void destroy() {
        autoZoom = false;
        handler.removeCallbacks(autoZoomTick);
        startMarker.remove();
        endMarker.remove();
        carMarker.remove();
        callback = null;
    }
}
