/*
 * Drives a passenger-side ride map: an AMap map plus a PassengerRouteManager that draws the car,
 * pick-up and drop-off markers and reports route progress, and a floating tip view shown as the
 * car marker's info window. Level codes passed to setViewLevel pick a RideState and push a numeric
 * order state (1 to 4) into the manager. Progress callbacks store the remaining distance and time
 * and call refresh. refresh posts a message to a main-looper handler whose refreshTip rewrites the
 * tip text for the current RideState, re-posting itself each second while waiting. Before the ride
 * is under way, a one-off drive route search can draw a static route overlay instead, and setTheme
 * tears down the manager, tip loop, overlay and callbacks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.sctx.AMapPrivacyStatusListener;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.PassengerRouteManager;
import com.amap.sctx.SCTXTestConfig;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PassengerOrderMapView extends NaviOrderBase {
    public JsFunctionCallback errorCallback;
    public PassengerRouteManager routeManager;
    public LatLng startPoint = null;
    public LatLng endPoint = null;
    public LinearLayout tipView;
    public TextView priceText;
    public TextView timeText;
    public TextView distanceText;
    public View tipDivider;
    public TextView tipText;
    public LinearLayout tipLayout;
    public View priceLayout;
    public View taxiView;
    /**
     * Epoch milliseconds at which waiting began; -1 means unset, and setTimeStamp only accepts a
     * value while it is still -1, so the first timestamp wins.
     */
    public long waitStartTime = -1L;
    /**
     * Metres and seconds left, written by the route manager's progress callback and read by
     * refreshTip; both stay 0 until the first callback.
     */
    public float remainingDistance;
    public long remainingSeconds;
    public double price;
    public LatLng driverPosition;
    /**
     * Chooses which tip layout refreshTip builds; only setRideState changes it.
     */
    public RideState rideState = RideState.WAIT_CAR;
    /**
     * JS callbacks grouped by level, filled by callWithLevel; the info-window click handler reads
     * the list stored under 1.
     */
    public Map<Integer, List<JsFunctionCallback>> levelCallbacks = new HashMap<>();
    // Order state last handed to the route manager (0 until the first state change)
    public int orderState = 0;
    /**
     * Last level applied; starts at 0, so the constructor's setViewLevel call runs for any
     * non-zero level, and repeating a level is ignored.
     */
    public int currentLevel;
    public RouteSearch routeSearch;
    /**
     * Receives the drive route search started by animateToUser; only the drive callback does any
     * work.
     */
    public RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onRideRouteSearched(RideRouteResult result, int i) {
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int i) {
            // Locks on the listener object itself, so overlapping results are handled one at a
            // time.
            synchronized (this) {
                if (i == 1000) {
                    // A result is used only with code 1000, while a search is flagged as pending
                    // and no overlay exists yet; release() clears the flag, so a result that
                    // arrives afterwards is dropped.
                    if (PassengerOrderMapView.this.routeOverlay == null && PassengerOrderMapView.this.routeSearching) {
                        // Cleared before the paths are checked, so an empty or null result still
                        // ends the pending search.
                        PassengerOrderMapView.this.routeSearching = false;
                        if (!(result == null || result.getPaths() == null || result.getPaths().size() <= 0)) {
                            // Only the first returned path is drawn.
                            DrivePath drivePath = result.getPaths().get(0);
                            if (drivePath == null) {
                                return;
                            }
                            PassengerOrderMapView.this.routeOverlay = new MapOverlayHelper(PassengerOrderMapView.this.aMap, drivePath, PassengerOrderMapView.this.startPoint, PassengerOrderMapView.this.endPoint);
                            PassengerOrderMapView.this.routeOverlay.addToMap();
                            // In the initial order state with sceneType 3 the camera centres on
                            // the start point at zoom 16 instead of fitting the route.
                            if (PassengerOrderMapView.this.orderState == 0) {
                                if (PassengerOrderMapView.this.sceneType == 3) {
                                    PassengerOrderMapView.this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(PassengerOrderMapView.this.startPoint, 16.0f));
                                    return;
                                }
                            }
                            // Otherwise the view fits the whole route inside the overlay options'
                            // margins.
                            PassengerOrderMapView.this.routeOverlay.zoomToSpan(PassengerOrderMapView.this.overlayOptions.getMarginLeft(), PassengerOrderMapView.this.overlayOptions.getMarginTop(), PassengerOrderMapView.this.overlayOptions.getMarginRight(), PassengerOrderMapView.this.overlayOptions.getMarginBottom());
                        }
                    }
                }
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int i) {
        }

        @Override
        public void onBusRouteSearched(BusRouteResult result, int i) {
        }
    };
    /**
     * Built on the main looper so refreshTip runs on the UI thread and can touch views.
     */
    public TipHandler tipHandler = new TipHandler(this, Looper.getMainLooper());
    public MapOverlayHelper routeOverlay;
    /**
     * True between animateToUser starting a search and either its result or release().
     */
    public boolean routeSearching;
    public View tipStatusContainer;

    public enum RideState {
        WAIT_CAR,
        TO_CAR,
        IN_CAR
    }

    /**
     * Holds the view weakly so messages still queued do not keep it reachable; a message handled
     * after the view is collected is ignored.
     */
    public static class TipHandler extends Handler {
        public WeakReference<PassengerOrderMapView> viewRef;

        public TipHandler(PassengerOrderMapView view, Looper looper) {
            super(looper);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PassengerOrderMapView view = this.viewRef.get();
            if (view != null) {
                view.refreshTip();
            }
        }
    }

    /**
     * Order matters: views and the info-window adapter are set up first so the overlay options
     * already carry the adapter when they are handed to the route manager, and the manager must
     * exist before setOrder, whose notifyOrderCreated uses it directly, and before setViewLevel,
     * whose state methods skip their work while it is null.
     */
    public PassengerOrderMapView(IAjxContext ctx, AMap map, String style) {
        super(ctx, map, false, style);
        initViews();
        // Enables the SCTX test configuration for every build type except "publish".
        if (!"publish".equals(AppNameProvider.getBuildType())) {
            SCTXTestConfig.setTestEnable(true, 1);
        }
        // The privacy-status listener ignores its result.
        this.routeManager = new PassengerRouteManager(this.ctx, this.aMap, this.overlayOptions, new AMapPrivacyStatusListener() {
            @Override
            public void privacyStatusCallback(boolean state) {
            }
        });
        this.routeManager.setViewMode(0);
        setOrder(this.orderProperty, this.initStartPoint, this.initEndPoint);
        // Because this runs before setPadding, a level that reaches pickUp or a later state leaves
        // orderState non-zero, so setPadding hands the margins to the route manager instead of
        // moving the camera to the start point.
        setViewLevel(this.level);
        setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        // Applies a stored wait start only when one was supplied; -1 means none.
        if (this.timeStamp != -1) {
            setTimeStamp(this.timeStamp);
        }
        // Progress updates store the distance and time left and schedule a tip refresh; total
        // distance, average speed and passed distance are ignored, and driver positions are only
        // stored.
        this.routeManager.setPassengerOverlayRouteCallback(new PassengerRouteManager.PassengerRouteCallback() {
            @Override
            public void onRouteStatusChange(int totalDistance, float avgspeed, long passedDistance, float restDistance, long restTime) {
                PassengerOrderMapView.this.remainingDistance = restDistance;
                PassengerOrderMapView.this.remainingSeconds = restTime;
                PassengerOrderMapView.this.refresh();
            }

            @Override
            public void onDriverPositionChange(LatLng position) {
                PassengerOrderMapView.this.driverPosition = position;
            }

            // Only error codes 1014, 1015 and 1016 reach the JS error callback, and only after one
            // is registered through getCenter; other codes are dropped. For 1014 the payload looks
            // like {"type":1014,"BeginPoint":{"lat":..,"lon":..}} taken from the manager's start
            // point, 1015 carries EndPoint the same way, and 1016 carries the type alone. A
            // JSONException leaves whatever was already put, and that partial object is still
            // sent.
            @Override
            public void onError(int error, String message) {
                if (PassengerOrderMapView.this.errorCallback != null) {
                    if (error == 1014) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("type", error);
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("lat", PassengerOrderMapView.this.routeManager.getStartPoint().latitude);
                            jSONObject2.put("lon", PassengerOrderMapView.this.routeManager.getStartPoint().longitude);
                            jSONObject.put("BeginPoint", jSONObject2);
                        } catch (JSONException e) {
                        }
                        PassengerOrderMapView.this.errorCallback.callback(jSONObject.toString());
                    } else if (error == 1015) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("type", error);
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("lat", PassengerOrderMapView.this.routeManager.getEndPoint().latitude);
                            jSONObject2.put("lon", PassengerOrderMapView.this.routeManager.getEndPoint().longitude);
                            jSONObject.put("EndPoint", jSONObject2);
                        } catch (JSONException e) {
                        }
                        PassengerOrderMapView.this.errorCallback.callback(jSONObject.toString());
                    } else if (error == 1016) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("type", error);
                        } catch (JSONException e) {
                        }
                        PassengerOrderMapView.this.errorCallback.callback(jSONObject.toString());
                    }
                }
            }
        });
        // Markers ignore taps, and the car is drawn above the start and end markers (z-index 200
        // versus 1).
        this.routeManager.getCarMarker().setClickable(false);
        this.routeManager.getStartPointMarker().setClickable(false);
        this.routeManager.getEndPointMarker().setClickable(false);
        this.routeManager.getStartPointMarker().setZIndex(1.0f);
        this.routeManager.getEndPointMarker().setZIndex(1.0f);
        this.routeManager.getCarMarker().setZIndex(200.0f);
    }

    /**
     * Builds {"type":1,"status":level} from the base class's level field, not currentLevel;
     * returns an empty string if JSON building fails.
     */
    public final String buildStatusJson() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("type", 1);
            jObject.put("status", this.level);
            return jObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Inflates the tip view once and keeps its child views in fields for refreshTip; the status
     * container starts hidden until showCarInfoWindow reveals it.
     */
    public final void initViews() {
        this.tipView = (LinearLayout) LayoutInflater.from(this.ctx).inflate(R.layout.map_tip_view, null);
        this.tipStatusContainer = this.tipView.findViewById(R.id.tip_status_container);
        this.tipStatusContainer.setVisibility(View.GONE);
        this.priceText = (TextView) this.tipView.findViewById(R.id.tip_price_info);
        this.timeText = (TextView) this.tipView.findViewById(R.id.tip_time_info);
        this.distanceText = (TextView) this.tipView.findViewById(R.id.tip_distance_info);
        this.tipDivider = this.tipView.findViewById(R.id.tip_divider);
        this.tipText = (TextView) this.tipView.findViewById(R.id.tip_tv);
        this.tipLayout = (LinearLayout) this.tipView.findViewById(R.id.tip_lyt);
        this.priceLayout = this.tipView.findViewById(R.id.lyt_price);
        this.taxiView = this.tipView.findViewById(R.id.tip_taxi);
        DisplayMetrics dm = this.ctx.getResources().getDisplayMetrics();
        // Screens 720 pixels wide or narrower get a smaller price font.
        if (dm.widthPixels <= 720) {
            this.priceText.setTextSize(2, 13.0f);
        }
        // Every marker's info window is the one shared tip view, whose content is whatever
        // refreshTip last wrote.
        this.overlayOptions.infoWindowAdapter(new AMap.ImageInfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Showing the window sets that marker's z-index to 2, which replaces the 200 the
                // constructor gave the car marker.
                marker.setZIndex(2.0f);
                return PassengerOrderMapView.this.tipView;
            }

            @Override
            public long getInfoWindowUpdateTime() {
                return 1000;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // Tapping the tip sends buildStatusJson to each callback registered under level 1.
        this.aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                List<JsFunctionCallback> l = PassengerOrderMapView.this.levelCallbacks.get(Integer.valueOf(1));
                if (l != null) {
                    for (JsFunctionCallback callBack : l) {
                        callBack.callback(PassengerOrderMapView.this.buildStatusJson());
                    }
                }
            }
        });
    }

    /**
     * Ignores a repeated level. Codes 35000 and 45000 move to pick-up with WAIT_CAR, 55000 to
     * waiting with TO_CAR, 65000 to in-service with IN_CAR; 75000, 85000, 100000 and 105000
     * complete the order without changing rideState; any other code only updates currentLevel and
     * the base class. Example: 55000 sets orderState 2, then rideState TO_CAR, whose refresh
     * starts the one-second wait timer.
     */
    @Override
    public void setViewLevel(int level) {
        if (this.currentLevel != level) {
            this.currentLevel = level;
            super.setViewLevel(level);
            switch (level) {
                case 35000:
                    pickUp();
                    setRideState(RideState.WAIT_CAR);
                    return;
                case 45000:
                    pickUp();
                    setRideState(RideState.WAIT_CAR);
                    return;
                case 55000:
                    waiting();
                    setRideState(RideState.TO_CAR);
                    return;
                case 65000:
                    startService();
                    setRideState(RideState.IN_CAR);
                    return;
                case 75000:
                    onComplete();
                    return;
                case 85000:
                    onComplete();
                    return;
                case 100000:
                    onComplete();
                    return;
                case 105000:
                    onComplete();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Registers a callback under a level, creating the list on first use; a callback already in
     * the list (by equals) is not added twice.
     */
    @Override
    public void callWithLevel(int level, JsFunctionCallback callback) {
        List<JsFunctionCallback> l = this.levelCallbacks.get(Integer.valueOf(level));
        if (l == null) {
            l = new ArrayList<>();
            this.levelCallbacks.put(Integer.valueOf(level), l);
        }
        if (!l.contains(callback)) {
            l.add(callback);
        }
    }

    /**
     * Every state change triggers a tip refresh.
     */
    public void setRideState(RideState state) {
        this.rideState = state;
        refresh();
    }

    /**
     * Does nothing once setTheme has dropped the route manager.
     */
    public void hideTip() {
        if (this.routeManager != null) {
            Marker marker = this.routeManager.getCarMarker();
            if (marker != null) {
                marker.hideInfoWindow();
            }
            this.tipStatusContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Before any state change (orderState 0) the padding is used only to fit the drive overlay,
     * and only when sceneType is not 3 and an overlay exists; otherwise the camera jumps to the
     * start point at zoom 16. From state 1 on, the margins go to the route manager, which is then
     * asked to fit its own span.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (this.orderState == 0) {
            if (this.sceneType != 3 && this.routeOverlay != null) {
                this.routeOverlay.zoomToSpan(left, top, right, bottom);
                return;
            }
            this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.startPoint, 16.0f));
        } else if (this.routeManager != null) {
            this.routeManager.setNavigationLineMargin(left, right, top, bottom);
            this.routeManager.zoomToSpan();
        }
    }

    @Override
    public void setCenterPoint(LatLng center) {
    }

    @Override
    public void getMapState(JsFunctionCallback callBack) {
    }

    /**
     * Starts a drive route search only when both points are known and no overlay is drawn; the
     * RouteSearch is built once on first use, and if that throws the method returns without
     * searching.
     */
    @Override
    public void animateToUser() {
        if (this.startPoint != null && this.endPoint != null && this.routeOverlay == null) {
            if (this.routeSearch == null) {
                try {
                    this.routeSearch = new RouteSearch(AMapAppGlobal.getApplication());
                } catch (AMapException e) {
                    return;
                }
                this.routeSearch.setRouteSearchListener(this.routeSearchListener);
            }
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(new LatLonPoint(this.startPoint.latitude, this.startPoint.longitude), new LatLonPoint(this.endPoint.latitude, this.endPoint.longitude)), 1, null, null, "");
            // Set before the asynchronous call so the listener accepts the result.
            this.routeSearching = true;
            this.routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Stores the callback as the error callback used by the route manager's onError handler.
     */
    @Override
    public void getCenter(JsFunctionCallback callBack) {
        this.errorCallback = callBack;
    }

    @Override
    public void setCityCode(String placeCode) {
    }

    /**
     * Toggles the car marker.
     */
    @Override
    public void setTaxiVisible(boolean visible) {
        if (this.routeManager != null && this.routeManager.getCarMarker() != null) {
            this.routeManager.getCarMarker().setVisible(visible);
        }
    }

    /**
     * Toggles the end-point marker.
     */
    @Override
    public void setWayPointVisible(boolean visible) {
        if (this.routeManager != null && this.routeManager.getEndPointMarker() != null) {
            this.routeManager.getEndPointMarker().setVisible(visible);
        }
    }

    /**
     * Toggles the start-point marker, not the car marker.
     */
    @Override
    public void setCarVisible(boolean visible) {
        if (this.routeManager != null && this.routeManager.getStartPointMarker() != null) {
            this.routeManager.getStartPointMarker().setVisible(visible);
        }
    }

    /**
     * Discards any pending search result and removes the drawn overlay, which lets animateToUser
     * search again.
     */
    @Override
    public void release() {
        this.routeSearching = false;
        if (this.routeOverlay != null) {
            this.routeOverlay.removeFromMap();
            this.routeOverlay = null;
        }
    }

    @Override
    public void setMapType(String style) {
    }

    /**
     * Acts as a teardown: stops the tip timer, destroys and drops the route manager, removes the
     * overlay and forgets all JS callbacks. Afterwards the state methods, tip display and marker
     * toggles do nothing because they check the manager for null.
     */
    @Override
    public void setTheme(String jsonStyle) {
        this.tipHandler.removeMessages(0);
        if (this.routeManager != null) {
            this.routeManager.destroy();
            this.routeManager = null;
        }
        release();
        if (this.levelCallbacks != null) {
            this.levelCallbacks.clear();
        }
        this.errorCallback = null;
    }

    /**
     * A negative interval turns off the manager's automatic fit; zero or more turns it on with
     * that interval.
     */
    @Override
    public void setMapMode(int interval) {
        if (this.routeManager != null) {
            if (interval < 0) {
                this.routeManager.setAutoZoomToSpanEnable(false);
                return;
            }
            this.routeManager.setAutoZoomToSpanEnable(true);
            this.routeManager.setAutoZoomToSpanInterval(interval);
        }
    }

    /**
     * The shown price comes from showTime; value is not used. refreshTip displays the price only
     * in IN_CAR and hides it while it is 0.
     */
    @Override
    public void setMarkerValue(String value, double showTime) {
        this.price = showTime;
        refresh();
    }

    /**
     * geoJson is not read. pointIcon is JSON with optional "pickUpPos" and "endPos" objects, each
     * holding lat, lon and an icon name; a missing lat or lon reads as NaN through optDouble. A
     * parse error is swallowed, keeping anything read before it. When neither position was found
     * nothing changes; otherwise icons are set both on the overlay options and on the live
     * markers, the points are stored, the order is re-sent and the manager's current order state
     * is applied again.
     */
    @Override
    public void setLabel(String geoJson, String pointIcon) {
        Bitmap bd;
        String pickUpPointIcon = null;
        LatLng posLatLng = null;
        String endPointIcon = null;
        LatLng endPointLatLng = null;
        try {
            JSONObject jObject = new JSONObject(pointIcon);
            if (jObject.has("pickUpPos")) {
                JSONObject pickUpObject = jObject.optJSONObject("pickUpPos");
                if (pickUpObject != null) {
                    posLatLng = new LatLng(pickUpObject.optDouble("lat"), pickUpObject.optDouble("lon"));
                    pickUpPointIcon = pickUpObject.optString("icon");
                }
            }
            if (jObject.has("endPos")) {
                JSONObject endPosObject = jObject.optJSONObject("endPos");
                if (endPosObject != null) {
                    endPointLatLng = new LatLng(endPosObject.optDouble("lat"), endPosObject.optDouble("lon"));
                    endPointIcon = endPosObject.optString("icon");
                }
            }
        } catch (Exception e) {
        }
        if (!(posLatLng == null && endPointLatLng == null)) {
            if (!TextUtils.isEmpty(endPointIcon)) {
                bd = BitmapLoader.loadBitmap(this.ajxContext, endPointIcon);
                if (bd != null) {
                    this.overlayOptions.endPointIcon(BitmapDescriptorFactory.fromBitmap(bd));
                    this.routeManager.getEndPointMarker().setIcon(BitmapDescriptorFactory.fromBitmap(bd));
                }
            }
            if (!TextUtils.isEmpty(pickUpPointIcon)) {
                bd = BitmapLoader.loadBitmap(this.ajxContext, pickUpPointIcon);
                if (bd != null) {
                    this.overlayOptions.startPointIcon(BitmapDescriptorFactory.fromBitmap(bd));
                    this.routeManager.getStartPointMarker().setIcon(BitmapDescriptorFactory.fromBitmap(bd));
                }
            }
            if (endPointLatLng != null) {
                this.endPoint = endPointLatLng;
                this.routeManager.setEndPosition(endPointLatLng);
            }
            if (posLatLng != null) {
                this.startPoint = posLatLng;
                this.routeManager.setStartPosition(posLatLng);
            }
            notifyOrderCreated();
            this.routeManager.setOrderState(this.routeManager.getOrderState());
        }
    }

    /**
     * Logs an onOrderCreate entry, then passes the order and current points to the route manager;
     * a map AMapException there is swallowed. In the initial state with sceneType 3 the camera
     * then centres on the start point at zoom 16.
     */
    public void notifyOrderCreated() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("orderId", getCurrentId());
            jSONObject.put("action", "onOrderCreate");
            jSONObject.put("orderState", "" + this.orderProperty.getOrderType());
            Logger4.log("sdk", "sdkSetOrderState", jSONObject.toString());
        } catch (Exception e) {
        }
        try {
            this.routeManager.setOrderProperty(this.orderProperty, this.startPoint, this.endPoint);
            if (this.orderState == 0 && this.sceneType == 3) {
                this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.startPoint, 16.0f));
            }
        } catch (com.amap.api.maps.AMapException e2) {
        }
    }

    /**
     * Stores the order and points before notifying, since notifyOrderCreated reads these fields.
     */
    public void setOrder(OrderProperty order, LatLng startPoint, LatLng endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.orderProperty = order;
        notifyOrderCreated();
    }

    /**
     * pickUp, waiting, startService and onComplete share one pattern: with a manager present they
     * record order state 1, 2, 3 or 4, log the action with the order type, and pass the same
     * number to the manager; without a manager orderState is left unchanged.
     */
    public void pickUp() {
        if (this.routeManager != null) {
            this.orderState = 1;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("orderId", getCurrentId());
                jSONObject.put("action", "onPickup");
                jSONObject.put("orderState", "" + this.orderProperty.getOrderType());
                Logger4.log("sdk", "sdkSetOrderState", jSONObject.toString());
            } catch (Exception e) {
            }
            this.routeManager.setOrderState(1);
        }
    }

    public void waiting() {
        if (this.routeManager != null) {
            this.orderState = 2;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("orderId", getCurrentId());
                jSONObject.put("action", "onWaiting");
                jSONObject.put("orderState", "" + this.orderProperty.getOrderType());
                Logger4.log("sdk", "sdkSetOrderState", jSONObject.toString());
            } catch (Exception e) {
            }
            this.routeManager.setOrderState(2);
        }
    }

    public void startService() {
        if (this.routeManager != null) {
            this.orderState = 3;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("orderId", getCurrentId());
                jSONObject.put("action", "onStartService");
                jSONObject.put("orderState", "" + this.orderProperty.getOrderType());
                Logger4.log("sdk", "sdkSetOrderState", jSONObject.toString());
            } catch (Exception e) {
            }
            this.routeManager.setOrderState(3);
        }
    }

    /**
     * Also unregisters the order-state listener kept for this order's id.
     */
    @Override
    public void onComplete() {
        if (this.routeManager != null) {
            this.orderState = 4;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("orderId", getCurrentId());
                jSONObject.put("action", "onComplete");
                jSONObject.put("orderState", "" + this.orderProperty.getOrderType());
                Logger4.log("sdk", "sdkSetOrderState", jSONObject.toString());
            } catch (Exception e) {
            }
            this.routeManager.setOrderState(4);
            OrderStateListenerManager.getInstance().removeListener(getCurrentId());
        }
    }

    /**
     * Only drops the error callback; level callbacks stay registered.
     */
    @Override
    public void reset() {
        this.errorCallback = null;
    }

    /**
     * The value is compared with System.currentTimeMillis in refreshTip, so it must be epoch
     * milliseconds.
     */
    @Override
    public void setTimeStamp(long offset) {
        if (this.waitStartTime == -1) {
            this.waitStartTime = offset;
            refresh();
        }
    }

    /**
     * Removing a pending message first collapses bursts of refresh calls into one refreshTip, and
     * also restarts the one-second wait tick from now.
     */
    public void refresh() {
        this.tipHandler.removeMessages(0);
        this.tipHandler.sendEmptyMessage(0);
    }

    // Formats seconds as [HH:]MM:SS; null for a day or more
    public final String formatTime(long time) {
        if (time >= 86400) {
            return null;
        }
        // Example: 3725 s gives hour 1, minutes 2, seconds 5, so "01:02:05"; 59 s gives "00:59"
        // because the hour part is left out while it is 0.
        int seconds = (int) (time % 60);
        int minutes = (int) (time / 60) % 60;
        int hour = (int) (time / 3600) % 24;
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0");
            }
            sb.append(hour);
            sb.append(":");
        }
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes);
        sb.append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

    /**
     * Distance under 1000 m shows whole metres, otherwise kilometres with one decimal (1234 gives
     * 1.2). Time under a minute shows as 1 minute, under an hour as whole minutes (150 s gives 2),
     * otherwise hours plus leftover minutes, with the minutes left out when 0 (3725 s gives 1 hour
     * 2 minutes).
     */
    public void refreshTip() {
        String remainingTime = null;
        String remainingDistanceStr = null;
        // TO_CAR skips this and leaves both strings null, because its tip shows elapsed waiting
        // time instead.
        if (this.rideState == RideState.WAIT_CAR || this.rideState == RideState.IN_CAR) {
            float remainingDistance = this.remainingDistance;
            long remainingTimeSeconds = this.remainingSeconds;
            remainingDistanceStr = remainingDistance < 1000.0f ? ((int) remainingDistance) + "米" : new DecimalFormat("0.0").format((double) (remainingDistance / 1000.0f)) + "公里";
            if (remainingTimeSeconds < 60) {
                remainingTime = "1分钟";
            } else if (remainingTimeSeconds >= 60 && remainingTimeSeconds < 3600) {
                remainingTime = ((int) (remainingTimeSeconds / 60)) + "分钟";
            } else {
                int minute = (int) remainingTimeSeconds % 3600 / 60;
                remainingTime = ((int) (remainingTimeSeconds / 3600)) + "小时" + (minute > 0 ? minute + "分钟" : "");
            }
        }
        // A single colour span is reused to tint the leading label of each text.
        ForegroundColorSpan fColorSpan = new ForegroundColorSpan(-7434610);
        switch (this.rideState) {
            case WAIT_CAR:
                this.tipLayout.setVisibility(View.GONE);
                this.tipText.setVisibility(View.VISIBLE);
                this.tipText.setMinEms(8);
                // Distance and time to the passenger, with the first two characters tinted.
                SpannableString spannableString = new SpannableString("距您 " + remainingDistanceStr + " 约" + remainingTime);
                spannableString.setSpan(fColorSpan, 0, 2, 17);
                this.tipText.setText(spannableString);
                showCarInfoWindow();
                return;
            case TO_CAR:
                this.tipLayout.setVisibility(View.GONE);
                this.tipText.setVisibility(View.VISIBLE);
                this.tipText.setMinEms(5);
                long currentMillis = System.currentTimeMillis();
                SpannableString sb;
                // With no start time, or a start time in the future, the tip is hidden; a wait of
                // a day or more makes formatTime return null and also hides it. Either way the
                // next tick is still scheduled.
                if (this.waitStartTime == -1 || currentMillis < this.waitStartTime) {
                    hideTip();
                } else {
                    String time = formatTime((currentMillis - this.waitStartTime) / 1000);
                    if (time != null) {
                        sb = new SpannableString("已等待 " + time);
                        sb.setSpan(fColorSpan, 0, 4, 17);
                        this.tipText.setText(sb);
                        showCarInfoWindow();
                    } else {
                        hideTip();
                    }
                }
                // Re-posting every 1000 ms keeps the counter ticking while rideState is TO_CAR;
                // the loop stops when a refresh in another state runs without re-posting, or when
                // setTheme removes the message.
                this.tipHandler.sendEmptyMessageDelayed(0, 1000);
                return;
            case IN_CAR:
                this.tipLayout.setVisibility(View.VISIBLE);
                this.tipText.setVisibility(View.GONE);
                SpannableString spt = new SpannableString("距离终点 " + remainingDistanceStr);
                spt.setSpan(fColorSpan, 0, 4, 17);
                this.distanceText.setText(spt);
                spt = new SpannableString("预计行驶 " + remainingTime);
                spt.setSpan(fColorSpan, 0, 4, 17);
                this.timeText.setText(spt);
                // anwserType 302 swaps the price for the taxi view; sceneType 3 hides price and
                // divider and, unlike the other branches, does not call showCarInfoWindow.
                if (this.anwserType == 302) {
                    this.priceLayout.setVisibility(View.GONE);
                    this.taxiView.setVisibility(View.VISIBLE);
                    showCarInfoWindow();
                    return;
                } else if (this.sceneType == 3) {
                    this.priceLayout.setVisibility(View.GONE);
                    this.tipDivider.setVisibility(View.GONE);
                    return;
                } else {
                    // A price of 0, the default before setMarkerValue, hides the price block and
                    // divider.
                    if (this.price == 0.0d) {
                        this.priceText.setText("--");
                        this.priceLayout.setVisibility(View.GONE);
                        this.tipDivider.setVisibility(View.GONE);
                    } else {
                        this.priceText.setText("" + this.price);
                        this.priceLayout.setVisibility(View.VISIBLE);
                        this.tipDivider.setVisibility(View.VISIBLE);
                    }
                    showCarInfoWindow();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Shows the tip as the car marker's info window and reveals the status container; nothing
     * happens once the manager is gone.
     */
    public void showCarInfoWindow() {
        if (this.routeManager != null) {
            Marker marker = this.routeManager.getCarMarker();
            if (marker != null) {
                marker.showInfoWindow();
            }
            this.tipStatusContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getUserLocation(JsFunctionCallback callback) {
    }

    @Override
    public void showPoiList(List<Poi> list, JSONObject info, boolean isDrop, String defaultText) {
    }

    @Override
    public void searchPoi(String text, JsFunctionCallback callback) {
    }

    @Override
    public void getRotation(JsFunctionCallback callback) {
    }
}
