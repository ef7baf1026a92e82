/*
 * Runs the driver navigation page for an order: it reacts to order-state values, sets up the
 * navigation engine and route helper, uploads computed routes and reports events to analytics.
 * navPage must run before the other methods, because it creates routeHelper, naviEngine and
 * naviView and adds the listeners. Methods such as getRoutePointsJson and setMultipleRouteNaviMode
 * use routeHelper directly and expect that setup to have happened. Each state change resets the
 * request counters, may clear overlays and pending reach points, then calls a stage hook chosen by
 * the state value. Location fixes reach handleNaviLocation, which matches them against
 * markerDescriptions and reports reached points through pointReachedCallback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.SCTXNaviViewOptions;
import com.amap.sctx.SCTXTestConfig;
import com.amap.sctx.WayPointInfo;
import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.core.network.NetworkReachability;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverNaviPage extends OrderRouteOverlay {
    public RelativeLayout containerLayout;
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * Set by applyConfig to the configured remain distance multiplied by 1000, so a setting of 3
     * is stored as 3000.
     */
    public int lastRemainDistanceMeters;
    public int etaMode;
    /**
     * Set by applyConfig to the configured camera speed multiplied by 1000, in the same way as
     * lastRemainDistanceMeters.
     */
    public int lastCameraSpeed;
    public NaviController routeHelper;
    /**
     * Receives the string stored for a watched point once handleNaviLocation finds a fix within
     * reach distance of it. While this is null, no point is consumed and every point stays in the
     * map.
     */
    public JsFunctionCallback pointReachedCallback;
    public float lastSpeed;
    public long estimatedTime;
    /**
     * Obtained in navPage from AMapNavi.getInstance. navPage adds this page's parallel-road and
     * navi listeners to it.
     */
    public AMapNavi naviEngine;
    /**
     * Adapter added to naviEngine in navPage. A page set up later for the same order id removes
     * this adapter from the engine before adding its own.
     */
    public DriveListenerAdapter pathStore;
    public int routeDistance;
    public com.valdevia.global.Callback callbackSink;
    public int paddingLeft;
    public NaviViewConfig naviView;
    public int paddingTop;
    public JsFunctionCallback onInfoCallback;
    public int routeTime;
    public MapModeManager mapViewBridge;
    public JsFunctionCallback cameraCallback;
    public int paddingRight;
    public JsFunctionCallback gpsCallback;
    public int currentOrderState;
    public int paddingBottom;
    public View bubbleView;
    public int routeCount;
    public int viewWidth;
    public RelativeLayout.LayoutParams bubbleParams;
    public List<WayPointInfo> wayPoints;
    public int viewHeight;
    public List<Marker> wayPointMarkers;
    public double fromLatitude;
    public double fromLongitude;
    public double toLatitude;
    public List<Integer> routeIds;
    public double toLongitude;
    public IAjxContext ajxContext;
    public int mapHeight;
    /**
     * Created in navPage and added to naviEngine. A later page for the same order removes it only
     * when that page is a different instance.
     */
    public ParallelRoadListener parallelRoadListener = null;
    public boolean flagEnableNavi = false;
    public int retryTimes = 0;
    /**
     * Keyed by order id. The current order's entry is removed here and in paramMap when state
     * 55000 arrives.
     */
    public HashMap<String, String> activeOrders = new HashMap<>();
    public HashMap<String, String> paramMap = new HashMap<>();
    public boolean routeUploaded = false;
    public boolean routeRequested = false;
    public boolean completed = false;
    public boolean naviStarted = false;
    public boolean stateInitialized = false;
    public boolean waitingPassenger = false;
    public boolean primaryEnabled = true;
    public boolean secondaryEnabled = true;
    /**
     * cameraSpeedMode, firstRequest and requestRound are reset together to 0, true and 1 by both
     * onAjxOrderStateChange and applyConfig.
     */
    public int cameraSpeedMode = 0;
    public boolean firstRequest = true;
    public int requestRound = 1;
    /**
     * Cross-area drawing settings, filled in navPage only when sdkMode is set. The area is full
     * screen width by 6/11 of that width.
     */
    public AVectorCrossAttr areaAttr = new AVectorCrossAttr();
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    public WindowManager windowManager = (WindowManager) context.getSystemService("window");
    public boolean viewAttached = false;
    /**
     * Points to watch, each mapped to the string handed to pointReachedCallback. A reached entry
     * is removed. The whole map is cleared on state 35000 or any state of 65000 and above.
     */
    public Map<LatLng, String> markerDescriptions = new ArrayMap<>();
    /**
     * Holds the reach distance in meters, set in navPage from AppConfig.getReachDistance() and
     * compared against fix distances in handleNaviLocation.
     */
    public AtomicInteger calcRouteCount = new AtomicInteger(0);
    /**
     * Fix timestamp that handleNaviLocation compares each new fix time against.
     */
    public AtomicLong lastTimeAtomic = new AtomicLong(0L);
    /**
     * handleNaviLocation matches points only while issuedCount and handledCount hold equal values.
     */
    public AtomicLong issuedCount = new AtomicLong(0L);
    public AtomicLong handledCount = new AtomicLong(0L);
    public Polyline routeLine = null;
    public Marker startMarker = null;
    public int recalcCount = 0;
    public int yawCount = 0;
    public int routeIndex = 0;
    public int trafficCount = 0;
    public int offsetX = 0;
    public int offsetY = 0;
    public boolean mapLocked = false;
    public boolean mapTouched = false;
    public boolean crossVisible = false;
    public boolean laneVisible = false;
    /**
     * Read in navPage for the "pre" and "test" keys, each parsed as an int with "-1" as the
     * default.
     */
    public ConfigStore configStore = new ConfigStore(ConfigStore.PrefsSource.sdk_chenge_address);
    /**
     * Installed on routeHelper only when navPage is called with showOverlay false.
     */
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }
    };
    public boolean overlayAdded = false;
    public boolean finished = false;
    /**
     * onJsEvent forwards raw script results to this bridge.
     */
    public JsBridge jsBridge = new JsBridge(this);
    public View naviSetView = null;
    public RelativeLayout bubbleLayout = null;
    public int bubbleCount = 0;
    public boolean bubbleShown = false;
    public int lastIconType = -9999;
    public Bitmap crossBitmap = null;
    public final NightModeSettingPanel jsEventDispatcher = new NightModeSettingPanel(context);

    /**
     * These static helpers take the page explicitly. Setters return the value they assign so that
     * a call can stand inside an expression.
     */
    public static double setFromLatitude(DriverNaviPage page, double value) {
        page.fromLatitude = value;
        return value;
    }

    public static View setNaviSetView(DriverNaviPage page, View view) {
        page.naviSetView = view;
        return view;
    }

    public static boolean isCompleted(DriverNaviPage page) {
        return page.completed;
    }

    public static double setToLatitude(DriverNaviPage page, double value) {
        page.toLatitude = value;
        return value;
    }

    public static void requestNaviStateUpdate(DriverNaviPage page) {
        page.updateNaviState();
    }

    public static JsFunctionCallback getInfoCallback(DriverNaviPage page) {
        return page.onInfoCallback;
    }

    public static int setPaddingLeft(DriverNaviPage page, int value) {
        page.paddingLeft = value;
        return value;
    }

    public static boolean isViewAttached(DriverNaviPage page) {
        return page.viewAttached;
    }

    public static void dispatchNaviLocation(DriverNaviPage page, AMapNaviLocation location) {
        page.handleNaviLocation(location);
    }

    public static int setPaddingTop(DriverNaviPage page, int value) {
        page.paddingTop = value;
        return value;
    }

    public static boolean setViewAttached(DriverNaviPage page, boolean value) {
        page.viewAttached = value;
        return value;
    }

    public static JsFunctionCallback getCameraCallback(DriverNaviPage page) {
        return page.cameraCallback;
    }

    public static int setPaddingRight(DriverNaviPage page, int value) {
        page.paddingRight = value;
        return value;
    }

    public static int getRetryTimes(DriverNaviPage page) {
        return page.retryTimes;
    }

    public static boolean isEnableNavi(DriverNaviPage page) {
        return page.flagEnableNavi;
    }

    public static int setPaddingBottom(DriverNaviPage page, int value) {
        page.paddingBottom = value;
        return value;
    }

    public static int setRetryTimes(DriverNaviPage page, int value) {
        page.retryTimes = value;
        return value;
    }

    public static boolean isNaviStarted(DriverNaviPage page) {
        return page.naviStarted;
    }

    public static int setViewWidth(DriverNaviPage page, int value) {
        page.viewWidth = value;
        return value;
    }

    public static void dispatchRouteEvent(DriverNaviPage page, RouteEvent event) {
        page.handleRouteEvent(event);
    }

    public static NaviController getRouteHelper(DriverNaviPage page) {
        return page.routeHelper;
    }

    public static int getRouteIndex(DriverNaviPage page) {
        return page.routeIndex;
    }

    public static NightModeSettingPanel getJsEventDispatcher(DriverNaviPage page) {
        return page.jsEventDispatcher;
    }

    public static int setRouteIndex(DriverNaviPage page, int value) {
        page.routeIndex = value;
        return value;
    }

    public static HashMap getActiveOrders(DriverNaviPage page) {
        return page.activeOrders;
    }

    public static int setViewHeight(DriverNaviPage page, int value) {
        page.viewHeight = value;
        return value;
    }

    public static HashMap getParamMap(DriverNaviPage page) {
        return page.paramMap;
    }

    public static double setFromLongitude(DriverNaviPage page, double value) {
        page.fromLongitude = value;
        return value;
    }

    public static boolean isRouteUploaded(DriverNaviPage page) {
        return page.routeUploaded;
    }

    public static boolean checkShouldStartNavi(DriverNaviPage page) {
        return page.shouldStartNavi();
    }

    public static boolean setRouteUploaded(DriverNaviPage page, boolean value) {
        page.routeUploaded = value;
        return value;
    }

    public static double setToLongitude(DriverNaviPage page, double value) {
        page.toLongitude = value;
        return value;
    }

    public static boolean isOverlayAdded(DriverNaviPage page) {
        return page.overlayAdded;
    }

    public static boolean isCrossVisible(DriverNaviPage page) {
        return page.crossVisible;
    }

    public static boolean setOverlayAdded(DriverNaviPage page, boolean value) {
        page.overlayAdded = value;
        return value;
    }

    public static boolean setCrossVisible(DriverNaviPage page, boolean value) {
        page.crossVisible = value;
        return value;
    }

    public static boolean isFinished(DriverNaviPage page) {
        return page.finished;
    }

    public static boolean isLaneVisible(DriverNaviPage page) {
        return page.laneVisible;
    }

    public static String getAutoNaviConfig(DriverNaviPage page) {
        return page.getPersistedAutoNaviConfig();
    }

    public static boolean setLaneVisible(DriverNaviPage page, boolean value) {
        page.laneVisible = value;
        return value;
    }

    public static boolean isWaitingPassenger(DriverNaviPage page) {
        return page.waitingPassenger;
    }

    public static JsFunctionCallback getGpsCallback(DriverNaviPage page) {
        return page.gpsCallback;
    }

    @Override
    public void onAjxOrderStateChange(int state) {
        // A repeated state is ignored, so resets and stage hooks run once per distinct value. This
        // also applies to the replay in navPage when currentOrderState already matches.
        if (this.currentOrderState == state) {
            return;
        }

        this.cameraSpeedMode = 0;
        this.firstRequest = true;
        this.requestRound = 1;
        this.currentOrderState = state;
        this.stateInitialized = false;
        // States above 55000, for example 65000 or 75000, remove overlays before the stage hook
        // runs. State 55000 itself keeps them.
        if (state > 55000) {
            this.clearOverlays();
        }

        Analytics.getLogger().log("onAjxOrderStateChange orderState:" + state, "");
        try {
            // For example, state 35000 or 85000 clears pending reach points, while 45000 and 55000
            // keep them.
            if (state == 35000 || state >= 65000) {
                if (this.markerDescriptions != null && this.markerDescriptions.size() > 0) {
                    this.markerDescriptions.clear();
                }
            }

            JSONObject object = new JSONObject();
            object.put("orderId", this.getCurrentId());
            object.put("action", "onAjxOrderStateChange");
            object.put("orderState", "" + state);
            Analytics.logJson("sdk", "sdkSetOrderState", object.toString());
        }
        catch (Exception e) {
        }

        // The superclass sees the new state after the local resets and logging, and before the
        // stage hook below.
        super.onAjxOrderStateChange(state);
        switch (state) {
            // Both 35000 and 45000 call onPickupStarted. Any value not listed, such as 40000, gets
            // only the common steps above.
            case 35000: {
                this.onPickupStarted();
                break;
            }
            case 45000: {
                this.onPickupStarted();
                break;
            }
            case 55000: {
                this.lastSpeed = 0f;
                this.estimatedTime = 0;
                // Both maps are keyed by the current order id, so only that order's entries are
                // dropped.
                this.activeOrders.remove(this.getCurrentId());
                this.paramMap.remove(this.getCurrentId());
                this.onWaitingStarted();
                break;
            }
            case 65000: {
                this.finished = true;
                this.onServiceStarted();
                break;
            }
            case 75000: {
                this.onComplete();
                // Only 75000 also wipes every cached route upload. 85000, 100000 and 105000 call
                // onComplete and nothing more.
                RouteCacheManager.getInstance().clearAll();
                break;
            }
            case 85000: {
                this.onComplete();
                break;
            }
            case 100000: {
                this.onComplete();
                break;
            }
            case 105000: {
                this.onComplete();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Logs the outcome of a navigation path upload. On success, msg and ext are logged as empty
     * strings.
     */
    public final void upNaviPath(boolean success, String message, JSONObject ext) {
        Map map = new ArrayMap<>();
        map.put("action", success ? "Success" : "Fail");
        map.put("msg", success ? "" : message);
        // ext is read only on failure, so a caller may pass null on success but must pass an
        // object on failure.
        map.put("ext", success ? "" : ext.toString());
        map.put("orderId", this.getCurrentId());
        map.put("orderState", "" + this.getOrderStateValue());
        // The id is the current time in milliseconds followed by "android", for example
        // "1700000000000android".
        map.put("navigationId", System.currentTimeMillis() + "android");
        Analytics.logMap("sdk", "upload_navipath", map);
    }

    public final String getPersistedAutoNaviConfig() {
        // Returns an empty string when the persistent settings hold no "driverAutoNavi" value.
        return new ConfigStore("persistentSettingConfig").getString("driverAutoNavi", "");
    }

    /**
     * Posts route data, optionally caching it first. A non-200 status retries once after a delay.
     * A 200 status checks the body's code and passes the result to handleRouteResult.
     */
    public final void openSdkRoute(final JSONObject data, final boolean cache) {
        if (cache) {
            // The cache key joins order id and state, for example "42##35000". The later
            // markFailed and remove calls take the data string instead.
            RouteCacheManager.getInstance().save(this.getCurrentId() + "##" + this.getOrderStateValue(), data.toString());
        }

        EventLogger.post("open_sdk_route", "navipath", data, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, int errorCode, String response, String message) {
                // Only a non-200 status takes the retry path. A 200 with an error code is handled
                // below as a failed result.
                if (statusCode != 200) {
                    if (cache) {
                        RouteCacheManager.getInstance().markFailed(data.toString());
                    }

                    // Retry the upload once after a delay
                    DriverNaviPage.getNaviHandler(DriverNaviPage.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventLogger.post("open_sdk_route", "navipath", data, new HttpClient.ResponseCallback() {
                                @Override
                                public void onResponse(int retryStatusCode, int retryErrorCode, String retryResponse, String retryMessage) {
                                    // The retry outcome is only logged. handleRouteResult is not
                                    // called on this path, whether the retry succeeds or fails.
                                    Map<String, String> map = new ArrayMap<>();
                                    if (retryStatusCode == 200) {
                                        if (cache) {
                                            RouteCacheManager.getInstance().remove(data.toString());
                                        }

                                        map.put("action", "uploadRouteByLog");
                                        map.put("msg", retryResponse);
                                    }
                                    else {
                                        map.put("action", "uploadRouteFail");
                                        map.put("routePath", data.toString());
                                    }

                                    Analytics.logMap("sdk", "sdk_calc_route_upload_fail", map);
                                }
                            });
                        }
                    }, DriverNaviPage.getCalcDelay(DriverNaviPage.this));
                    return;
                }

                // After a 200 status the cached copy is removed before the body is parsed.
                if (cache) {
                    RouteCacheManager.getInstance().remove(data.toString());
                }

                // A body counts as a failure only when it is non-empty, parses, and has a "code"
                // other than 1. An empty body, a body that does not parse, or a body with no
                // "code" leaves success true.
                boolean success = true;
                try {
                    if (!TextUtils.isEmpty(response) && new JSONObject(response).getInt("code") != 1) {
                        success = false;
                    }
                }
                catch (Exception e) {
                }

                DriverNaviPage.handleRouteResult(DriverNaviPage.this, success, response, data);
            }
        });
    }

    @Override
    public void onJsEvent(String result) {
        JsBridge bridge = this.jsBridge;
        if (bridge != null) {
            bridge.dispatch(result);
        }
    }

    /**
     * Builds [{"latitude":..,"longitude":..}, ...] from routeHelper's remaining way points, in
     * list order. It returns null when the helper returns null and an empty array when there are
     * no points.
     */
    public final JSONArray getRoutePointsJson() {
        List<LatLng> points = this.routeHelper.getRemainingWayPoints();
        if (points != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < points.size(); ++i) {
                LatLng point = points.get(i);
                Double latitude = point.latitude;
                Double longitude = point.longitude;
                JSONObject object = new JSONObject();
                try {
                    object.put("latitude", latitude);
                    object.put("longitude", longitude);
                }
                catch (JSONException e) {
                }

                array.put(object);
            }

            return array;
        }

        return null;
    }

    @Override
    public void setMultipleRouteNaviMode(boolean enable) {
        // The mode is applied to the route helper first. The analytics log that follows is best
        // effort, and its failures are swallowed.
        this.routeHelper.setMultipleRouteNaviMode(enable);
        try {
            JSONObject object = new JSONObject();
            object.put("orderId", this.getCurrentId());
            object.put("action", "setMultipleRouteNaviMode");
            object.put("value", enable);
            object.put("orderState", this.getOrderStateValue());
            Analytics.logJson("sdk", "sdk_muti_route", object.toString());
        }
        catch (Exception e) {
        }
    }

    /**
     * Reads the orderState field directly. This can differ from currentOrderState, which changes
     * only through onAjxOrderStateChange.
     */
    public int getOrderStateValue() {
        return this.orderState;
    }

    public SCTXNaviViewOptions getNaviViewOptions() {
        return this.naviView.getOptions();
    }

    @Override
    public void getNormalWayPoints(JsFunctionCallback callback) {
        JSONArray array = this.getRoutePointsJson();
        // The callback may receive null when routeHelper reports no way points. The log below is
        // written even when callback is null.
        if (callback != null) {
            callback.callback(array);
        }

        try {
            JSONObject object = new JSONObject();
            object.put("action", "getNormalRemainingWayPoint");
            object.put("data", array);
            Analytics.logJson("sdk", "normal_way_point", object.toString());
        }
        catch (Exception e) {
        }
    }

    /**
     * cloudConfig is not read. The values come from AppConfig.getNaviSettings().
     */
    public final void applyConfig(ConfigStore cloudConfig) {
        this.cameraSpeedMode = 0;
        this.firstRequest = true;
        this.requestRound = 1;
        AppConfig.NaviSettings settings = AppConfig.getNaviSettings();
        this.lastRemainDistanceMeters = settings.remainDistance * 1000;
        this.etaMode = settings.etaMode;
        this.lastCameraSpeed = settings.cameraSpeed * 1000;
        this.primaryEnabled = settings.primaryEnabled;
        this.secondaryEnabled = settings.secondaryEnabled;
    }

    /**
     * A negative level turns camera levels off. Zero or above turns them on and applies the level.
     */
    @Override
    public void setCameraLevel(int level) {
        if (this.routeHelper == null) {
            // This is a no-op until navPage has created routeHelper.
            return;
        }

        // In state 55000, level changes are ignored while a start marker or route line is on the
        // map.
        if (this.getOrderStateValue() == 55000 && (this.startMarker != null || this.routeLine != null)) {
            return;
        }

        if (level < 0) {
            this.routeHelper.setCameraLevelEnabled(false);
        }
        else {
            this.routeHelper.setCameraLevelEnabled(true);
            this.routeHelper.setCameraLevel(level);
        }
    }

    // Fires the callback for the first stored point that lies within the reach distance
    public final void handleNaviLocation(AMapNaviLocation location) {
        // A fix less than 1000 ms after the stored time only updates that stored time and is
        // dropped.
        try {
            Long time = location.getTime();
            if (time - this.lastTimeAtomic.get() < 1000L) {
                this.lastTimeAtomic.set(time);
                return;
            }

            // Matching runs only when points are pending and issuedCount equals handledCount.
            if (this.markerDescriptions != null && this.markerDescriptions.size() > 0 && this.handledCount.get() == this.issuedCount.get()) {
                NaviLatLng coord = location.getCoord();
                LatLng current = new LatLng(coord.getLatitude(), coord.getLongitude());
                Iterator<Map.Entry<LatLng, String>> iterator = this.markerDescriptions.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = iterator.next();
                    // The distance is truncated to whole meters before comparing. With a reach of
                    // 50, a distance of 49.9 m becomes 49 and matches, while 50.2 m becomes 50 and
                    // does not.
                    if ((int) AMapUtils.calculateLineDistance((LatLng) entry.getKey(), current) < this.calcRouteCount.get()) {
                        JsFunctionCallback callback = this.pointReachedCallback;
                        if (callback != null) {
                            callback.callback(entry.getValue());
                            // Only one point is reported per fix. Removing it through the iterator
                            // keeps the loop from failing on the map change.
                            iterator.remove();
                            return;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
        }
    }

    @Override
    public void setInfoCallback(JsFunctionCallback callback) {
        this.onInfoCallback = callback;
    }

    /**
     * Sets up the page. It configures drawing and the SDK test environment, builds and configures
     * routeHelper, gets the engine and swaps listeners, replays the current order state, then
     * positions markers and hands naviView to the map bridge.
     */
    public final void navPage(IAjxContext context, MapModeManager stateManager, RelativeLayout layout, boolean showOverlay) {
        if (this.sdkMode) {
            this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
            // The rect height is width * 6 / 11 in integer math. For a width of 1080 this gives
            // 6480 / 11 = 589.
            this.areaAttr.stAreaRect = new Rect(0, 0, this.displayMetrics.widthPixels, this.displayMetrics.widthPixels * 6 / 11);
            this.areaAttr.stAreaColor = Color.argb(0xD9, 0x5F, 0x5F, 0x5F);
            this.areaAttr.fArrowBorderWidth = DimensionUtils.dipToPixel(this.context, 22.0F);
            this.areaAttr.stArrowBorderColor = Color.argb(0, 0, 50, 20);
            this.areaAttr.fArrowLineWidth = DimensionUtils.dipToPixel(this.context, 18.0F);
            this.areaAttr.stArrowLineColor = Color.argb(0xFF, 0xFF, 0xFD, 0x41);
            this.areaAttr.dayMode = true;
        }

        NativeBridge.getInstance().register(this);
        NativeBridge.getInstance().setMapModeManager(stateManager);
        NativeBridge.getInstance().setRouteOverlayOptions(this.routeOverlayOptions);
        this.mapViewBridge = stateManager;
        this.ajxContext = context;
        this.containerLayout = layout;
        this.naviView = new NaviViewConfig();
        // The navi view starts disabled, and the map bridge receives it at the end of setup.
        this.naviView.setEnabled(false);
        this.naviView.setRouteOverlayOptions(this.routeOverlayOptions);
        // With showOverlay false the page also handles map-mode changes, sets padding and installs
        // the info window adapter.
        if (!showOverlay) {
            this.mapViewBridge.setMapModeListener(this.mapModeListener);
        }

        // A square of 60 dp per side, converted to pixels.
        this.layoutParams = new RelativeLayout.LayoutParams(TextMeasurer.dipToPx(this.context, 60), TextMeasurer.dipToPx(this.context, 60));
        this.overlayAdded = false;
        // Integer.parseInt throws if the stored value is not a number. The default "-1" means no
        // pre environment is stored.
        int preEnv = Integer.parseInt(this.configStore.getString("pre", "-1"));
        Integer.parseInt(this.configStore.getString("test", "-1"));
        // In any build type other than "publish", test mode is on: with the stored pre value when
        // one is set, otherwise with 1 plus a test key.
        if (!"publish".equals(BuildInfo.getBuildType())) {
            if (preEnv != -1) {
                SCTXTestConfig.setTestEnable(true, preEnv);
            }
            else {
                SCTXTestConfig.setTestEnable(true, 1);
                SCTXTestConfig.setTestKey(BuildInfo.getTestKey());
            }

            Analytics.getLogger().log("\u8bbe\u7f6e\u5f00\u5e73key\uff1aSCTXTestConfig.setTestKey(" + BuildInfo.getTestKey() + ")", null);
        }

        boolean keepAlive = AppConfig.isKeepAliveEnabled();
        SCTXConfig.setKeepAliveEnable(keepAlive);
        Analytics.getLogger().log("SCTXConfig.setKeepAliveEnable(" + keepAlive + ")", null);
        // routeHelper is created here, and the calls that follow configure it before the order's
        // points are set.
        this.routeHelper = new NaviController(stateManager, this.context, this.routeOverlayOptions, showOverlay);
        this.routeHelper.setNoParkingEnabled(this.noParkingEnable == 1);
        this.routeHelper.setForbidParkingListener(this.forbidParkingListener);
        this.routeHelper.setMultipleRouteNaviMode(this.multipleRouteNaviMode);
        this.routeHelper.setRouteEnabled(true);
        this.routeHelper.setOnSelectRouteListener(this.selectRouteListener);
        // A showRouteWaiting of 1 gives waiting mode 1 and shows waiting. Any other value gives
        // mode 2 and hides it.
        this.routeHelper.setWaitingMode(this.showRouteWaiting == 1 ? 1 : 2);
        this.routeHelper.setShowWaiting(this.showRouteWaiting == 1);
        ConfigStore cloudConfig = new ConfigStore(ConfigStore.PrefsSource.APP_Cloud_Config);
        int routeEtaMode = AppConfig.getEtaMode();
        // This reach distance is the threshold that handleNaviLocation applies to each fix.
        this.calcRouteCount.set(AppConfig.getReachDistance());
        Analytics.getLogger().log("DriverRouteManager etaMode: " + routeEtaMode + " serviceType: " + this.serviceType + " mIsCarSharingOrder:" + this.hasPassengersWay, null);
        // The helper gets the configured eta mode only when it is 1 and the order has passengers'
        // way points. Otherwise it gets 0, for example 2 becomes 0.
        this.routeHelper.setEtaMode(this.context, routeEtaMode != 1 || !this.hasPassengersWay ? 0 : routeEtaMode);
        this.applyConfig(cloudConfig);
        this.routeHelper.setRouteStrategy(this.routeStrategy);
        // When a middle position exists, the three-point form is used. Otherwise only start and
        // end are set.
        if (this.midPos != null) {
            this.setOrderWithStart(this.orderProperty, this.startPos, this.midPos, this.endPos);
        }
        else {
            this.setOrderPoints(this.orderProperty, this.startPos, this.endPos);
        }

        if (this.delaySeconds > 0) {
            // delaySeconds is converted to milliseconds, so 3 becomes 3000. A value of 0 or less
            // leaves the helper's delay unchanged.
            this.routeHelper.setRequestDelay(this.delaySeconds * 1000);
        }

        this.routeHelper.setDriverRouteCallback(this.driverRouteCallback);
        if (!showOverlay) {
            this.routeHelper.setInfoWindowAdapter(this.infoWindowAdapter);
        }

        try {
            // If getInstance throws AMapException, the exception is swallowed and naviEngine keeps
            // its previous value.
            this.naviEngine = AMapNavi.getInstance(context.getNativeContext());
        }
        catch (AMapException e) {
        }

        if (!this.closeNetworkNavi) {
            LocationService.getInstance().setNetworkLocationEnabled(true);
        }

        // Forwards the parallel and elevated road flags to the page's callback, the native bridge
        // and analytics.
        this.parallelRoadListener = new ParallelRoadListener() {
            @Override
            public void notifyParallelRoad(AMapNaviParallelRoadStatus status) {
                if (status == null) {
                    return;
                }

                int parallelFlag = status.getmParallelRoadStatusFlag();
                int elevatedFlag = status.getmElevatedRoadStatusFlag();
                // The page callback fires only while an order is in progress. The analytics log
                // below is written in every case.
                if (DriverNaviPage.getParallelCallback(DriverNaviPage.this) != null && DriverNaviPage.this.isOrderInProgress()) {
                    DriverNaviPage.getParallelCallback(DriverNaviPage.this).callback(parallelFlag, elevatedFlag);
                }

                // In sdkMode the flags go to the native bridge as
                // {"type":13,"data":{"flag":..,"hwflag":..}}.
                if (DriverNaviPage.this.sdkMode) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 13);
                        JSONObject flags = new JSONObject();
                        flags.put("flag", parallelFlag);
                        flags.put("hwflag", elevatedFlag);
                        object.put("data", flags);
                        NativeBridge.getInstance().send(object.toString());
                    }
                    catch (JSONException e) {
                    }
                }

                Map map = new ArrayMap<>();
                map.put("action", "notifyParallelRoad");
                map.put("orderId", DriverNaviPage.this.getCurrentId());
                map.put("flag", "" + parallelFlag);
                map.put("hwflag", "" + elevatedFlag);
                Analytics.logMap("sdk", "notify_parallel_road", map);
            }
        };
        this.naviEngine.addParallelRoadListener(this.parallelRoadListener);
        try {
            // A listener already registered for this order id has its navi adapter removed from
            // the engine, so the engine does not feed two adapters for the same order.
            OrderStateListener previous = OrderStateListenerManager.getInstance().getListener(this.orderId);
            if (previous != null) {
                this.naviEngine.removeAMapNaviListener(((DriverNaviPage) previous).pathStore);
                ParallelRoadListener previousParallel = ((DriverNaviPage) previous).parallelRoadListener;
                // The parallel listener is removed only from another instance, because this page's
                // own listener was added just above.
                if (previous != this && previousParallel != null) {
                    this.naviEngine.removeParallelRoadListener(previousParallel);
                }
                Analytics.getLogger().log("mAMapNavi.removeAMapNaviListener:" + previous, null);
            }
        }
        catch (Exception e) {
        }

        // The new adapter is added after any previous one is removed.
        this.pathStore = new DriveListenerAdapter(this.naviListener);
        this.naviEngine.addAMapNaviListener(this.pathStore);
        // Replays the current order state so that its stage hook and resets run now. The replay is
        // skipped when currentOrderState already equals orderState.
        this.onAjxOrderStateChange(this.orderState);
        if (!showOverlay) {
            this.setPadding(this.offsetLeft, this.offsetTop, this.offsetRight, this.offsetBottom);
        }

        NetworkReachability.addNetworkChangeListener(this.context, this.networkStateListener);
        // Explicit way points go to the helper, and the overlay's own way-point markers are
        // hidden.
        if (this.wayPoints != null && this.wayPoints.size() > 0) {
            this.routeHelper.setWayPoints(this.wayPoints);
            this.routeOverlayOptions.setWayPointVisible(false);
        }

        // The car, start and end markers are made unclickable and stacked by z-index values from
        // getOrderTypeCode.
        if (this.routeHelper.getCarMarker() != null) {
            ((Marker) this.routeHelper.getCarMarker()).setClickable(false);
            ((Marker) this.routeHelper.getCarMarker()).setZIndex(this.getOrderTypeCode("car"));
        }

        if (this.routeHelper.getStartMarker() != null) {
            this.routeHelper.getStartMarker().setClickable(false);
            this.routeHelper.getStartMarker().setZIndex(this.getOrderTypeCode("startEnd"));
            this.routeHelper.getStartMarker().setAnchor(((float) this.startAnchorX), ((float) this.startAnchorY));
            // Start and end markers are hidden when the order has passengers' way points.
            if (this.hasPassengersWay) {
                this.routeHelper.getStartMarker().setVisible(false);
            }
        }

        if (this.routeHelper.getEndMarker() != null) {
            this.routeHelper.getEndMarker().setClickable(false);
            this.routeHelper.getEndMarker().setZIndex(this.getOrderTypeCode("startEnd"));
            this.routeHelper.getEndMarker().setAnchor(((float) this.endAnchorX), ((float) this.endAnchorY));
            if (this.hasPassengersWay) {
                this.routeHelper.getEndMarker().setVisible(false);
            }
        }

        // naviView is handed to the map bridge only after all other setup, followed by map mode 0.
        this.mapViewBridge.setNaviViewConfig(this.naviView);
        this.mapViewBridge.setMode(0);
    }
}
