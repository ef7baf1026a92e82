/*
 * Drives a driver-side navigation page. It turns navigation engine updates into JSON messages sent
 * through JsCallbackSender, restyles the pickup and end markers from data passed in by setLabel,
 * and uploads the current route's coordinates for the active order and order state. A NaviHandler
 * that holds the page only weakly handles route-recalculation retries and cross-way bitmap
 * results. Route uploads run from checkUploadRoute into uploadNaviPath, which uploads at once
 * until a counter passes a limit and after that allows only one delayed upload at a time. Order
 * states already uploaded are kept in ignoredStates, and setLabel can remove them again.
 */
package unnamed;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapExitDirectionInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.common.json.JsonUtil;
import com.autonavi.core.network.NetworkReachability;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机端导航页面
 */
public class DriverNaviPage extends NaviOrderBase {

    /**
     * Message handler for the page; messages with a what other than 1 or 7 are ignored.
     */
    public static class NaviHandler extends Handler {
        /**
         * A weak reference does not keep the page alive, so a message that arrives after the page
         * is collected is dropped by the null check below.
         */
        public WeakReference<DriverNaviPage> ref;

        public NaviHandler(DriverNaviPage owner) {
            this.ref = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any failure, including a JSONException or a ClassCastException from msg.obj, is
            // caught and logged under the action "mMainHandler" instead of being thrown on the
            // handler thread.
            try {
                DriverNaviPage owner = this.ref.get();
                if (owner == null) return;
                switch (msg.what) {
                    // Message 1 recalculates the route when the device is online; offline, it
                    // shows a retry toast and calls startTimeout again, so retries go on until the
                    // network comes back.
                    case 1:
                        if (NetworkReachability.isConnected(AMapAppGlobal.getApplication())) {
                            owner.recalculateRoute();
                        } else {
                            ToastUtil.showShortToast(ResourceUtil.getString2(R.string.error_network_failure_retry));
                            owner.startTimeout();
                        }
                        break;
                    // Message 7 carries an optional Bitmap. If it is present, it is put into the
                    // cross-way view and the JS side gets type 5 with value "1"; if it is null,
                    // the JS side gets value "0".
                    case 7:
                        Bitmap cameraBitmap = (Bitmap) msg.obj;
                        JSONObject obj = new JSONObject();
                        obj.put("type", 5);
                        JSONObject data = new JSONObject();
                        if (cameraBitmap == null) {
                            data.put("value", "0");
                        } else {
                            NaviUiManager.getInstance().getUiController().getmCustomCrossWayView().setModeBitmapInCrossWayView(cameraBitmap);
                            data.put("value", "1");
                        }
                        obj.put("data", data);
                        JsCallbackSender.getInstance().sendNow(obj.toString());
                        break;
                }
            } catch (Exception e) {
                Map<String, String> errorPairs = new ArrayMap<>();
                errorPairs.put("action", "mMainHandler");
                errorPairs.put("msg", Log.getStackTraceString(e));
                LogManager.logMap("sdk", "exception", errorPairs);
            }
        }
    }

    public RelativeLayout.LayoutParams layoutParams;
    public RelativeLayout containerLayout;
    /**
     * Multiplied by delayMultiplier, this is the delay in milliseconds passed to postDelayed for a
     * deferred route upload in uploadNaviPath.
     */
    public int lastCameraSpeed;

    public View layoutView;
    public Poi startPoi = null;
    public Poi endPoi = null;

    public NaviRouteHelper naviCallback;// 地图控制

    public int naviTtsMute = 0;

    public boolean isNavigating = false;
    public boolean isRouteSelected = false;

    public JsFunctionCallback onRouteCallback;
    /**
     * Holds the last raw payload given to setLabel, not a callback name; setLabel compares the
     * next payload against it to detect a repeated upload request.
     */
    public String pendingCallbackName = null;
    public AMapNavi naviEngine;//导航SDK引擎
    public com.valdevia.global.Callback callbackSink;

    public NaviOverlayManager mapViewBridge;
    public NaviStatusHelper jsBridge = new NaviStatusHelper(this);
    public int selectedRouteIndex = 0;

    public NaviHandler uiHandler = new NaviHandler(this);

    /**
     * This map and activeOrders both drop the entry for the current id each time setLabel applies
     * new positions.
     */
    public HashMap<String, String> paramMap = new HashMap<>();
    public HashMap<String, String> activeOrders = new HashMap<>();
    public boolean routeHandled = false;
    public boolean waitingForNetwork = false;
    public int startCount;
    public boolean routeCalculated = false;
    public boolean orderUpdated = false;
    /**
     * Gates uploads in order states 45000 and 65000 inside checkUploadRoute; state 35000 uploads
     * even when this is false.
     */
    public boolean uploadAllowed = true;
    public boolean uploadEnabled = true;//是否上传路径
    public int etaMode;
    /**
     * Incremented on each checkUploadRoute call while uploadEnabled is true; once it exceeds
     * etaMode, uploadNaviPath switches from immediate to delayed uploads.
     */
    public int cameraSpeedMode = 0;//上传路径计数
    /**
     * Cleared when a delayed upload is scheduled and set again when its runnable runs, so at most
     * one delayed upload is pending at a time.
     */
    public boolean uploadScheduleAllowed = true;//同时只能有一次延时上传
    public int delayMultiplier = 1;
    /**
     * Formats the arrival clock time, such as "14:10", used in sendNaviInfo.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public int cameraIndex;
    public JsFunctionCallback naviStateCallback;
    public int startCount2;
    public JsFunctionCallback naviCallback2;
    public int arriveCount = 0;
    public int savedMapLevel;
    public int routeCount2;
    public int mapLevelIndex;
    public int reserveCount = 0;
    /**
     * Order states whose route has already been uploaded; created lazily by
     * recordUploadedOrderState and may be null until the first upload.
     */
    public List<Integer> ignoredStates;
    /**
     * Base for the "startEnd" codes in getOrderTypeCode; it is pre-incremented, so the first such
     * code is 202.
     */
    public int routeRequestCode = 201;
    public boolean isNetworkReady = false;
    public JsFunctionCallback gpsCallback;
    /**
     * Sent as "source" in path error logs; setLabel sets it to "modification_route" before
     * uploading a modified route.
     */
    public String calcRouteSource = "first_calculate_route";

    /**
     * Builds a type 1 JSON message with remaining distance, time, roads, traffic lights and
     * arrival time, and sends it through JsCallbackSender; a null NaviInfo sends nothing.
     */
    public void sendNaviInfo(NaviInfo naviInfo) {
        if (naviInfo == null) {
            return;
        }
        int curStepRetainDistance = naviInfo.getCurStepRetainDistance();
        String stepDistance = RouteUtils.formatDistanceShort(curStepRetainDistance);
        String retainCDist = "";
        String disUnit = "";
        // Splits the short distance text into number and unit, so "350米" becomes "350" and "米".
        // Text with neither unit leaves both fields empty.
        if (!TextUtils.isEmpty(stepDistance)) {
            if (stepDistance.contains("米")) {
                retainCDist = stepDistance.substring(0, stepDistance.indexOf("米"));
                disUnit = "米";
            } else if (stepDistance.contains("公里")) {
                retainCDist = stepDistance.substring(0, stepDistance.indexOf("公里"));
                disUnit = "公里";
            }
        }

        String nextRoadName = naviInfo.getNextRoadName();
        AMapExitDirectionInfo exitDirectionInfo = naviInfo.getExitDirectionInfo();
        String[] nextName = {};
        String[] directionInfo = {};
        String enterType = "进入";
        String nextRoadExitInfo = "";
        // An exit direction replaces the next road name with its first direction entry. Any exit
        // name switches the enter word from "进入" to "去往" and supplies nextRoadExitInfo.
        if (exitDirectionInfo != null) {
            directionInfo = exitDirectionInfo.getDirectionInfo();
            nextName = exitDirectionInfo.getExitNameInfo();
            if (directionInfo.length > 0) {
                nextRoadName = directionInfo[0];
            }

            if (nextName.length > 0) {
                enterType = "去往";
            }
        }
        if (nextName.length > 0) {
            nextRoadExitInfo = nextName[0];
        }

        int routeRemainTime = naviInfo.getPathRetainTime();
        String timeTextC = RouteUtils.formatTime(routeRemainTime);
        int distance = naviInfo.getPathRetainDistance();
        String distanceC = RouteUtils.formatDistance(distance);

        int routeRemainTrafficLight = naviInfo.getRouteRemainLightCount();
        String currentRoadName = naviInfo.getCurrentRoadName();

        long currentTimeMill = System.currentTimeMillis();
        // Remaining seconds are turned into a clock time: with 600 s left at 14:00 the text is
        // "14:10到达". The 1000L multiplier makes the product a long.
        long eta = currentTimeMill + routeRemainTime * 1000L;
        String routeArriveTimeString = timeFormat.format(Long.valueOf(eta)) + "到达";

        // For order type 303, when at least one via point is reported, remaining time, distance,
        // arrival text and light count are taken from the first via point instead of the whole
        // path.
        if (getOrderType() == 303) {
            AMapNaviToViaInfo[] infos = naviInfo.getToViaInfo();
            AMapNaviToViaInfo mapNaviToViaInfo = null;
            if (infos != null && infos.length > 0) {
                mapNaviToViaInfo = infos[0];
                routeRemainTime = mapNaviToViaInfo.getTime();
                timeTextC = RouteUtils.formatTime(routeRemainTime);
                distance = mapNaviToViaInfo.getDistance();
                distanceC = RouteUtils.formatDistance(distance);
                eta = currentTimeMill + routeRemainTime * 1000L;
                routeArriveTimeString = timeFormat.format(Long.valueOf(eta)) + "到达";
                routeRemainTrafficLight = mapNaviToViaInfo.getTrafficlightNum();
            }
        }

        // A JSONException while building the message is swallowed, and nothing is sent.
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", 1);
            JSONObject subObj = new JSONObject();
            subObj.put("routeRemainDistance", distance);
            subObj.put("routeRemainDistanceC", distanceC);
            subObj.put("routeRemainTime", routeRemainTime);
            subObj.put("routeRemainTimeC", RouteUtils.formatHoursMinutes(timeTextC));
            subObj.put("currentRoadName", currentRoadName);
            subObj.put("nextRoadName", nextRoadName);
            subObj.put("segRemainDistance", curStepRetainDistance);
            subObj.put("segRemainDistanceC", retainCDist);
            subObj.put("segRemainDistanceCUnit", disUnit);
            subObj.put("routeArriveTime", routeArriveTimeString);
            subObj.put("nextRoadEnterType", enterType);
            subObj.put("nextRoadExitInfo", nextRoadExitInfo);
            subObj.put("routeRemainTrafficLight", routeRemainTrafficLight);
            obj.put("data", subObj);
            JsCallbackSender.getInstance().send(obj.toString());
        } catch (JSONException e) {
        }

    }

    /**
     * Builds marker options that draw the given view at the position. Anchors outside 0 to 1 on
     * either axis fall back to the centre, so (-1, 0.5) becomes (0.5, 0.5).
     */
    public final MarkerOptions createMarkerOptions(LatLng latlng, View view, double anchorU, double anchorV) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        if (anchorU >= 0 && anchorU <= 1.0 && anchorV >= 0 && anchorV <= 1.0) {
            markerOptions.anchor((float) anchorU, (float) anchorV);
        } else {
            markerOptions.anchor(0.5f, 0.5f);
        }
        return markerOptions;
    }

    /**
     * Passes the buffered trace locations to the map helper and to the registered JS trace
     * callback with errorCode 0; an empty list returns before either gets anything.
     */
    public final void sendTraceLocations() {
        List<SCTXTraceLocation> traceLocations = LocationManager2.getInstance().getTraceLocations();
        if (traceLocations.isEmpty()) {
            return;
        }
        naviCallback.setTraceLocations(traceLocations);
        JSONObject jo = new JSONObject();
        // Serialisation or callback failures are swallowed, but the map helper has already
        // received the locations by this point.
        try {
            jo.put("errorCode", 0);
            jo.put("locations", JsonUtil.toJson(traceLocations));
            JsFunctionCallback traceCallback = LocationManager2.getInstance().getJsCallback();
            if (traceCallback != null) {
                traceCallback.callback(jo.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only stores the given callback in gpsCallback for later use.
     */
    @Override
    public void getRotation(JsFunctionCallback callback) {
        gpsCallback = callback;
    }

    /**
     * Clears the container's margins and exits navigation right away; the overlay's switch to mode
     * 0 is posted 10 ms later, after the new layout params have been applied.
     */
    public void resetLayoutParams() {
        layoutParams.setMargins(0, 0, 0, 0);

        containerLayout.setLayoutParams(layoutParams);
        containerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NaviOverlayManager overlayView = getMapViewBridge(DriverNaviPage.this);
                overlayView.setMode(0);
            }
        }, 10L);

        exitNavi();
    }

    /**
     * Counts each upload attempt while uploading is enabled, then uploads only in order states
     * 35000, 45000 and 65000, the last two only while uploadAllowed is true.
     */
    public final void checkUploadRoute(AMapNaviPath naviPath) {
        if (uploadEnabled) {
            cameraSpeedMode++;
            if (getOrderStateValue() == 35000) {
                uploadNaviPath(naviPath);
            } else if (getOrderStateValue() == 45000 && uploadAllowed) {
                uploadNaviPath(naviPath);
            } else if (getOrderStateValue() == 65000 && uploadAllowed) {
                uploadNaviPath(naviPath);
            }
        }
    }

    /**
     * Parses pickup and end positions and icons from the JSON payload, handles a possible route
     * upload request, then resets per-order navigation flags and refreshes the map. The id
     * argument is not read.
     */
    @Override
    public void setLabel(final String id, final String data) {
        orderUpdated = true;
        // The map level is saved before anything is parsed, so it is recorded even when the
        // payload later fails to parse.
        savedMapLevel = mapViewBridge.getLevel();
        String endIcon = null;
        String pickUpIcon = null;
        LatLng pickupLatLng = null;
        LatLng endLatLng = null;
        // A parse failure is swallowed. Any position read before the failure is kept, and if
        // neither position was read the method returns at the null check below.
        try {
            JSONObject parseObj = new JSONObject(data);
            if (parseObj.has("pickUpPos")) {
                JSONObject pickUpPos = parseObj.optJSONObject("pickUpPos");
                if (pickUpPos != null) {
                    double lon = pickUpPos.optDouble("lon");
                    double lat = pickUpPos.optDouble("lat");
                    pickUpIcon = pickUpPos.optString("icon");
                    pickupLatLng = new LatLng(lat, lon);
                }
            }
            if (parseObj.has("endPos")) {
                JSONObject endPos = parseObj.optJSONObject("endPos");
                if (endPos != null) {
                    double lon = endPos.optDouble("lon");
                    double lat = endPos.optDouble("lat");
                    endIcon = endPos.optString("icon");
                    endLatLng = new LatLng(lat, lon);
                }
            }
            // When an upload is requested and the payload equals the previous one, the modified
            // route is uploaded if needsRefresh allows it. A different payload instead removes the
            // current order state from ignoredStates, so that state can be uploaded again.
            boolean isUploadRoute = parseObj.optBoolean("isUploadRouteMsg", false);
            if (isUploadRoute) {
                if (data.equals(pendingCallbackName)) {
                    if (needsRefresh()) {
                        AMapNaviPath naviPath = naviEngine.getNaviPath();
                        calcRouteSource = "modification_route";
                        uploadModifiedRoute(naviPath);
                    }
                } else {
                    if (ignoredStates != null && ignoredStates.contains(getOrderStateValue())) {
                        // The cast to Integer makes this remove by value rather than by index.
                        ignoredStates.remove((Integer) getOrderStateValue());
                    }
                }
            }
            // Saved after the comparison above, so the next call compares against this payload.
            pendingCallbackName = data;
            LogManager.log("sdk", "sdk_order_via", data);
        } catch (Exception e) {
        }
        // Without either position there is nothing to redraw, so icons, flags and points stay
        // unchanged.
        if (pickupLatLng == null && endLatLng == null) {
            return;
        }

        // A loaded end icon updates the existing marker, if there is one, and the overlay options
        // used for later route drawing.
        if (!TextUtils.isEmpty(endIcon)) {
            Bitmap endBitmap = BitmapLoader.loadBitmap(ajxContext, endIcon);
            if (endBitmap != null) {
                Marker endMarker = naviCallback.getEndMarker();
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(endBitmap);
                if (endMarker != null) {
                    endMarker.setIcon(bitmapDescriptor);
                }
                routeOverlayOptions.endPointIcon(bitmapDescriptor);
            }
        }

        if (!TextUtils.isEmpty(pickUpIcon)) {
            Bitmap startBitmap = BitmapLoader.loadBitmap(ajxContext, pickUpIcon);
            if (startBitmap != null) {
                Marker startMarker = naviCallback.getStartMarker();
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(startBitmap);
                if (startMarker != null) {
                    startMarker.setIcon(bitmapDescriptor);
                }
                routeOverlayOptions.startPointIcon(bitmapDescriptor);
            }
        }

        // Drops the cached entries for the current order and clears the handled and navigating
        // flags, so the refresh that follows starts from the new points.
        paramMap.remove(getCurrentId());
        activeOrders.remove(getCurrentId());
        routeHandled = false;
        isNavigating = false;
        if (endLatLng != null) {
            endPoi = new Poi(null, endLatLng, null);
        }
        if (pickupLatLng != null) {
            startPoi = new Poi(null, pickupLatLng, null);
        }
        notifyOrderCreate();
        naviCallback.refresh();
    }

    /**
     * Forwards the parallel-road switch to the engine; nothing happens if the engine is not set.
     */
    public void switchParallelRoad(int mode) {
        if (naviEngine != null) {
            naviEngine.switchParallelRoad(mode);
        }
    }

    /**
     * While the upload counter is at or below etaMode, the path is uploaded at once and its order
     * state recorded. Past that, only one delayed upload can be pending; any further calls are
     * dropped until it runs.
     */
    public final void uploadNaviPath(final AMapNaviPath naviPath) {

        // A path with fewer than five points makes the builder return null, and then nothing is
        // uploaded.
        if (cameraSpeedMode <= etaMode) {
            JSONObject navipath = buildRoutePathJson(naviPath, "yaw");
            if (navipath != null) {
                try {
                    openSdkRoute(navipath, false);
                    recordUploadedOrderState();
                } catch (Exception e) {
                    logUploadError(e);
                }
            }

            return;
        }
        // 超过直接上传次数后，延时上传一次
        if (uploadScheduleAllowed) {
            // The order id and state are captured now, so the delayed upload can be skipped if
            // either has changed by the time it runs.
            final String orderId0 = getCurrentId();
            final int orderState0 = getOrderStateValue();
            uploadScheduleAllowed = false;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reset first, so a later call can schedule a new delayed upload even if this
                    // one skips or fails.
                    uploadScheduleAllowed = true;
                    if (getCurrentId().equals(orderId0)
                            && getOrderStateValue() == orderState0) {
                        if (getNaviEngine(DriverNaviPage.this) != null) {
                            // The path is read from the engine when the runnable runs, not the
                            // path passed to the method, so the newest route is uploaded.
                            final JSONObject navipath = buildNaviPathJson(DriverNaviPage.this, getNaviEngine(DriverNaviPage.this).getNaviPath(), "yaw");
                            if (navipath != null) {
                                try {
                                    Analytics.postRequest("open_sdk_route", "navipath", navipath, new HttpClient.ResponseCallback() {
                                        @Override
                                        public void onResponse(int retCode, int reason1, String data, String description) {
                                            setNavigatingFlag(DriverNaviPage.this, true);
                                            getUploadState(DriverNaviPage.this);

                                            // A non-200 code is logged with the path and not
                                            // passed to the result handler. On 200, a body whose
                                            // "code" is 1 counts as success; an empty body, or one
                                            // that cannot be parsed, also counts as success
                                            // because the flag starts true.
                                            if (retCode != 200) {
                                                Map<String, String> errorPairs = new ArrayMap<String, String>();
                                                errorPairs.put("action", "uploadRouteFail");
                                                errorPairs.put("routePath", navipath.toString());
                                                LogManager.logMap("sdk", "sdk_calc_route_upload_fail", errorPairs);
                                            } else {
                                                boolean uploadSuccess = true;
                                                try {
                                                    if (!TextUtils.isEmpty(data)) {
                                                        JSONObject obj = new JSONObject(data);
                                                        int r = obj.getInt("code");
                                                        uploadSuccess = r == 1;
                                                    }
                                                } catch (Exception e) {
                                                }
                                                handleUploadResult(DriverNaviPage.this, uploadSuccess, data, navipath);
                                            }
                                        }
                                    });
                                    // Runs right after the request is issued, before its response
                                    // arrives.
                                    markUploadSent(DriverNaviPage.this);
                                } catch (Exception e) {
                                    handleUploadError(DriverNaviPage.this, e);
                                }
                            }
                        }
                    }
                }
            }, delayMultiplier * lastCameraSpeed);
        }
    }

    /**
     * Only stores the given callback in naviStateCallback.
     */
    @Override
    public void getTilt(JsFunctionCallback callback) {
        naviStateCallback = callback;
    }

    /**
     * 重算导航路径
     */
    public void recalculateRoute() {
        // Order states above 65000 are never recalculated.
        if ((orderState > 65000)) {
            return;
        }

        // A result other than 0, which is PERMISSION_GRANTED, means fine location is not granted,
        // so nothing is recalculated.
        if (ContextCompat.checkSelfPermission(AMapAppGlobal.getApplication(), "android.permission.ACCESS_FINE_LOCATION")
                != 0) {
            return; // 没权限不能检算
        }

        // Groups as (engine set and no path) or route not calculated. When it holds, the map is
        // refreshed, a toast is shown and the network wait flag is cleared; otherwise the method
        // returns without logging.
        if (naviEngine != null && (naviEngine.getNaviPath() == null)
                || !routeCalculated) {
            naviCallback.refresh();
            ToastUtil.showShortToast(ResourceUtil.getString2(R.string.navi_recalculate_route));
            waitingForNetwork = false;
        } else {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("orderId", getCurrentId());
            obj.put("action", "doReCalculateRoute");
            obj.put("orderState", getOrderStateValue());
            LogManager.log("sdk", "sdk_recalc_route", obj.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Uploads the path as a "common" route and records its order state. Unlike uploadNaviPath it
     * skips the counter and delay, and it passes true to openSdkRoute.
     */
    public final void uploadModifiedRoute(AMapNaviPath naviPath) {
        JSONObject navipath = buildRoutePathJson(naviPath, "common");
        if (navipath != null) {
            try {
                openSdkRoute(navipath, true);
                recordUploadedOrderState();
            } catch (Exception e) {
                logUploadError(e);
            }
        }
    }

    /**
     * Only clears onRouteCallback.
     */
    @Override
    public void showTraffic() {
        onRouteCallback = null;
    }

    /**
     * 开始导航
     */
    public final void startNavi(String type1, JsFunctionCallback callback) {
        startCount = 0;
        try {
            JSONObject obj = new JSONObject();
            obj.put("orderId", getCurrentId());
            LogManager.log("sdk", "sdk_start_navi", obj.toString());
        } catch (Exception e) {
        }
        if (jsBridge != null) {
            jsBridge.startSession(callback, context, type1);
        }
        isNavigating = false;
        NaviModeController.getInstance().setNaviModeCode(0);
        setupNaviView(0);
        if (!NetworkReachability.isConnected(AMapAppGlobal.getApplication())) {
            waitingForNetwork = true;
            startTimeout();
        }
    }

    /**
     * Logs an upload failure with the order id, order state and stack trace under
     * "upload_navipath".
     */
    public final void logUploadError(Exception e) {
        Map<String, String> errorPairs = new ArrayMap<String, String>();
        errorPairs.put("action", "uploadRouteByLog");
        errorPairs.put("orderId", getCurrentId());
        errorPairs.put("orderState", "" + getOrderStateValue());
        errorPairs.put("msg", "error:" + Log.getStackTraceString(e));
        LogManager.logMap("sdk", "upload_navipath", errorPairs);
    }

    /**
     * Only clears naviCallback2.
     */
    @Override
    public void hideTraffic() {
        naviCallback2 = null;
    }


    /**
     * Maps a type string to a numeric code; unknown strings give 10. Each "startEnd" call returns
     * a new, larger code, such as 202 and then 203.
     */
    public final int getOrderTypeCode(String type) {
        switch (type) {
            case "passenger":
                return 1;
            case "car":
                return 251;
            case "route":
                return 51;
            case "startEnd":
                return ++routeRequestCode;
            default:
                return 10;
        }
    }


    /**
     * 构建原始导航路径的Json数据
     *
     * @param naviPath 导航路径
     * @return Json数据
     */
    public final JSONObject buildRoutePathJson(AMapNaviPath naviPath, String type) {
        // Fewer than five coordinates, or none at all, is logged as a path error with its source
        // and route type, and null is returned so callers upload nothing.
        List<NaviLatLng> coordList = naviPath.getCoordList();
        if (coordList == null || coordList.size() < 5) {
            Map<String, String> errorPairs = new ArrayMap<String, String>();
            errorPairs.put("action", "sdk_navipath_error");
            errorPairs.put("orderId", getCurrentId());
            errorPairs.put("orderState", "" + getOrderStateValue());
            errorPairs.put("source", calcRouteSource);
            errorPairs.put("reason", coordList == null ? "coordList==null" : "coordList.size=" + coordList.size());
            errorPairs.put("orderSource", source);
            errorPairs.put("calcRouteType", type);
            LogManager.logMap("sdk", "sdk_navipath_error", errorPairs);
            return null;
        }

        JSONObject navipath = new JSONObject();
        StringBuilder sb = new StringBuilder();
        // Each point is rounded half-up to seven decimals and written as "lon,lat", with points
        // joined by ";". For example, 116.12345678 becomes 116.1234568.
        for (NaviLatLng latLng1 : coordList) {
            BigDecimal bigLng = new BigDecimal(latLng1.getLongitude());
            double lon = bigLng.setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue();
            BigDecimal bigLat = new BigDecimal(latLng1.getLatitude());
            double lat = bigLat.setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (sb.length() == 0) {
                sb.append(lon);
                sb.append(",");
                sb.append(lat);
            } else {
                sb.append(";");
                sb.append(lon);
                sb.append(",");
                sb.append(lat);
            }
        }
        // One timestamp serves as both the navigation time and, with "android" appended, the
        // navigation id, so each built path gets an id tied to its build time.
        long millis = System.currentTimeMillis();
        try {
            navipath.put("orderId", getCurrentId());
            navipath.put("orderState", getOrderStateValue());
            // A StringBuilder is passed as the value, so the JSON library stores its text.
            navipath.put("routePath", sb);
            navipath.put("navigationTime", millis);
            navipath.put("navigationId", millis + "android");
            navipath.put("retry", 0);
            navipath.put("orderSource", source);
            navipath.put("calcRouteType", type);
        } catch (JSONException e) {
        }
        return navipath;
    }


    @Override
    public void setLayer(String type) {
        if (jsBridge != null) {
            jsBridge.applyLayer(type);
        }
    }

    public NaviRouteHelper getMapController() {
        return naviCallback;
    }

    /**
     * Adds the current order state once; a duplicate state is not added again, and setLabel may
     * remove the state later.
     */
    public final void recordUploadedOrderState() {
        if (ignoredStates == null) {
            ignoredStates = new ArrayList<Integer>();
        }
        if (!ignoredStates.contains(getOrderStateValue())) {
            ignoredStates.add(getOrderStateValue());
        }
    }

}
