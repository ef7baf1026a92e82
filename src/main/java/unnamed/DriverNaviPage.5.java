/*
 * Runs the driver navigation page for ride orders. It turns order endpoints and a passengers-way
 * JSON payload into POIs, way points and map markers, passes them to the route controller held in
 * naviCallback, and moves the map camera around them. setupNaviView reads stored preferences
 * (playsound, caption, viewMode, autochange) to configure the camera controller and overlay
 * manager, then starts navigation either at once or after a 100 ms post on uiHandler. Order
 * progress is kept in calcCounter: onPickupStarted, onWaitingStarted and onServiceStarted set it
 * to 1, 2 and 3, and setPadding and isOrderInProgress read it. Most state changes are also sent to
 * LogManager, and exceptions raised while building those log payloads are caught and dropped.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.WayPointInfo;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.util.PathUtils;
import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends NaviOrderBase, which supplies the orderProperty, naviType, ajxContext, map,
 * routeOverlayOptions, orderState and order-state accessors used below; the fields mix UI handles,
 * JS callbacks and per-order flags.
 */
public class DriverNaviPage extends NaviOrderBase {
    public int lastNaviState = -9999;
    public NaviOverlayManager mapViewBridge;
    public RelativeLayout layoutJ2 = null;
    public View layoutView;
    public RelativeLayout floatLayout;
    public RelativeLayout.LayoutParams floatLayoutParams;

    public boolean isTrafficShown = false;
    /**
     * Set to 1 when naviType is true and 0 otherwise in setupNaviView, and logged there as the
     * view type.
     */
    public int countK2 = 0;
    public NaviStatusHelper jsBridge = new NaviStatusHelper(this);
    public List<Marker> markerList;
    public NaviCameraController naviView;
    /**
     * Main-thread handler that runs the delayed navigation start in setupNaviView and the TTS
     * runnable in playPendingTts; exitNavi removes its pending messages whose what is 1.
     */
    public NaviHandler uiHandler = new NaviHandler(this);
    /**
     * Order-state values checked by isStateIgnored and needsRefresh; while the list is null, both
     * treat the current state as unlisted and return true (needsRefresh only after its own
     * checks).
     */
    public List<Integer> ignoredStates;

    public DriverRouteController naviCallback;
    public JsFunctionCallback etaCallback;
    public JsFunctionCallback routeCallback;
    public JsFunctionCallback naviCallback2;
    public JsFunctionCallback statusCallback;
    public List<WayPointInfo> wayPoints2;
    public AMapNavi naviEngine;
    public double lastSpeed2;
    public int flagN1;
    public int savedMode;
    public int savedType;
    public float lastSpeed;
    public long estimatedTime;
    /**
     * Order phase: 0 until an order callback runs, then 1 for pickup, 2 for waiting and 3 for
     * service; isOrderInProgress is true only for 1 and 3, and setPadding frames the plain map
     * only while it is 0.
     */
    public int calcCounter = 0;
    /**
     * Set by setTrafficEnabled and cleared by onWaitingStarted and onServiceStarted; it is logged
     * as isPlaySound and must be true for playPendingTts to add the extra TTS text.
     */
    public boolean flagD0 = false;
    public IAjxContext ajxContext2;
    public Poi startPoi = null;
    public Poi endPoi = null;
    public HashMap<String, String> ttsRecordMap = new HashMap<>();
    /**
     * Keyed by order id; exitNavi and resetNaviSession both remove the current order's entry.
     */
    public HashMap<String, String> activeOrders = new HashMap<>();
    public boolean startTtsPlayed = false;
    public boolean autoStartEnabled = false;
    public boolean isNaviVisible = false;
    public boolean naviStarted = false;
    public boolean trafficEnabled = true;
    /**
     * Built from naviContext at construction; it gets the overlay manager and camera controller
     * only when setupNaviView runs.
     */
    public final NaviViewDispatcher jsEventDispatcher = new NaviViewDispatcher(naviContext);

    public int flagD1;

    /**
     * A null start or end keeps the POI already stored, so a partial update does not clear an
     * endpoint; orderProperty is stored before notifyOrderCreate because that method reads it.
     */
    public void setOrderPoints(OrderProperty orderProperty, LatLng start, LatLng end) {
        if (start != null) {
            this.startPoi = new Poi(null, start, null);
        }
        if (end != null) {
            this.endPoi = new Poi(null, end, null);
        }
        this.orderProperty = orderProperty;
        this.notifyOrderCreate();
    }

    /**
     * Works like setOrderPoints, except that when end is null the fourth point start2 becomes the
     * end POI; if both are null, the previous endPoi stays.
     */
    public void setOrderWithStart(OrderProperty orderProperty, LatLng start, LatLng end, LatLng start2) {
        if (start != null) {
            this.startPoi = new Poi(null, start, null);
        }
        if (end != null) {
            this.endPoi = new Poi(null, end, null);
        } else if (start2 != null) {
            this.endPoi = new Poi(null, start2, null);
        }
        this.orderProperty = orderProperty;
        this.notifyOrderCreate();
    }

    @Override
    public void setStyle(String s) {
        // The null guard turns the call into a no-op if jsBridge has been cleared.
        if (jsBridge != null) {
            jsBridge.applyStyle(ajxContext, s);
        }
    }

    @Override
    public void setLanguage(String s) {
        if (jsBridge != null) {
            jsBridge.setLanguage(s);
        }
    }

    /**
     * Order matters: the overlay manager is prepared, the camera controller is configured from
     * preferences and margins, and only then is the controller handed to the overlay manager and
     * navigation started. Only driveType 0 touches the top activity, and only when it is a
     * MainMapActivity; there, slot 3 is cleared even when jsBridge is null.
     */
    public final void setupNaviView(int driveType) {
        if (driveType == 0) {
            Activity topActivity = AMapAppGlobal.getTopActivity();
            if (topActivity instanceof MainMapActivity) {
                if (this.jsBridge != null) {
                    ((MainMapActivity) topActivity).setNaviView(0, this.jsBridge.getCustomNaviBottomView());
                    ((MainMapActivity) topActivity).setNaviView(1, this.jsBridge.getCustomNaviView());
                }
                ((MainMapActivity) topActivity).setNaviView(3, null);
            }
        }
        this.mapViewBridge.prepare();
        // naviType selects the style: countK2 1 with the non-standard style, otherwise countK2 0
        // with the standard style.
        if (naviType) {
            countK2 = 1;
            naviView.setStandardStyle(false);
        } else {
            countK2 = 0;
            naviView.setStandardStyle(true);
        }
        naviView.setAutoLock(true);
        naviView.setDebugMode(false);

        // Only playsound "3" sets isTrafficShown (logged by onBroadcastModeChanged as the
        // quiet-mode flag) and stops speech in progress; "1", "2", an unset value and anything
        // else leave it false. Each branch reads the preference again.
        if ("1".equals(ConfigManager.getInstance().getPreferences().getString("playsound", ""))) {
            isTrafficShown = false;
        } else if ("2".equals(ConfigManager.getInstance().getPreferences().getString("playsound", ""))) {
            isTrafficShown = false;
        } else if ("3".equals(ConfigManager.getInstance().getPreferences().getString("playsound", ""))) {
            isTrafficShown = true;
            MapLocator.getInstance().stopSpeaking();
        } else {
            isTrafficShown = false;
        }

        // Caption "2" selects mode 1; every other value, including an unset one, selects mode 0.
        if ("1".equals(ConfigManager.getInstance().getPreferences().getString("caption", ""))) {
            naviView.setCaptionMode(0);
        } else if ("2".equals(ConfigManager.getInstance().getPreferences().getString("caption", ""))) {
            naviView.setCaptionMode(1);
        } else {
            naviView.setCaptionMode(0);
        }

        // View modes "1", "2" and "3" map to 11, 12 and 13; any other value falls back to 11, so
        // "1" and the default give the same mode.
        if ("1".equals(ConfigManager.getInstance().getPreferences().getString("viewMode", ""))) {
            naviView.setViewMode(11);
        } else if ("2".equals(ConfigManager.getInstance().getPreferences().getString("viewMode", ""))) {
            naviView.setViewMode(12);
        } else if ("3".equals(ConfigManager.getInstance().getPreferences().getString("viewMode", ""))) {
            naviView.setViewMode(13);
        } else {
            naviView.setViewMode(11);
        }

        // Only "1" turns auto change on; "0" and every other value leave it off.
        if ("1".equals(ConfigManager.getInstance().getPreferences().getString("autochange", ""))) {
            naviView.setAutoChangeMode(true);
        } else if ("0".equals(ConfigManager.getInstance().getPreferences().getString("autochange", ""))) {
            naviView.setAutoChangeMode(false);
        } else {
            naviView.setAutoChangeMode(false);
        }

        this.layoutJ2 = (RelativeLayout) this.mapViewBridge.getRootView().findViewById(R.id.navi_sdk_navi_container);

        RelativeLayout moreInfoContainer = (RelativeLayout) this.mapViewBridge.getRootView().findViewById(R.id.navi_sdk_lbs_navi_middle_layout);
        // floatLayoutParams must already be assigned. The margins are raw pixels (25 left, 24
        // top), and the rules are RelativeLayout's ALIGN_PARENT_LEFT (9) and BELOW (3), which
        // place the layout under the middle layout.
        this.floatLayoutParams.setMargins(25, 24, 0, 0);
        this.floatLayoutParams.addRule(9);
        this.floatLayoutParams.addRule(3, R.id.navi_sdk_lbs_navi_middle_layout);
        // Each margin is converted from standard units to pixels and truncated to int; naviType
        // uses 400 for the third and fourth values, otherwise 350 and 200.
        if (naviType) {
            routeOverlayOptions.margin((int) DimensionUtils.standardUnitToPixelPrecise(150.0f),
                    (int) DimensionUtils.standardUnitToPixelPrecise(150.0f),
                    (int) DimensionUtils.standardUnitToPixelPrecise(400.0f),
                    (int) DimensionUtils.standardUnitToPixelPrecise(400.0f));
        } else {
            routeOverlayOptions.margin((int) DimensionUtils.standardUnitToPixelPrecise(150.0f),
                    (int) DimensionUtils.standardUnitToPixelPrecise(150.0f),
                    (int) DimensionUtils.standardUnitToPixelPrecise(350.0f),
                    (int) DimensionUtils.standardUnitToPixelPrecise(200.0f));
        }
        // The margins are set on the camera controller before it is passed to the overlay manager,
        // so they are already in place when the manager receives it.
        this.naviView.setRouteOverlayOptions(routeOverlayOptions);
        this.mapViewBridge.setOptions(this.naviView);
        // If setPadding has already zoomed an active route (isNaviVisible), navigation starts 100
        // ms later on uiHandler; the runnable reaches the overlay manager through the static
        // accessor instead of the field.
        if (isNaviVisible) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DriverNaviPage.getOverlayManager(DriverNaviPage.this).startNavi(1);
                }
            }, 100L);
        } else {
            this.mapViewBridge.startNavi(1);
        }

        jsEventDispatcher.setOverlayManager(this.mapViewBridge);
        jsEventDispatcher.setCameraController(this.naviView);

        Map<String, String> logMap = new ArrayMap<>();
        logMap.put("action", "showDefaultNavi");
        logMap.put("type", "" + countK2);
        LogManager.logEvent("sdk", "new_navi_view", logMap);
    }

    /**
     * Waiting (2) counts as not in progress, the same as the initial 0.
     */
    public boolean isOrderInProgress() {
        return this.calcCounter == 1 || this.calcCounter == 3;
    }

    /**
     * Stores the callback as etaCallback and replies at once only when both lastSpeed and
     * estimatedTime are positive; lastSpeed is sent under the remainingDistance key. If either
     * value is zero or negative, nothing is sent.
     */
    @Override
    public void getZoom(JsFunctionCallback callback) {
        etaCallback = callback;
        if (lastSpeed > 0 && estimatedTime > 0) {
            if (etaCallback != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("orderId", getCurrentId());
                    jSONObject.put("remainingDistance", lastSpeed);
                    jSONObject.put("estimatedTime", estimatedTime);
                    etaCallback.callback(jSONObject.toString());
                    // The callback object is put into the JSON only after the reply is sent, so
                    // the logged text has one key the callback's text lacks.
                    jSONObject.put("callBack", etaCallback);
                    LogManager.logJson("sdk", "eta_message", jSONObject.toString());
                } catch (Exception exception) {
                }
            }
        }
    }

    /**
     * Returns true when the list is null or does not contain the current state value, and false
     * only when the state is listed; for example, list [35000] with state 45000 gives true.
     */
    public final boolean isStateIgnored() {
        if (ignoredStates == null) return true;
        return !ignoredStates.contains(getOrderStateValue());
    }

    @Override
    public void clearOverlays() {
        // Only drops routeCallback; no map overlay is changed here.
        this.routeCallback = null;
    }

    public boolean isNaviRunning() {
        // Reads the shared EventDispatcher singleton, so the result is the global navigation
        // state, not a field of this page.
        return EventDispatcher.getInstance().isNaviRunning();
    }

    @Override
    public void setTrafficEnabled(boolean z) {
        // Only stores the flag; the map is not changed here, and the order phase callbacks reset
        // it to false.
        this.flagD0 = z;
    }

    /**
     * A URL that has a scheme is returned after preprocessing, and so is any URL when the context
     * has no js path; otherwise it is joined to the js file's directory. For example, js path
     * a/b/page.js and url img.png give processPath("a/b/", "img.png"), and a js path without "/"
     * gives an empty directory because lastIndexOf returns -1.
     */
    public final String resolveUrl(String originUrl) {
        String processedUrl = PathUtils.preProcessUrl(originUrl);
        String scheme = Uri.parse(processedUrl).getScheme();
        String jsPath = this.ajxContext.getJsPath();
        // relative urls are resolved against the directory of the current js file
        return !TextUtils.isEmpty(scheme) || TextUtils.isEmpty(jsPath)
                ? processedUrl
                : PathUtils.processPath(jsPath.substring(0, jsPath.lastIndexOf("/") + 1), processedUrl);
    }

    /**
     * Removes pending uiHandler messages whose what is 1 (posted runnables are not affected), then
     * drops the order from activeOrders and clears the quiet flag before logging.
     */
    public final void exitNavi() {
        this.uiHandler.removeMessages(1);
        activeOrders.remove(getCurrentId());
        isTrafficShown = false;
        int exitType = EventDispatcher.getInstance().getExitType();
        LogManager.getInstance().debug(this + " navi onExitPage:", null);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("action", "exitNavi");
            jSONObject.put("orderId", getCurrentId());
            jSONObject.put("byHand", exitType == 2);
            LogManager.logJson("sdk", "sdk_exit_navi", jSONObject.toString());
        } catch (Exception exception) {
        }
        // Exit type 2 is logged as byHand, and only in that case is speech stopped on both the
        // navi engine and MapLocator; an AMapException from the engine is ignored so MapLocator is
        // still stopped.
        if (exitType == 2) {
            try {
                AMapNavi.getInstance(AMapAppGlobal.getApplication()).stopSpeak();
            } catch (AMapException exception2) {
            }
            MapLocator.getInstance().stopSpeaking();
        }
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        // Passes the level straight to switchParallelRoad; the map zoom itself is not changed
        // here.
        switchParallelRoad(zoomLevel);
    }

    public final void reportViewModeChange(int mode) {
        Map<String, String> logMap = new ArrayMap<>();
        logMap.put("action", "onViewModeChange");
        logMap.put("orderId", getCurrentId());
        logMap.put("currentMode", "" + mode);
        logMap.put("naviType", naviType ? "1" : "0");
        LogManager.logEvent("sdk", "sdk_callback", logMap);
    }

    @Override
    public void setNaviCallback2(JsFunctionCallback naviStateCallback2) {
        this.naviCallback2 = naviStateCallback2;
    }

    /**
     * Returns false without a navi engine or when the state is not 35000, 45000 or 65000. For
     * those three states it applies the same list test as isStateIgnored: state 45000 with a null
     * list gives true, and with a list containing 45000 it gives false.
     */
    public final boolean needsRefresh() {
        if (this.naviEngine == null) return false;
        if (getOrderStateValue() != 35000 && getOrderStateValue() != 45000 && getOrderStateValue() != 65000) {
            return false;
        }
        if (ignoredStates == null) return true;
        return !ignoredStates.contains(getOrderStateValue());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Saves the current traffic setting before zooming; in the route branch, if traffic was
        // off, it is written back as off after zoomToSpan.
        this.trafficEnabled = this.map.isTrafficEnabled();
        // flagD1 keeps the bottom padding only in state 55000 and is reset to 0 in every other
        // state.
        if (getOrderStateValue() == 55000) {
            this.flagD1 = bottom;
        } else {
            this.flagD1 = 0;
        }
        // Before any order phase (calcCounter 0) the plain map is framed. For serviceType 3 the
        // camera centres on startPoi at zoom 16, which needs startPoi to be set; otherwise the
        // start and end positions are fitted with the given padding.
        if (this.calcCounter == 0) {
            if (serviceType != 3) {
                RouteUtils.zoomToBounds(this.map, this.startPos, this.endPos, left, top, right, bottom);
            } else {
                this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.startPoi.getCoordinate(), 16.0f));
            }
        } else if (this.naviCallback != null) {
            this.naviCallback.setNaviPadding(left, right, top, bottom);
            this.naviCallback.zoomToSpan();
            isNaviVisible = true;
            if (!this.trafficEnabled) {
                this.map.setTrafficEnabled(this.trafficEnabled);
            }
        }
    }

    /**
     * Mode 3 is the only quiet mode, matching the playsound "3" handling in setupNaviView, and
     * entering it stops current speech. The log records the mode, the resulting flag, the global
     * navigation state and flagD0.
     */
    public void onBroadcastModeChanged(int broadcastMode) {
        if (broadcastMode == 3) {
            isTrafficShown = true;
            MapLocator.getInstance().stopSpeaking();
        } else {
            isTrafficShown = false;
        }
        Map<String, String> logMap = new ArrayMap<>();
        logMap.put("action", "onBroadcastModeChanged");
        logMap.put("mode", "" + broadcastMode);
        logMap.put("isNaviQuietMode", "" + isTrafficShown);
        logMap.put("isInNavi", "" + isNaviRunning());
        logMap.put("isPlaySound", "" + flagD0);
        LogManager.logEvent("sdk", "sdk_playTTS", logMap);
    }

    /**
     * Runs on uiHandler. Text is spoken at most once per order: it needs an entry in the route map
     * and none in the param map. The param-map entry written at the end blocks later calls, even
     * when the page has finished and nothing was spoken.
     */
    public void playPendingTts() {
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Sampled before stopSpeaking, so it records whether speech was running when the
                // runnable started; this later decides between speakImmediately and speak.
                boolean isTtsPlaying = TtsState.isPlaying();
                String currentOrderId = getCurrentId();
                if (!DriverNaviPage.getParamMap(DriverNaviPage.this).containsKey(currentOrderId)
                        && DriverNaviPage.getRouteParamMap(DriverNaviPage.this).containsKey(currentOrderId)) {
                    if (!DriverNaviPage.isFinished(DriverNaviPage.this)) {
                        String ttsText = (String) DriverNaviPage.getRouteParamMap(DriverNaviPage.this).get(currentOrderId);
                        DriverNaviPage.setTtsStarted(DriverNaviPage.this, true);
                        MapLocator.getInstance().stopSpeaking();
                        // The extra text is added only when the text is non-empty, the voice type
                        // is 1, flagD0 is set and the persisted auto-navi value is the string
                        // "true".
                        if (!TextUtils.isEmpty(ttsText) && ConfigManager.getInstance().getVoiceType() == 1
                                && DriverNaviPage.isFlagD0(DriverNaviPage.this)
                                && TextUtils.equals(DriverNaviPage.getPersistedAutoNavi(DriverNaviPage.this), "true")) {
                            // For text that starts with either fixed four-character prefix, the
                            // extra text goes right after the prefix, preceded by a comma. The
                            // prefix's last character is at index 3, so the result is substring(0,
                            // 4) + "," + extra + substring(4). Any other text gets the extra text
                            // appended at the end.
                            if (ttsText.startsWith("开始导航")) {
                                ttsText = ttsText.substring(0, ttsText.indexOf("航") + 1) + "," + ConfigManager.getInstance().getExtraTtsText() + ttsText.substring(4);
                            } else if (ttsText.startsWith("准备出发")) {
                                ttsText = ttsText.substring(0, ttsText.indexOf("发") + 1) + "," + ConfigManager.getInstance().getExtraTtsText() + ttsText.substring(4);
                            } else {
                                ttsText = ttsText + ConfigManager.getInstance().getExtraTtsText();
                            }
                        }
                        DriverNaviPage.setTtsPending(DriverNaviPage.this, true);
                        if (isTtsPlaying) {
                            MapLocator.getInstance().speakImmediately(ttsText);
                        } else {
                            MapLocator.getInstance().speak(ttsText);
                        }
                        DriverNaviPage.setFlagO0(DriverNaviPage.this, true);
                    }
                    DriverNaviPage.getParamMap(DriverNaviPage.this).put(currentOrderId, "开始导航");
                }
            }
        });
    }

    /**
     * Unlike exitNavi, it leaves uiHandler messages and speech alone and sets the global navi
     * state to "none".
     */
    public void resetNaviSession() {
        this.activeOrders.remove(getCurrentId());
        this.isTrafficShown = false;
        EventDispatcher.getInstance().setNaviState("none");
    }

    /**
     * A non-zero order type is sent as an update to the existing order and the method returns.
     * Only type 0 is logged and creates an order with the stored start and end POIs and way point
     * list. An AMapException on the update path ends the call without creating anything, and one
     * from createOrder is ignored; naviCallback is used without a null check.
     */
    public void notifyOrderCreate() {
        try {
            if (orderProperty.getOrderType() != 0) {
                naviCallback.updateOrder(orderProperty);
                return;
            }
        } catch (AMapException e) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("orderId", this.getCurrentId());
            jSONObject.put("action", "onOrderCreate");
            jSONObject.put("orderState", "" + orderProperty.getOrderType());
            LogManager.logJson("sdk", "sdkSetOrderState", jSONObject.toString());
        } catch (Exception exception) {
        }
        try {
            naviCallback.createOrder(orderProperty, startPoi, endPoi, wayPointList);
        } catch (AMapException exception) {
        }
    }

    /**
     * Does nothing when the controller or its taxi overlay is missing.
     */
    @Override
    public void setTaxiVisible(boolean z) {
        if (this.naviCallback != null) {
            if (this.naviCallback.getTaxiOverlay() != null) {
                this.naviCallback.getTaxiOverlay().setVisible(z);
            }
        }
    }

    /**
     * Without a controller the call does nothing and calcCounter stays unchanged. Otherwise phase
     * 1 is recorded before the trace locations are sent and the controller state is set.
     */
    public void onPickupStarted() {
        if (this.naviCallback != null) {
            this.calcCounter = 1;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("orderId", this.getCurrentId());
                jSONObject.put("action", "onPickup");
                jSONObject.put("orderState", "1");
                LogManager.logJson("sdk", "sdkSetOrderState", jSONObject.toString());
            } catch (Exception exception) {
            }
            this.sendTraceLocations();
            this.naviCallback.setOrderState(1);
        }
    }

    /**
     * Same guards as setTaxiVisible, applied to the way point overlay.
     */
    @Override
    public void setWayPointVisible(boolean z) {
        if (this.naviCallback != null) {
            if (this.naviCallback.getWayPointOverlay() != null) {
                this.naviCallback.getWayPointOverlay().setVisible(z);
            }
        }
    }

    /**
     * When there are passengers' way points, the controller stays in state 1 instead of 3, while
     * calcCounter still becomes 3; flagD0 is then cleared, which turns off the extra TTS text in
     * playPendingTts.
     */
    public void onServiceStarted() {
        if (this.naviCallback != null) {
            this.calcCounter = 3;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("orderId", this.getCurrentId());
                jSONObject.put("action", "onStartService");
                jSONObject.put("orderState", "3");
                LogManager.logJson("sdk", "sdkSetOrderState", jSONObject.toString());
            } catch (Exception exception) {
            }
            this.sendTraceLocations();
            if (hasPassengersWay) {
                naviCallback.setOrderState(1);
            } else {
                naviCallback.setOrderState(3);
            }
            this.flagD0 = false;
        }
    }

    @Override
    public void setCarVisible(boolean visible) {
        if (this.naviCallback != null) {
            if (this.naviCallback.getCarOverlay() != null) {
                this.naviCallback.getCarOverlay().setVisible(visible);
            }
        }
    }

    /**
     * calcCounter becomes 2, which isOrderInProgress treats as not in progress. The controller
     * state changes only when there is no passengers' way; otherwise it keeps its previous state.
     */
    public void onWaitingStarted() {
        if (this.naviCallback != null) {
            this.calcCounter = 2;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("orderId", this.getCurrentId());
                jSONObject.put("action", "onWaiting");
                jSONObject.put("showRouteWaiting", showRouteWaiting);
                jSONObject.put("orderState", "2");
                LogManager.logJson("sdk", "sdkSetOrderState", jSONObject.toString());
            } catch (Exception exception) {
            }
            if (!this.hasPassengersWay) {
                this.naviCallback.setOrderState(2);
            }
            this.flagD0 = false;
        }
    }

    /**
     * Builds wayPoints from the passengersWay array, then replaces all markers, rebuilds
     * wayPoints2 and may refit the camera. An absent or empty array leaves wayPoints, wayPoints2
     * and the markers unchanged. An exception stops parsing quietly and keeps whatever was built
     * so far.
     */
    @Override
    public void parsePassengersWay(JSONObject json) {
        this.resetRouteRequestCode();
        try {
            JSONArray passengersWayArray = json.optJSONArray("passengersWay");
            int index;
            if (passengersWayArray != null && passengersWayArray.length() > 0) {
                wayPoints = new ArrayList<>();
                index = 0;
                while (true) {
                    try {
                        if (index < passengersWayArray.length()) {
                            JSONObject viaPointJson = passengersWayArray.optJSONObject(index);
                            // Null entries are skipped, but index still moves on. A pickUpPos or
                            // endPos that is missing leaves that point's LatLng null, and parsing
                            // goes on with the next passenger.
                            if (viaPointJson != null) {
                                ViaPointInfo viaPoint = new ViaPointInfo();
                                viaPointJson.optString("orderId");
                                // The way point id is taken from sctxOrderId.
                                viaPoint.orderId = viaPointJson.optString("sctxOrderId");
                                viaPointJson.optInt("orderState");
                                viaPoint.pointType = viaPointJson.optInt("pointType");
                                viaPoint.priority = viaPointJson.optInt("priority");
                                JSONObject startJson = viaPointJson.optJSONObject("pickUpPos");
                                // A missing object gives 0, and optDouble returns NaN for a
                                // missing key, which also fails the check. The LatLng is set only
                                // when both lon and lat are strictly positive, so a zero or
                                // negative coordinate leaves startLatLng null.
                                double startLon = startJson != null ? startJson.optDouble("lon") : 0.0D;
                                double startLat = startJson != null ? startJson.optDouble("lat") : 0.0D;
                                if (startLon > 0.0D && startLat > 0.0D) {
                                    viaPoint.startLatLng = new LatLng(startLat, startLon);
                                    viaPoint.startIcon = startJson.optString("icon");
                                    // Anchors default to -1 when they are absent.
                                    viaPoint.startAnchorX = startJson.optDouble("anchorX", -1.0D);
                                    viaPoint.startAnchorY = startJson.optDouble("anchorY", -1.0D);
                                    // Textures are read only when no icon string is present.
                                    if (TextUtils.isEmpty(viaPoint.startIcon) && startJson.has("textures")) {
                                        JSONObject texturesJson = startJson.optJSONObject("textures");
                                        if (texturesJson != null) {
                                            viaPoint.startTextures = texturesJson;
                                            viaPoint.startTextureIcon = texturesJson.optString("icon");
                                            viaPoint.startTextureAnchorX = texturesJson.optDouble("anchorX", -1.0D);
                                            viaPoint.startTextureAnchorY = texturesJson.optDouble("anchorY", -1.0D);
                                            viaPoint.startTextureText = texturesJson.optString("text");
                                        }
                                    }
                                }
                                JSONObject endJson = viaPointJson.optJSONObject("endPos");
                                double endLon = endJson != null ? endJson.optDouble("lon") : 0.0D;
                                double endLat = endJson != null ? endJson.optDouble("lat") : 0.0D;
                                if (endLon > 0.0D && endLat > 0.0D) {
                                    viaPoint.endLatLng = new LatLng(endLat, endLon);
                                    viaPoint.endIcon = endJson.optString("icon");
                                    viaPoint.endAnchorX = endJson.optDouble("anchorX", -1.0D);
                                    viaPoint.endAnchorY = endJson.optDouble("anchorY", -1.0D);
                                    if (TextUtils.isEmpty(viaPoint.endIcon) && endJson.has("textures")) {
                                        JSONObject endTexturesJson = endJson.optJSONObject("textures");
                                        if (endTexturesJson != null) {
                                            viaPoint.endTextures = endTexturesJson;
                                            viaPoint.endTextureIcon = endTexturesJson.optString("icon");
                                            viaPoint.endTextureAnchorX = endTexturesJson.optDouble("anchorX", -1.0D);
                                            viaPoint.endTextureAnchorY = endTexturesJson.optDouble("anchorY", -1.0D);
                                            viaPoint.endTextureText = endTexturesJson.optString("text");
                                        }
                                    }
                                }
                                // The TTS config is optional; without it, the switch and
                                // replacement message keep ViaPointInfo's defaults.
                                JSONObject textConfigJson = viaPointJson.optJSONObject("wayPointTTSTextConfig");
                                if (textConfigJson != null) {
                                    viaPoint.ttsSwitch = textConfigJson.optBoolean("switch");
                                    viaPoint.ttsReplaceMsg = textConfigJson.optString("replaceMsg");
                                }
                                wayPoints.add(viaPoint);
                            }
                            index++;
                            continue;
                        }
                        // Runs once the loop ends. If no entry was parsed, wayPoints2 becomes null
                        // and the existing markers are left in place.
                        if (wayPoints != null && wayPoints.size() > 0) {
                            wayPoints2 = new ArrayList<>();
                            // Old markers are hidden, removed and destroyed before the list is
                            // replaced, so each call leaves only this payload's markers.
                            if (markerList != null && markerList.size() > 0) {
                                Iterator<Marker> markerIterator = markerList.iterator();
                                while (markerIterator.hasNext()) {
                                    Marker markerItem = markerIterator.next();
                                    markerItem.setVisible(false);
                                    markerItem.remove();
                                    markerItem.destroy();
                                }
                                markerList.clear();
                            }
                            markerList = new ArrayList<>();
                            // marker z-index decreases by two for each passenger
                            int startIndex = getOrderTypeCode("startEnd");
                            Iterator<ViaPointInfo> viaPointIterator = wayPoints.iterator();
                            while (viaPointIterator.hasNext()) {
                                ViaPointInfo viaPointItem = viaPointIterator.next();
                                addViaPointMarkers(map, viaPointItem, markerList, startIndex);
                                startIndex -= 2;
                                // pointType 1 adds only a pickup point (type 0); 3 adds a pickup
                                // and then a drop-off (type 1); any other value adds only a
                                // drop-off, whose LatLng is null if endPos was missing. For
                                // example, types [3, 2] give three entries: pickup A, drop-off A,
                                // drop-off B.
                                int pointTypeItem = viaPointItem.pointType;
                                if (pointTypeItem == 1) {
                                    wayPoints2.add(new WayPointInfo(0, viaPointItem.orderId, viaPointItem.startLatLng));
                                } else if (pointTypeItem == 3) {
                                    wayPoints2.add(new WayPointInfo(0, viaPointItem.orderId, viaPointItem.startLatLng));
                                    wayPoints2.add(new WayPointInfo(1, viaPointItem.orderId, viaPointItem.endLatLng));
                                } else {
                                    wayPoints2.add(new WayPointInfo(1, viaPointItem.orderId, viaPointItem.endLatLng));
                                }
                            }
                            // The camera is refitted to the new markers only when orderState is
                            // neither 45000 nor 65000.
                            if (this.orderState != 45000) {
                                if (this.orderState != 65000) {
                                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                                    Iterator<Marker> markerBoundsIterator = markerList.iterator();
                                    while (markerBoundsIterator.hasNext()) {
                                        boundsBuilder.include(markerBoundsIterator.next().getPosition());
                                    }
                                    if (this.orderState == 65000) {
                                        Location location = LocationManager2.getInstance().getLastLocation(true);
                                        boundsBuilder.include(new LatLng(location.getLatitude(), location.getLongitude()));
                                    }
                                    LatLngBounds latLngBounds = boundsBuilder.build();
                                    // The margins come from routeOverlayOptions, so the values set
                                    // in setupNaviView apply; newLatLngBoundsRect takes them in
                                    // the order left, right, top, bottom.
                                    this.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, routeOverlayOptions.getMarginLeft(),
                                            routeOverlayOptions.getMarginRight(),
                                            routeOverlayOptions.getMarginTop(),
                                            routeOverlayOptions.getMarginBottom()));
                                }
                            }
                        } else {
                            wayPoints2 = null;
                        }
                        break;
                    } catch (Exception e1) {
                        break;
                    }
                }
            }
        } catch (Exception e2) {
        }
    }

}
