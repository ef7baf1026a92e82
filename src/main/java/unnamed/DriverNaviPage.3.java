/*
 * Drives the driver-side navigation page on top of OrderRouteOverlay. It keeps the page state: JS
 * callbacks, the AMapNavi handle, the overlay manager, the route style and the cross, lane and
 * speed values. Two anonymous listeners react to outside events. The network listener tracks
 * connection loss and recovery. The NaviViewListener moves the page between the plain route view
 * and turn-by-turn navigation; it resizes the route line, sends HUD messages, fires bridge events
 * and adds or removes a custom middle view. Many small static helpers take the page as an
 * argument, so other classes can read and write its fields and call its methods.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.core.network.NetworkReachability;
import com.autonavi.core.network.NetworkType;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state for one navigation page. Most fields are public and are also reached through the
 * static helpers further down. The constructor runs super() first and then initNavi, so the field
 * initializers below have already run when initNavi starts.
 */
public class DriverNaviPage extends OrderRouteOverlay {
    public RelativeLayout naviContainer;
    public RelativeLayout.LayoutParams middleViewParams;
    /**
     * Counter that incrementRequestCount reads and then increases. Callers get the value it had
     * before the increase.
     */
    public int requestCount;
    public int viewPaddingLeft;
    public int viewPaddingTop;
    public int viewPaddingRight;
    public CrossOverlay crossOverlay;
    public String pendingAjxPage;
    public String lastAjxPage;
    /**
     * JS callbacks held by the page. Each is read through a static getter; this code never checks
     * any of them for null except where the listener below does so itself.
     */
    public JsFunctionCallback naviStateCallback;
    public JsFunctionCallback infoCallback;
    public JsFunctionCallback routeCallback;
    public JsFunctionCallback hudCallback;
    public JsFunctionCallback locationCallback;
    public float lastSpeed;
    public long lastUpdateTime;
    public LinearLayout infoWindowLayout;
    public AMapNavi aMapNavi;
    public NaviStateHolder naviStateHolder;
    /**
     * Set to 1 when onViewModeChange starts the navi module, and to 0 when it falls back to the
     * plain view.
     */
    public int naviMode;
    public int cameraSpeedLimit;
    public com.valdevia.global.Callback bridgeCallback;
    public int cameraWarnDistance;
    public int routeStep;
    public NaviRouteStyle routeStyle;
    public int routeCount;
    public JsFunctionCallback etaCallback;
    public int lastRemainDistance;
    public NaviOverlayManager overlayManager;
    public int startCount;
    public View middleView;
    public int lastCameraSpeed;
    public RelativeLayout.LayoutParams containerLayoutParams;
    /**
     * Kept as a double, unlike the int remaining length and time fields further down.
     */
    public double lastDistance;
    public IAjxContext ajxContext;
    public int pendingNaviType;
    /**
     * The fields from here on start with explicit defaults; the fields above start at the Java
     * defaults of 0, null or false.
     */
    public ParallelRoadListener parallelRoadListener = null;
    public int routeIndex = 0;
    public boolean paused = false;
    public boolean released = false;
    public String lastOrderData = null;
    /**
     * Compared with 1 or 2 in onMapTypeChanged. Because it starts at 0, the first map type event
     * always counts as a change.
     */
    public int mapType = 0;
    public HashMap<String, String> paramMap = new HashMap<>();
    /**
     * Set to true when the network listener sees NetworkType.NONE. While it is true, later network
     * changes call onNetworkRestored.
     */
    public boolean hasCountDownNetwork = false;
    public boolean naviStarted = false;
    public boolean calculating = false;
    public boolean pendingSwitch = false;
    /**
     * Tag for why the next route calculation runs. It starts as the first-calculation value and is
     * replaced through setCalcRouteSource.
     */
    public String calcRouteSource = "first_calculate_route";
    /**
     * Cleared when the navi module starts, so a new navigation does not begin in overview.
     */
    public boolean overview = false;
    public boolean showTraffic = true;
    public boolean showCamera = true;
    public int trafficBarState = 0;
    public boolean voiceEnabled = true;
    /**
     * Starts at 1, so the first nextRequestSequence call returns 1 and leaves 2 in the field.
     */
    public int requestSequence = 1;
    public AVectorCrossAttr crossAttr = new AVectorCrossAttr();
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Read while the field initializers run, which is after the superclass constructor has
     * returned. appContext therefore has to be ready by then.
     */
    public WindowManager windowManager = (WindowManager) appContext.getSystemService("window");
    public boolean smallCrossImage = false;
    /**
     * Text for map points keyed by LatLng. It is an ArrayMap, so lookups rely on LatLng equality
     * and hash codes.
     */
    public Map<LatLng, String> markerDescriptions = new ArrayMap<>();
    /**
     * The atomic counters and timestamps can be read and updated from threads other than the one
     * that owns the page, without extra locking.
     */
    public AtomicInteger calcRouteCount = new AtomicInteger(0);
    public AtomicLong broadcastTime = new AtomicLong(0L);
    /**
     * The two command timestamps can hold the latest and the one before it, so the gap between two
     * commands can be measured.
     */
    public AtomicLong lastRoadCommandTime = new AtomicLong(0L);
    public AtomicLong previousRoadCommandTime = new AtomicLong(0L);
    public Polyline routeLine = null;
    public Marker startMarker = null;
    public Polygon routePolygon = null;
    public BitmapDescriptor markerIcon = null;
    public int cameraIntervalCount = 0;
    public int crossCount = 0;
    public int currentSpeed = 0;
    public int arriveCount = 0;
    public int remainLength = 0;
    public int remainTime = 0;
    public boolean crossVisible = false;
    public boolean naviVisible = false;
    public long lastCheckTime = 0L;
    /**
     * -1 means no route layer has been chosen yet; setCurrentRouteLayer stores the real layer.
     */
    public int currentRouteLayer = -1;
    public boolean orderUpdated = false;
    public boolean rerouteNeeded = false;
    public boolean crossShowing = false;
    /**
     * Preference store opened with the sdk_chenge_address key when the page is built.
     */
    public PrefsStore configStore = new PrefsStore(PrefsStore.Key.sdk_chenge_address);
    /**
     * Both methods return null, so this adapter supplies no custom view for either the info window
     * frame or its contents.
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
    /**
     * Logs every network change with the navi state and the loss flag. A change to NONE sets the
     * flag, shows a retry toast and calls onNetworkLost. Any other type calls onNetworkRestored,
     * but only once the flag has been set by an earlier loss.
     */
    public NetworkReachability.NetworkStateChangeListener networkStateListener = new NetworkReachability.NetworkStateChangeListener() {
        @Override
        public void networkStateChanged(NetworkType type) {
            Map map = new ArrayMap<>();
            map.put("action", "networkStateChanged");
            // The values are string-concatenated, so the log map holds text such as "true" or the
            // enum name, never raw objects.
            map.put("isInNavi", "" + DriverNaviPage.this.isNaviRunning());
            map.put("type", "" + type);
            map.put("hasCountDownNetwork", "" + DriverNaviPage.getHasCountDownNetwork(DriverNaviPage.this));
            StatsLogger.log("sdk", "network_state", map);
            if (type == NetworkType.NONE) {
                DriverNaviPage.setHasCountDownNetwork(DriverNaviPage.this, true);
                ToastHelper.show(ResourceHelper.getString(R.string.error_network_failure_retry));
                DriverNaviPage.this.onNetworkLost();
            } else if (DriverNaviPage.getHasCountDownNetwork(DriverNaviPage.this)) {
                DriverNaviPage.this.onNetworkRestored();
            }
        }
    };
    public boolean finished = false;
    public boolean restarting = false;
    public boolean firstShow = true;
    public NaviInfo currentNaviInfo = null;
    public boolean laneVisible = false;
    public AMapLaneInfo currentLaneInfo = null;
    public String laneShowFlag = "0";
    public AMapNaviCross currentCross = null;
    public String crossShowFlag = "0";
    public Bitmap crossBitmap = null;
    public String crossType = "0";
    /**
     * Starts at 1. This code only stores the value and does not read it.
     */
    public int broadcastMode = 1;
    public AMapNaviLocation currentLocation = null;
    /**
     * Both objects are built with this page while the field initializers run. They are therefore
     * ready before initNavi runs from the constructor.
     */
    public CustomViewProvider customViewProvider = new CustomViewProvider(this);
    public NaviHandler uiHandler = new NaviHandler(this);
    /**
     * Starting status value. This code only stores it.
     */
    public int naviStatus = 201;
    public View naviSetView = null;
    public RelativeLayout middleViewContainer = null;
    /**
     * Tracks whether the custom middle view is in middleViewContainer. onViewModeChange checks it
     * before adding the view and clears it after removing it, so the view is never added twice.
     */
    public int retryTimes = 0;
    public boolean middleViewAdded = false;
    /**
     * Callbacks from the navi view. They map user actions and module changes onto the page state,
     * the bridge events, HUD messages and stats logs.
     */
    public NaviViewListener naviViewListener = new NaviViewListener() {
        @Override
        public void onTrackModeChanged(NaviRouteStyle.TrackMode trackMode) {
            Map map = new ArrayMap<>();
            map.put("action", "sdk.changeTrackMode");
            map.put("type", "" + trackMode);
            map.put("state", SdkSession.getInstance().getState().getString("caption", ""));
            StatsLogger.log("sdk", "sdk_callback", map);
        }

        @Override
        public void onMapTypeChanged(NaviRouteStyle.MapEvent event) {
            // Map type 3 becomes mode 1 and every other type becomes mode 2. Example: type 3 while
            // mapType holds 2 stores 1, pushes mode 1 to the bridge and to onMapModeChanged, then
            // logs it. A second type 3 event does nothing.
            int mode;
            if (MapEngine.getInstance().getMapView().getMapType() == 3) {
                mode = 1;
            } else {
                mode = 2;
            }
            if (DriverNaviPage.getMapType(DriverNaviPage.this) != mode) {
                DriverNaviPage.setMapType(DriverNaviPage.this, mode);
                NaviEventBridge.getInstance().setMapMode(mode);
                DriverNaviPage.this.onMapModeChanged(mode);
                Map map = new ArrayMap<>();
                map.put("action", "onMapTypeChanged");
                map.put("orderId", DriverNaviPage.this.getOrderId());
                map.put("mapMode", "" + mode);
                StatsLogger.log("sdk", "sdk_callback", map);
            }
        }

        // Removes the container margins at once, but switches the overlay display mode to 0 only
        // about 10 ms later through postDelayed. The new layout params can then take effect first.
        // Then it clears the settings view, sets bridge state 2, exits navi and sends onStopNavi.
        @Override
        public boolean onNaviBackClick() {
            DriverNaviPage.this.containerLayoutParams.setMargins(0, 0, 0, 0);
            DriverNaviPage.getNaviContainer(DriverNaviPage.this).setLayoutParams(DriverNaviPage.this.containerLayoutParams);
            DriverNaviPage.getNaviContainer(DriverNaviPage.this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    DriverNaviPage.getOverlayManager(DriverNaviPage.this).setDisplayMode(0);
                }
            }, 10L);
            DriverNaviPage.setNaviSetView(DriverNaviPage.this, null);
            NaviEventBridge.getInstance().setNaviState(2);
            DriverNaviPage.exitNavi(DriverNaviPage.this);
            NaviEventBridge.getInstance().sendEvent("onStopNavi", null);
            // Returning true tells the caller the back click was handled here.
            return true;
        }

        @Override
        public void onNaviSettingClick() {
            DriverNaviPage.this.showNaviSetLayout();
        }

        // First reports the new mode to the show-mode JS callback as {orderId, type 2, mode}. Any
        // exception there is swallowed, so the rest of the method still runs.
        @Override
        public void onNaviViewShowMode(int mode) {
            if (DriverNaviPage.getShowModeCallback(DriverNaviPage.this) != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("orderId", DriverNaviPage.this.getOrderId());
                    object.put("type", 2);
                    object.put("mode", mode);
                    DriverNaviPage.getShowModeCallback(DriverNaviPage.this).callback(object.toString());
                } catch (Exception e) {}
            }
            // Mode 1 during a running navigation widens the route line to 36 dp. The wide flag
            // makes this happen once, until onOverviewButtonClick clears it again.
            if (mode == 1 && DriverNaviPage.this.isNaviRunning() && !DriverNaviPage.isWideRouteLine(DriverNaviPage.this)) {
                DriverNaviPage.setWideRouteLine(DriverNaviPage.this, true);
                DriverNaviPage page = DriverNaviPage.this;
                page.routeOptions.routeLineWidth(ScreenUtil.dp2px(DriverNaviPage.getAjxContext(page).getNativeContext(), 36));
                DriverNaviPage.getRouteStyle(DriverNaviPage.this).update(DriverNaviPage.this.routeOptions);
                DriverNaviPage.getOverlayManager(DriverNaviPage.this).applyRouteStyle(DriverNaviPage.getRouteStyle(DriverNaviPage.this));
                DriverNaviPage.getOverlayManager(DriverNaviPage.this).getNaviView().setNaviShowMode(1);
            }
            if (DriverNaviPage.this.hudEnabled) {
                // HUD message type depends on the mode: 1 sends 9, 2 sends 8, and any other value
                // sends 7. Each message carries data {value: "1"}.
                int hudType = mode == 1 ? 9 : mode == 2 ? 8 : 7;
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", hudType);
                    JSONObject object2 = new JSONObject();
                    object2.put("value", "1");
                    object.put("data", object2);
                    HudSender.getInstance().send(object.toString());
                } catch (JSONException e) {}
            }
            Map map = new ArrayMap<>();
            map.put("action", "onNaviViewShowMode");
            map.put("type", "" + mode);
            StatsLogger.log("sdk", "navi_show_mode", map);
        }

        // Puts the route line back to 32 dp and clears the wide flag. The next show mode 1 during
        // navigation can then widen it again.
        @Override
        public void onOverviewButtonClick() {
            DriverNaviPage.setWideRouteLine(DriverNaviPage.this, false);
            DriverNaviPage page = DriverNaviPage.this;
            page.routeOptions.routeLineWidth(ScreenUtil.dp2px(DriverNaviPage.getAjxContext(page).getNativeContext(), 32));
            DriverNaviPage.getRouteStyle(DriverNaviPage.this).update(DriverNaviPage.this.routeOptions);
            DriverNaviPage.getOverlayManager(DriverNaviPage.this).applyRouteStyle(DriverNaviPage.getRouteStyle(DriverNaviPage.this));
        }

        // Always stores the reported module first. A non-zero code is treated as an error: it is
        // logged, onNaviError is sent, and sctxStateError is sent with fromType "sctx" for module
        // 1 or "navi" otherwise. The method then returns without changing the view.
        @Override
        public void onViewModeChange(int code, int naviModule) {
            DriverNaviPage.accessSetNaviModule(DriverNaviPage.this, naviModule);
            if (code != 0) {
                Map map = new ArrayMap<>();
                map.put("action", "onViewModeChange");
                map.put("orderId", DriverNaviPage.this.getOrderId());
                map.put("code", "" + code);
                map.put("naviModule", "" + naviModule);
                StatsLogger.log("sdk", "sdk_callback", map);
                NaviEventBridge.getInstance().sendEvent("onNaviError", null);
                try {
                    JSONObject object = new JSONObject();
                    object.put("fromType", naviModule == 1 ? "sctx" : "navi");
                    object.put("code", "" + code);
                    object.put("msg", "");
                    AjxEvents.dispatch("sctxStateError", object);
                } catch (JSONException e) {}
                return;
            }
            // Module 1 starts navigation. It sets a 36 dp line, navi show mode 1, naviMode 1,
            // overview off and navi state 1, in that order, before the start events go out.
            if (naviModule == 1) {
                DriverNaviPage page = DriverNaviPage.this;
                page.routeOptions.routeLineWidth(ScreenUtil.dp2px(DriverNaviPage.getAjxContext(page).getNativeContext(), 36));
                DriverNaviPage.getRouteStyle(DriverNaviPage.this).update(DriverNaviPage.this.routeOptions);
                DriverNaviPage.getOverlayManager(DriverNaviPage.this).applyRouteStyle(DriverNaviPage.getRouteStyle(DriverNaviPage.this));
                DriverNaviPage.getOverlayManager(DriverNaviPage.this).getNaviView().setNaviShowMode(1);
                DriverNaviPage self = DriverNaviPage.this;
                self.naviMode = 1;
                DriverNaviPage.setOverview(self, false);
                DriverNaviPage.accessUpdateNaviState(DriverNaviPage.this, 1);
                // With no pending AJX page the bridge just gets onStartNavi. Otherwise the pending
                // text is parsed as JSON, its "path" is turned into a URL with resolveUrl, and
                // that page is opened with "param". If the JSON is bad, the page is skipped
                // without any message.
                if (DriverNaviPage.getPendingAjxPage(DriverNaviPage.this) == null) {
                    NaviEventBridge.getInstance().sendEvent("onStartNavi", null);
                    NaviEventBridge.getInstance().notifyNaviChanged(true, "");
                } else {
                    try {
                        NaviEventBridge.getInstance().setNaviState(0);
                        JSONObject object = new JSONObject(DriverNaviPage.getPendingAjxPage(DriverNaviPage.this));
                        String path = object.optString("path");
                        String param = object.optString("param");
                        String url = DriverNaviPage.accessResolveUrl(DriverNaviPage.this, path);
                        NaviEventBridge.getInstance().notifyNaviChanged(true, url);
                        DriverNaviPage.accessOpenAjxPage(DriverNaviPage.this, url, param);
                    } catch (JSONException e) {}
                }
                if (DriverNaviPage.this.hudEnabled) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 1);
                        JSONObject object2 = new JSONObject();
                        object2.put("value", "1");
                        object.put("data", object2);
                        HudSender.getInstance().send(object.toString());
                    } catch (JSONException e) {}
                }
                // The flag is set before asking the provider. If the provider gives no view, the
                // flag stays set and no later module start tries again. Only a non-null view is
                // given middleViewParams and added.
                if (!DriverNaviPage.isMiddleViewAdded(DriverNaviPage.this)) {
                    DriverNaviPage.setMiddleViewAdded(DriverNaviPage.this, true);
                    if (DriverNaviPage.getCustomViewProvider(DriverNaviPage.this) != null) {
                        DriverNaviPage owner = DriverNaviPage.this;
                        DriverNaviPage.setMiddleView(owner, DriverNaviPage.getCustomViewProvider(owner).getCustomMiddleView());
                        if (DriverNaviPage.getMiddleView(DriverNaviPage.this) != null) {
                            DriverNaviPage.getMiddleView(DriverNaviPage.this).setLayoutParams(DriverNaviPage.getMiddleViewParams(DriverNaviPage.this));
                            DriverNaviPage host = DriverNaviPage.this;
                            host.middleViewContainer.addView(DriverNaviPage.getMiddleView(host));
                        }
                    }
                }
            } else {
                // A pending switch to type 1 takes priority. The flag is cleared and the module is
                // switched back to 1, and the method returns before any stop steps run.
                if (DriverNaviPage.hasPendingSwitch(DriverNaviPage.this) && DriverNaviPage.getPendingNaviType(DriverNaviPage.this) == 1) {
                    DriverNaviPage.setPendingSwitch(DriverNaviPage.this, false);
                    DriverNaviPage.accessSwitchNaviModule(DriverNaviPage.this, 1);
                    return;
                }
                // Leaving navigation: 32 dp line, naviMode 0, onStopNavi, and navi state 0.
                DriverNaviPage page = DriverNaviPage.this;
                page.routeOptions.routeLineWidth(ScreenUtil.dp2px(DriverNaviPage.getAjxContext(page).getNativeContext(), 32));
                DriverNaviPage.getRouteStyle(DriverNaviPage.this).update(DriverNaviPage.this.routeOptions);
                DriverNaviPage.getOverlayManager(DriverNaviPage.this).applyRouteStyle(DriverNaviPage.getRouteStyle(DriverNaviPage.this));
                DriverNaviPage.this.naviMode = 0;
                NaviEventBridge.getInstance().sendEvent("onStopNavi", null);
                DriverNaviPage.accessUpdateNaviState(DriverNaviPage.this, 0);
                // When the top activity is the navigation host, its layers 0 to 3 are hidden.
                Activity topActivity = AMapAppGlobal.getTopActivity();
                if (topActivity instanceof NaviHostActivity) {
                    NaviHostActivity hostActivity = (NaviHostActivity) topActivity;
                    hostActivity.hideLayer(0);
                    hostActivity.hideLayer(1);
                    hostActivity.hideLayer(2);
                    hostActivity.hideLayer(3);
                }
                NaviEventBridge.getInstance().notifyNaviChanged(false, null);
                if (DriverNaviPage.this.hudEnabled) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 2);
                        JSONObject object2 = new JSONObject();
                        object2.put("value", "1");
                        object.put("data", object2);
                        HudSender.getInstance().send(object.toString());
                    } catch (JSONException e) {}
                }
                // Sends the map's current traffic setting to the traffic callback as 1 for on or 0
                // for off, when one is registered.
                if (NaviEventBridge.getInstance().getTrafficCallback() != null) {
                    NaviEventBridge.getInstance().getTrafficCallback().callback(DriverNaviPage.getOverlayManager(DriverNaviPage.this).getMap().isTrafficEnabled() ? 1 : 0);
                }
                // Removes the middle view and clears its flag, so the next module 1 start asks the
                // provider for a fresh view.
                if (DriverNaviPage.getMiddleView(DriverNaviPage.this) != null) {
                    DriverNaviPage self = DriverNaviPage.this;
                    self.middleViewContainer.removeView(DriverNaviPage.getMiddleView(self));
                    DriverNaviPage.setMiddleView(DriverNaviPage.this, null);
                    DriverNaviPage.setMiddleViewAdded(DriverNaviPage.this, false);
                }
            }
        }

        @Override
        public void onSCTXNaviViewLoaded() {}
    };
    /**
     * -9999 is a start value that no real route index or icon type will equal. The first real
     * value is therefore always treated as new.
     */
    public int lastRouteIndex = -9999;
    /**
     * Formats clock times as hours and minutes in 24-hour form, for example 14:05, with the China
     * locale.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public int lastIconType = -9999;
    public Bitmap laneBitmap = null;
    public final RouteCalculator routeCalculator = new RouteCalculator(appContext);

    /**
     * super receives true as its third argument. initNavi then gets the overlay manager, the
     * layout and the result of isNaviViewEnabled().
     */
    public DriverNaviPage(IAjxContext context, AMap map, NaviOverlayManager overlayManager, RelativeLayout layout, String s) {
        super(context, map, true, s);
        initNavi(context, overlayManager, layout, isNaviViewEnabled());
    }

    /**
     * Setters like this one return the value they store, so a call can be used inside an
     * expression.
     */
    public static boolean setCalculating(DriverNaviPage page, boolean calculating) {
        page.calculating = calculating;
        return calculating;
    }

    public static CrossOverlay getCrossOverlay(DriverNaviPage page) {
        return page.crossOverlay;
    }

    /**
     * Reads the driver's acceptance of the navigation declaration from its own preference store.
     * It returns false until setNaviDeclareAgreed has stored a value.
     */
    public static boolean isNaviDeclareAgreed() {
        return new PrefsStore("agree_navi_declare_info").getBoolean("agree_navi_declare", false);
    }

    public static boolean setNaviStarted(DriverNaviPage page, boolean naviStarted) {
        page.naviStarted = naviStarted;
        return naviStarted;
    }

    public static CrossOverlay setCrossOverlay(DriverNaviPage page, CrossOverlay overlay) {
        page.crossOverlay = overlay;
        return overlay;
    }

    public static int getRequestCount(DriverNaviPage page) {
        return page.requestCount;
    }

    public static AVectorCrossAttr getCrossAttr(DriverNaviPage page) {
        return page.crossAttr;
    }

    /**
     * Post-increment: if requestCount is 0, this returns 0 and leaves 1 in the field.
     */
    public static int incrementRequestCount(DriverNaviPage page) {
        return page.requestCount++;
    }

    public static NaviOverlayManager getOverlayManager(DriverNaviPage page) {
        return page.overlayManager;
    }

    public static JsFunctionCallback getInfoCallback(DriverNaviPage page) {
        return page.infoCallback;
    }

    public static AtomicLong getLastRoadCommandTime(DriverNaviPage page) {
        return page.lastRoadCommandTime;
    }

    public static float getLastSpeed(DriverNaviPage page) {
        return page.lastSpeed;
    }

    public static JsFunctionCallback getLocationCallback(DriverNaviPage page) {
        return page.locationCallback;
    }

    public static float setLastSpeed(DriverNaviPage page, float speed) {
        page.lastSpeed = speed;
        return speed;
    }

    public static Map getMarkerDescriptions(DriverNaviPage page) {
        return page.markerDescriptions;
    }

    public static long getLastUpdateTime(DriverNaviPage page) {
        return page.lastUpdateTime;
    }

    public static boolean getHasCountDownNetwork(DriverNaviPage page) {
        return page.hasCountDownNetwork;
    }

    public static long setLastUpdateTime(DriverNaviPage page, long time) {
        page.lastUpdateTime = time;
        return time;
    }

    public static boolean setHasCountDownNetwork(DriverNaviPage page, boolean hasCountDownNetwork) {
        page.hasCountDownNetwork = hasCountDownNetwork;
        return hasCountDownNetwork;
    }

    /**
     * The access* helpers only pass the call on to the page's own method of the same task, with
     * the arguments unchanged.
     */
    public static JSONArray accessBuildRouteArray(DriverNaviPage page) {
        return page.buildRouteArray();
    }

    /**
     * Replaces the route calculation tag read by later route requests. Other code uses it to say
     * why the next calculation runs.
     */
    public static String setCalcRouteSource(DriverNaviPage page, String s) {
        page.calcRouteSource = s;
        return s;
    }

    public static boolean isOrderUpdated(DriverNaviPage page) {
        return page.orderUpdated;
    }

    public static com.valdevia.global.Callback getBridgeCallback(DriverNaviPage page) {
        return page.bridgeCallback;
    }

    public static boolean setOrderUpdated(DriverNaviPage page, boolean z) {
        page.orderUpdated = z;
        return z;
    }

    public static boolean isReleased(DriverNaviPage page) {
        return page.released;
    }

    public static int getRemainTime(DriverNaviPage page) {
        return page.remainTime;
    }

    public static void accessRequestRoute(DriverNaviPage page, String s, JsFunctionCallback callback) {
        page.requestRoute(s, callback);
    }

    public static int setRemainTime(DriverNaviPage page, int remainTime) {
        page.remainTime = remainTime;
        return remainTime;
    }

    public static void accessSetNaviModule(DriverNaviPage page, int naviModule) {
        page.setNaviModule(naviModule);
    }

    public static int getRemainLength(DriverNaviPage page) {
        return page.remainLength;
    }

    public static IAjxContext getAjxContext(DriverNaviPage page) {
        return page.ajxContext;
    }

    public static long setLastCheckTime(DriverNaviPage page, long time) {
        page.lastCheckTime = time;
        return time;
    }

    public static NaviRouteStyle getRouteStyle(DriverNaviPage page) {
        return page.routeStyle;
    }

    public static NaviHandler getUiHandler(DriverNaviPage page) {
        return page.uiHandler;
    }

    /**
     * Called with false when the navi module starts, so navigation never begins in overview.
     */
    public static boolean setOverview(DriverNaviPage page, boolean z) {
        page.overview = z;
        return z;
    }

    public static boolean isNaviVisible(DriverNaviPage page) {
        return page.naviVisible;
    }

    /**
     * Called with 1 when the navi module starts and with 0 when the page falls back to the plain
     * view.
     */
    public static void accessUpdateNaviState(DriverNaviPage page, int state) {
        page.updateNaviState(state);
    }

    public static boolean setNaviVisible(DriverNaviPage page, boolean naviVisible) {
        page.naviVisible = naviVisible;
        return naviVisible;
    }

    public static String getPendingAjxPage(DriverNaviPage page) {
        return page.pendingAjxPage;
    }

    public static boolean isCrossVisible(DriverNaviPage page) {
        return page.crossVisible;
    }

    public static void accessHandlePathSelected(DriverNaviPage page, AMapNaviPath path) {
        page.handlePathSelected(path);
    }

    public static boolean setCrossVisible(DriverNaviPage page, boolean crossVisible) {
        page.crossVisible = crossVisible;
        return crossVisible;
    }

    public static String accessResolveUrl(DriverNaviPage page, String s) {
        return page.resolveUrl(s);
    }

    public static int setCurrentRouteLayer(DriverNaviPage page, int layer) {
        page.currentRouteLayer = layer;
        return layer;
    }

    public static void accessOpenAjxPage(DriverNaviPage page, String s, Object param) {
        page.openAjxPage(s, param);
    }

    public static int getCameraIntervalCount(DriverNaviPage page) {
        return page.cameraIntervalCount;
    }

    public static boolean isMiddleViewAdded(DriverNaviPage page) {
        return page.middleViewAdded;
    }

    public static int setCameraIntervalCount(DriverNaviPage page, int count) {
        page.cameraIntervalCount = count;
        return count;
    }

    /**
     * Used only together with the middle view add and remove steps in onViewModeChange. Setting it
     * by hand can stop the custom view from being added or removed.
     */
    public static boolean setMiddleViewAdded(DriverNaviPage page, boolean added) {
        page.middleViewAdded = added;
        return added;
    }

    public static int setRouteStep(DriverNaviPage page, int routeStep) {
        page.routeStep = routeStep;
        return routeStep;
    }

    public static CustomViewProvider getCustomViewProvider(DriverNaviPage page) {
        return page.customViewProvider;
    }

    public static int setLastRemainDistance(DriverNaviPage page, int distance) {
        page.lastRemainDistance = distance;
        return distance;
    }

    public static View getMiddleView(DriverNaviPage page) {
        return page.middleView;
    }

    public static JsFunctionCallback getRouteCallback(DriverNaviPage page) {
        return page.routeCallback;
    }

    public static int getCrossCount(DriverNaviPage page) {
        return page.crossCount;
    }

    public static View setMiddleView(DriverNaviPage page, View middleView) {
        page.middleView = middleView;
        return middleView;
    }

    public static JsFunctionCallback getHudCallback(DriverNaviPage page) {
        return page.hudCallback;
    }

    public static int setCrossCount(DriverNaviPage page, int crossCount) {
        page.crossCount = crossCount;
        return crossCount;
    }

    public static RelativeLayout.LayoutParams getMiddleViewParams(DriverNaviPage page) {
        return page.middleViewParams;
    }

    public static JSONObject accessBuildPathJson(DriverNaviPage page, AMapNaviPath path, String s) {
        return page.buildPathJson(path, s);
    }

    public static int setLastCameraSpeed(DriverNaviPage page, int speed) {
        page.lastCameraSpeed = speed;
        return speed;
    }

    public static boolean hasPendingSwitch(DriverNaviPage page) {
        return page.pendingSwitch;
    }

    public static boolean setVoiceEnabled(DriverNaviPage page, boolean z) {
        page.voiceEnabled = z;
        return z;
    }

    public static int getCurrentSpeed(DriverNaviPage page) {
        return page.currentSpeed;
    }

    public static boolean setPendingSwitch(DriverNaviPage page, boolean pendingSwitch) {
        page.pendingSwitch = pendingSwitch;
        return pendingSwitch;
    }

    /**
     * Writes the acceptance flag that isNaviDeclareAgreed reads. apply() is used, so the call does
     * not wait for the store to finish writing.
     */
    public static void setNaviDeclareAgreed(boolean z) {
        new PrefsStore("agree_navi_declare_info").edit().putBoolean("agree_navi_declare", z).apply();
    }

    /**
     * Same post-increment pattern as incrementRequestCount, but it starts from 1, so sequence
     * numbers handed out begin at 1.
     */
    public static int nextRequestSequence(DriverNaviPage page) {
        return page.requestSequence++;
    }

    public static int setCurrentSpeed(DriverNaviPage page, int speed) {
        page.currentSpeed = speed;
        return speed;
    }

    public static int getPendingNaviType(DriverNaviPage page) {
        return page.pendingNaviType;
    }

    public static void accessNotifyResult(DriverNaviPage page, boolean z, String s, JSONObject object) {
        page.notifyResult(z, s, object);
    }

    public static int getArriveCount(DriverNaviPage page) {
        return page.arriveCount;
    }

    /**
     * Used by onViewModeChange to carry out a pending switch back to module 1.
     */
    public static void accessSwitchNaviModule(DriverNaviPage page, int naviModule) {
        page.switchNaviModule(naviModule);
    }

    public static void accessClearRoute(DriverNaviPage page) {
        page.clearRoute();
    }

    public static int setArriveCount(DriverNaviPage page, int arriveCount) {
        page.arriveCount = arriveCount;
        return arriveCount;
    }

    public static RelativeLayout getNaviContainer(DriverNaviPage page) {
        return page.naviContainer;
    }

    public static void accessReportError(DriverNaviPage page, Exception e) {
        page.reportError(e);
    }

    public static AMapNavi getAMapNavi(DriverNaviPage page) {
        return page.aMapNavi;
    }

    public static void accessHandlePathUpdated(DriverNaviPage page, AMapNaviPath path) {
        page.handlePathUpdated(path);
    }

    /**
     * Returns the stored left padding. This code does not set it, so it stays 0 unless other code
     * writes the field.
     */
    public static int getViewPaddingLeft(DriverNaviPage page) {
        return page.viewPaddingLeft;
    }
}
