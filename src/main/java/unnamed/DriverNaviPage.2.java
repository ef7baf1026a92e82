/*
 * Receives driving-navigation callbacks from the AMap navigation SDK through one anonymous
 * listener field and passes each event on to analytics logging, JavaScript callbacks, an app-wide
 * event dispatcher and, on natively linked pages, a native bridge as small JSON messages. Most
 * handlers log first, then return early once the page is destroyed, then update page state and
 * notify whoever is registered. Voice text goes through per-order bookkeeping of start and depart
 * phrases, via-point name substitution and an optional greeting before it reaches the TTS facade.
 * Single-camera and interval-camera callbacks drive a speed tip view held by the shared
 * CrossWayViewHolder, using paired shown flags so each style is applied only when the state
 * changes. Cross and lane callbacks forward to showCrossImage and showLaneImage, while model
 * crosses are drawn by a CrossOverlay whose bitmap arrives later through a listener.
 */
package unnamed;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Navigation page built on OrderRouteOverlay; appContext, pageContext, isNativeLinked,
 * hasViaPointList, viaPointList, isCameraTipOn, isRouteFrozen and appendEndTip are used below
 * without being declared in this class, so they come from that superclass. The listener reaches
 * most page state through static accessors taking the page as argument rather than through these
 * public fields directly.
 */
public class DriverNaviPage extends OrderRouteOverlay {
    public RelativeLayout overlayLayout;
    public RelativeLayout.LayoutParams overlayLayoutParams;
    public int screenWidth;
    public int screenHeight;
    public int crossWidth;
    public int crossHeight;
    public CrossOverlay crossOverlay;
    public JsFunctionCallback crossStateCallback;
    public LinearLayout tipLayout;
    public int startAverageSpeed;
    public int startCameraDistance;
    public int startCameraSpeed;
    public int startCameraType;
    public JsFunctionCallback gpsWeakCallback;
    public int startDistance;
    public JsFunctionCallback calcRouteCallback;
    public int cameraSpeedLimit;
    public int startRemainDistance;
    public int startReasonableSpeed;
    public int endAverageSpeed;
    public RelativeLayout.LayoutParams crossLayoutParams;
    public int endCameraDistance;
    public List<Marker> viaMarkers;
    public double startX;
    public double startY;
    public double endX;
    public double endY;
    public List<Integer> viaIndexes;
    public int endCameraSpeed;
    public ParallelRoadListener parallelRoadListener = null;
    public HashMap<String, String> startTextMap = new HashMap<>();
    public boolean playSoundEnabled = false;
    public boolean hasDestroyed = false;
    public boolean departTextMuted = false;
    public boolean greetingEnabled = false;
    public String firstCalculateRouteTag = "first_calculate_route";
    public boolean routeCalculated = false;
    public boolean naviViewVisible = true;
    public boolean cameraTipEnabled = true;
    public int speedTipState = 0;
    public boolean firstLocation = true;
    public int naviMode = 1;
    public AVectorCrossAttr crossAttr = new AVectorCrossAttr();
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Field initializers run after the superclass constructor, so appContext must already be set
     * by OrderRouteOverlay at this point; "window" is the value of Context.WINDOW_SERVICE.
     */
    public WindowManager windowManager = (WindowManager) appContext.getSystemService("window");
    public boolean overSpeedShown = false;
    /**
     * ArrayMap keeps keys by equals and hashCode, so two LatLng instances with the same
     * coordinates share one title entry.
     */
    public Map<LatLng, String> markerTitles = new ArrayMap<>();
    /**
     * The atomic holders let counters and timestamps be read and replaced without synchronizing on
     * the page object.
     */
    public AtomicInteger soundIndex = new AtomicInteger(0);
    public AtomicLong pathId = new AtomicLong(0L);
    public AtomicLong lastCalcTime = new AtomicLong(0L);
    public AtomicLong lastNotifyTime = new AtomicLong(0L);
    public Polyline routeLine = null;
    public Marker carMarker = null;
    public Polygon areaPolygon = null;
    public BitmapDescriptor arrowDescriptor = null;
    public int endCameraType = 0;
    public int endDistance = 0;
    public int endRemainDistance = 0;
    public int endReasonableSpeed = 0;
    public int remainingDistance = 0;
    public int remainingTime = 0;
    public int currentSpeed = 0;
    public boolean intervalNormalShown = false;
    public boolean intervalOverSpeedShown = false;
    public long overSpeedTime = 0L;
    public int lastTurnIcon = -1;
    public boolean intervalActive = false;
    public boolean normalSpeedShown = false;
    public boolean ttsPrepared = false;
    public ConfigStore config = new ConfigStore(ConfigStore.Keys.sdk_chenge_address);
    public NaviInfo currentNaviInfo = null;
    public boolean gpsWeak = false;
    public AMapNaviLocation currentLocation = null;
    /**
     * The helpers receive the page while it is still being constructed, so any field declared
     * after this line still holds its default value when their constructors run.
     */
    public NaviStateHelper stateHelper = new NaviStateHelper(this);
    public NaviEventHelper eventHelper = new NaviEventHelper(this);
    public Bitmap crossBitmap = null;
    /**
     * Declared final, so the view helper stays bound to the application context for the page's
     * whole life.
     */
    public final NaviViewHelper viewHelper = new NaviViewHelper(appContext);

    /**
     * Single listener handed to the navigation SDK; every callback reaches the page through
     * DriverNaviPage.this, and most check the destroyed flag only after their logging so analytics
     * still record late events.
     */
    public NaviListener naviCallbacks = new NaviListener() {
        @Override
        public void hideCross() {
            // The JS side learns that the cross view closed through mode 0, the counterpart of
            // mode 1 sent by showCross; any exception while building or delivering the message is
            // swallowed so the image is still cleared below.
            if (DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this) != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", DriverNaviPage.this.getCurrentId());
                    json.put("type", 1);
                    json.put("mode", 0);
                    DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this).callback(json.toString());
                } catch (Exception e) {}
            }
            // Passing null with state "0" is how the page clears the cross image, whether or not a
            // JS callback is registered.
            DriverNaviPage.this.showCrossImage(null, "0");
        }

        @Override
        public void hideLaneInfo() {
            // Clearing uses the same entry point as showLaneInfo, with null info and state "0"
            // instead of "1".
            DriverNaviPage.this.showLaneImage(null, "0");
        }

        @Override
        public void hideModeCross() {
            // Sends the same close message as hideCross, but then clears the model cross image
            // rather than the plain cross image.
            if (DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this) != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", DriverNaviPage.this.getCurrentId());
                    json.put("type", 1);
                    json.put("mode", 0);
                    DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this).callback(json.toString());
                } catch (Exception e) {}
            }
            DriverNaviPage.this.showModelCrossImage(null, "0");
        }

        @Override
        public void onArriveDestination() {
            // Logging, notifyArrival and the onStopNavi dispatch happen even on a destroyed page;
            // only the onArriveDestination dispatch and the native message are skipped, and
            // listeners always see onStopNavi before onArriveDestination.
            Map<String, String> analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "Navi.arriveDestination");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            Analytics3.logEvent("sdk", "sdk_callback", analyticsMap);
            Analytics3.getInstance().log(String.valueOf(this) + " exitRouteActivity onArriveDestination:", null);
            DriverNaviPage.this.notifyArrival();
            EventDispatcher.getInstance().dispatch("onStopNavi", null);
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            EventDispatcher.getInstance().dispatch("onArriveDestination", null);
            // Linked native code gets a type 10 message with data value "1"; a JSONException drops
            // the message without any other effect.
            if (DriverNaviPage.this.isNativeLinked) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", 10);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    json.put("data", data);
                    NativeBridge.getInstance().send(json.toString());
                } catch (JSONException e) {}
            }
        }

        @Override
        public void onArrivedWayPoint(int wayPointIndex) {
            // Only an analytics event is produced; the way point index passed in is not included
            // in it.
            Map<String, String> analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "Navi.arrivedWay");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            Analytics3.logEvent("sdk", "sdk_callback", analyticsMap);
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult result) {
            // Failure path: analytics and event records are written and the toast is shown first,
            // even on a destroyed page; only the route flag, the JS callback and the native
            // message depend on the page being alive.
            int errorCode = result.getErrorCode();
            String errorDetail = result.getErrorDetail();
            int calcRouteType = result.getCalcRouteType();
            Map analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "onCalculateRouteFailure");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            // Numbers are concatenated onto "" because the analytics map carries string values.
            analyticsMap.put("calcType", "" + calcRouteType);
            analyticsMap.put("code", "" + errorCode);
            analyticsMap.put("msg", errorDetail);
            Analytics3.logEvent("sdk", "sdk_calc_route_fail", analyticsMap);
            ToastHelper.showShortToast(ResourceUtil.getString2(R.string.navi_net_fail));
            try {
                JSONObject json = new JSONObject();
                json.put("code", errorCode);
                json.put("msg", errorDetail);
                json.put("calType", calcRouteType);
                EventLogger.record("calRouteFailCode", json);
            } catch (JSONException e) {}
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            // The route flag is cleared before the JS callback runs, so page state already
            // reflects the failure while the callback executes.
            DriverNaviPage.setRouteCalculated(DriverNaviPage.this, false);
            if (DriverNaviPage.getCalcRouteCallback(DriverNaviPage.this) != null) {
                DriverNaviPage.getCalcRouteCallback(DriverNaviPage.this).callback(Boolean.FALSE);
            }
            // Native code gets a type 3 message with value "0"; onCalculateRouteSuccess sends the
            // same type with "1", so the value alone tells the two outcomes apart.
            if (DriverNaviPage.this.isNativeLinked) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", 3);
                    JSONObject data = new JSONObject();
                    data.put("value", "0");
                    json.put("data", data);
                    NativeBridge.getInstance().send(json.toString());
                } catch (JSONException e) {}
            }
        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            // The path id is read from the current navi path and stored before anything else, so
            // it is updated even when the page is already destroyed.
            long pathID = DriverNaviPage.getNavi(DriverNaviPage.this).getNaviPath().getPathid();
            DriverNaviPage.getPathIdHolder(DriverNaviPage.this).set(pathID);
            int calcRouteType = result.getCalcRouteType();
            // Every calculation type except 200 produces a tracking event; for example type 1
            // yields a Calculatetheway record while type 200 yields none.
            if (calcRouteType != 200) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", "" + calcRouteType);
                    json.put("orderid", DriverNaviPage.this.getCurrentId());
                    json.put("orderstate", DriverNaviPage.this.getOrderStateValue());
                    EventLogger.track("dri-Navigation", "Calculatetheway", json);
                } catch (JSONException e) {}
            }
            Map analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "Navi.onCalculateRouteSuccess");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            analyticsMap.put("routID", "" + pathID);
            analyticsMap.put("CalcRouteType", "" + calcRouteType);
            Analytics3.logEvent("sdk", "sdk_callback", analyticsMap);
            try {
                JSONObject json = new JSONObject();
                json.put("orderId", DriverNaviPage.this.getCurrentId());
                json.put("calType", "" + calcRouteType);
                EventLogger.record("calRoute_End", json);
            } catch (JSONException e) {}
            // As in the failure handler, logging above always happens, while the route flag, the
            // JS callback with TRUE and the native message only run on a live page.
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            DriverNaviPage.setRouteCalculated(DriverNaviPage.this, true);
            if (DriverNaviPage.getCalcRouteCallback(DriverNaviPage.this) != null) {
                DriverNaviPage.getCalcRouteCallback(DriverNaviPage.this).callback(Boolean.TRUE);
            }
            if (DriverNaviPage.this.isNativeLinked) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", 3);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    json.put("data", data);
                    NativeBridge.getInstance().send(json.toString());
                } catch (JSONException e) {}
            }
        }

        @Override
        public void onGetNavigationText(String text) {
            Map analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "navigationText");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            analyticsMap.put("soundStr", text);
            analyticsMap.put("isInNavi", "" + DriverNaviPage.this.isNaviRunning());
            analyticsMap.put("isPlaySound", "" + DriverNaviPage.shouldPlaySound(DriverNaviPage.this));
            analyticsMap.put("hasDestroy", "" + DriverNaviPage.isDestroyed(DriverNaviPage.this));
            analyticsMap.put("isNaviQuietMode", "" + DriverNaviPage.isQuietMode(DriverNaviPage.this));
            analyticsMap.put("DriverRouteManager", "" + DriverNaviPage.getDriverRouteManager(DriverNaviPage.this));
            Analytics3.logEvent("sdk", "sdk_playTTS", analyticsMap);
            // Read once per call, so a change to this setting takes effect from the next voice
            // text onward.
            boolean queued = AppConfig.useQueuedTts();
            // Texts containing this phrase get an extra tracking record with the content and order
            // state, whether or not they are spoken later.
            if (text.contains("\u5907\u9009\u8def\u7ebf")) {
                JSONObject json = new JSONObject();
                try {
                    json.put("content", text);
                    json.put("orderid", DriverNaviPage.this.getCurrentId());
                    json.put("orderstate", DriverNaviPage.this.getOrderStateValue());
                } catch (JSONException e) {}
                EventLogger.track("dri-Navigation", "Broadcast", json);
            }
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            // The mute state is recomputed from the cached config on every call, so setting
            // playsound to "3" silences the next text and any other value unmutes it.
            if ("3".equals(RouteCacheManager.getInstance().getConfig().getString("playsound", ""))) {
                DriverNaviPage.getSoundSetting(DriverNaviPage.this).setMuted(true);
            } else {
                DriverNaviPage.getSoundSetting(DriverNaviPage.this).setMuted(false);
            }
            if (DriverNaviPage.getSoundSetting(DriverNaviPage.this).isMuted()) {
                return;
            }
            Analytics3.getInstance().log("openSDKLog playTTS:" + text + " " + DriverNaviPage.this, null);
            OrderRouteOverlay overlay = DriverNaviPage.this;
            // Only the first entry of the via point list is consulted, and only when it asks for
            // its name to be used.
            if (overlay.hasViaPointList) {
                ArrayList<ViaPointInfo> list = overlay.viaPointList;
                if (list != null && list.size() > 0) {
                    ViaPointInfo viaPointInfo = DriverNaviPage.this.viaPointList.get(0);
                    // Speak the via point by its own name instead of the generic word
                    if (viaPointInfo.replaceWaypointName && text.contains("\u9014\u7ecf\u70b9")) {
                        text = text.replace("\u9014\u7ecf\u70b9", viaPointInfo.waypointName);
                    }
                }
            }
            // Running navigation branch: text goes through start and depart bookkeeping, greeting
            // and end tip before being built into a TTS packet.
            if (DriverNaviPage.this.isNaviRunning()) {
                // The maps are keyed by the current order id, so each order gets its own once-only
                // start and depart handling.
                if (DriverNaviPage.getStartTextMap(DriverNaviPage.this).get(DriverNaviPage.this.getCurrentId()) == null) {
                    // First text for this order that carries neither phrase: the start phrase is
                    // recorded and prefixed, e.g. a text T becomes the start phrase, a comma, then
                    // T.
                    if (!text.contains("\u5f00\u59cb\u5bfc\u822a") && !text.contains("\u51c6\u5907\u51fa\u53d1")) {
                        DriverNaviPage.getStartTextMap(DriverNaviPage.this).put(DriverNaviPage.this.getCurrentId(), "\u5f00\u59cb\u5bfc\u822a");
                        text = "\u5f00\u59cb\u5bfc\u822a," + text;
                    } else {
                        // A depart text already recorded for this order suppresses this text
                        // entirely, so the depart announcement is not repeated.
                        if (DriverNaviPage.getDepartTextMap(DriverNaviPage.this).containsKey(DriverNaviPage.this.getCurrentId())) {
                            return;
                        }
                        // The depart text is recorded before the skip check, so even a skipped
                        // depart text blocks later depart texts for this order.
                        if (text.contains("\u51c6\u5907\u51fa\u53d1")) {
                            DriverNaviPage.getDepartTextMap(DriverNaviPage.this).put(DriverNaviPage.this.getCurrentId(), text);
                            if (DriverNaviPage.shouldSkipDepartText(DriverNaviPage.this)) {
                                return;
                            }
                        } else if (text.contains("\u5f00\u59cb\u5bfc\u822a")) {
                            DriverNaviPage.getStartTextMap(DriverNaviPage.this).put(DriverNaviPage.this.getCurrentId(), text);
                        }
                    }
                } else if (text.contains("\u51c6\u5907\u51fa\u53d1")) {
                    // After the start text has been recorded, a depart text is spoken only if
                    // skipping is off and none was recorded for this order yet.
                    if (DriverNaviPage.shouldSkipDepartText(DriverNaviPage.this)
                            || DriverNaviPage.getDepartTextMap(DriverNaviPage.this).containsKey(DriverNaviPage.this.getCurrentId())) {
                        return;
                    }
                    DriverNaviPage.getDepartTextMap(DriverNaviPage.this).put(DriverNaviPage.this.getCurrentId(), text);
                } else if (text.contains("\u5f00\u59cb\u5bfc\u822a")) {
                    DriverNaviPage.getStartTextMap(DriverNaviPage.this).put(DriverNaviPage.this.getCurrentId(), text);
                }
                // TTS is prepared lazily on the first text spoken while running and then flagged
                // so prepare is not called again by this page.
                if (!DriverNaviPage.isTtsPrepared(DriverNaviPage.this)) {
                    TtsPlayerFacade.getInstance().prepare();
                    DriverNaviPage.setTtsPrepared(DriverNaviPage.this, true);
                }
                // Every occurrence of the start phrase is removed from what is spoken, so a text
                // prefixed above as the phrase plus ",T" is spoken as ",T" while the map still
                // records that the start was handled.
                String spoken = text.replace("\u5f00\u59cb\u5bfc\u822a", "");
                // The greeting is added only once per page
                if (RouteCacheManager.getInstance().getBroadcastMode() == 1 && DriverNaviPage.isGreetingEnabled(DriverNaviPage.this)
                        && TextUtils.equals(DriverNaviPage.getGreetingSwitch(DriverNaviPage.this), "true")) {
                    if (spoken.startsWith("\u5f00\u59cb\u5bfc\u822a")) {
                        if (!DriverNaviPage.isGreetingPlayed(DriverNaviPage.this)) {
                            spoken = spoken.substring(0, spoken.indexOf("\u822a") + 1) + "," + RouteCacheManager.getInstance().getStartGreeting() + spoken.substring(4);
                            DriverNaviPage.setGreetingPlayed(DriverNaviPage.this, true);
                        }
                    } else if (spoken.startsWith("\u51c6\u5907\u51fa\u53d1")) {
                        // For a text that begins with the 4-character depart phrase, indexOf of
                        // its last character plus one is 4, so the result is the phrase, a comma,
                        // the greeting, then everything from index 4 onward.
                        if (!DriverNaviPage.isGreetingPlayed(DriverNaviPage.this)) {
                            spoken = spoken.substring(0, spoken.indexOf("\u53d1") + 1) + "," + RouteCacheManager.getInstance().getStartGreeting() + spoken.substring(4);
                            DriverNaviPage.setGreetingPlayed(DriverNaviPage.this, true);
                        }
                    } else if (!DriverNaviPage.isGreetingPlayed(DriverNaviPage.this)) {
                        // Texts with neither phrase get the greeting appended at the end, and the
                        // played flag blocks any further greeting on this page.
                        spoken = spoken + RouteCacheManager.getInstance().getStartGreeting();
                        DriverNaviPage.setGreetingPlayed(DriverNaviPage.this, true);
                    }
                }
                // The end tip is added only when the text contains the end phrase and the page's
                // appendEndTip flag is set; otherwise the text passes unchanged.
                String withEndTip = spoken.contains("\u5bfc\u822a\u7ed3\u675f") && DriverNaviPage.this.appendEndTip ? spoken + RouteCacheManager.getInstance().getEndTip() : spoken;
                // The extra data is merged into this one packet and then cleared, so it applies to
                // a single utterance only.
                String packetParams = TtsPlayerFacade.getInstance().buildText(withEndTip, DriverNaviPage.getTtsExtra(DriverNaviPage.this));
                DriverNaviPage.clearTtsExtra(DriverNaviPage.this);
                // Queued speaking and direct speaking are chosen by the app setting read at the
                // top of this method.
                if (queued) {
                    TtsPlayerFacade.getInstance().speakQueued(packetParams);
                } else {
                    TtsPlayerFacade.getInstance().speak(packetParams);
                }
            } else {
                // Not running and sound not yet allowed: a start or depart text replaces whatever
                // was stored for this order and nothing is spoken; every other text is dropped.
                if (!DriverNaviPage.shouldPlaySound(DriverNaviPage.this)) {
                    // Not playing yet: keep the start text for later
                    if (text.contains("\u5f00\u59cb\u5bfc\u822a") || text.contains("\u51c6\u5907\u51fa\u53d1")) {
                        DriverNaviPage.getDepartTextMap(DriverNaviPage.this).remove(DriverNaviPage.this.getCurrentId());
                        // A leading comma is stripped before storing, e.g. "," followed by the
                        // depart phrase and ",turn" is stored as the depart phrase followed by
                        // ",turn".
                        String stored = text.startsWith(",\u51c6\u5907\u51fa\u53d1")
                                || text.startsWith(",\u5f00\u59cb\u5bfc\u822a") ? text.substring(1) : text;
                        DriverNaviPage.getDepartTextMap(DriverNaviPage.this).put(DriverNaviPage.this.getCurrentId(), stored);
                    }
                    return;
                }
                // When sound is allowed outside running navigation, the start phrase is still
                // prefixed once per order, but the text is spoken raw, without buildText, greeting
                // or end tip.
                if (DriverNaviPage.getStartTextMap(DriverNaviPage.this).get(DriverNaviPage.this.getCurrentId()) == null && !text.contains("\u5f00\u59cb\u5bfc\u822a")
                        && !text.contains("\u51c6\u5907\u51fa\u53d1")) {
                    DriverNaviPage.getStartTextMap(DriverNaviPage.this).put(DriverNaviPage.this.getCurrentId(), "\u5f00\u59cb\u5bfc\u822a");
                    text = "\u5f00\u59cb\u5bfc\u822a," + text;
                }
                if (queued) {
                    TtsPlayerFacade.getInstance().speakQueued(text);
                } else {
                    TtsPlayerFacade.getInstance().speak(text);
                }
            }
        }

        @Override
        public void onGpsSignalWeak(boolean isWeak) {
            // A destroyed page ignores the signal change, so neither the JS callback nor the
            // native side hears about it.
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            Analytics3.getInstance().log("onGpsSignalWeak:" + isWeak, null);
            if (DriverNaviPage.getGpsWeakCallback(DriverNaviPage.this) != null) {
                DriverNaviPage.getGpsWeakCallback(DriverNaviPage.this).callback(isWeak);
            }
            DriverNaviPage page = DriverNaviPage.this;
            // Only natively linked pages keep the weak flag and forward it to native code; the JS
            // callback above runs either way.
            if (page.isNativeLinked) {
                page.gpsWeak = isWeak;
                page.sendGpsWeakState(isWeak);
            }
        }

        @Override
        public void onInitNaviFailure() {
            // The failure is always logged, but onInitNaviFailure is dispatched only while the
            // page is alive.
            Map<String, String> analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "initNaviFailure");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            Analytics3.logEvent("sdk", "sdk_callback", analyticsMap);
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            EventDispatcher.getInstance().dispatch("onInitNaviFailure", null);
        }

        @Override
        public void onInitNaviSuccess() {
            // The success dispatch is the only effect and is skipped once the page is destroyed.
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            EventDispatcher.getInstance().dispatch("onInitNaviSuccess", null);
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            // Updates are ignored when the location is null or no navi instance is available;
            // linked pages cache the location and refresh the speed before the general location
            // handler runs.
            if (location != null && DriverNaviPage.getNavi(DriverNaviPage.this) != null) {
                DriverNaviPage page = DriverNaviPage.this;
                if (page.isNativeLinked) {
                    page.currentLocation = location;
                    page.updateSpeed(location);
                }
                DriverNaviPage.handleNaviLocation(DriverNaviPage.this, location);
            }
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo info) {
            // A null info is ignored before any logging, so remaining distance and time keep their
            // previous values.
            if (info == null) {
                return;
            }
            Analytics3 logger = Analytics3.getInstance();
            String message = "MyNaviListener.onNaviInfoUpdate RouteRemainTime:" + info.getPathRetainTime()
                    + " RouteRemainDis:" + info.getPathRetainDistance() + " mOrderStatusJsFunctionCallback:"
                    + DriverNaviPage.getOrderStatusCallback(DriverNaviPage.this);
            JSONArray normalWayPointArray = null;
            logger.log(message, null);
            // Remaining distance and time are stored first so the fallback log below can report
            // them when no order status callback is registered.
            DriverNaviPage.setRemainingDistance(DriverNaviPage.this, info.getPathRetainDistance());
            DriverNaviPage.setRemainingTime(DriverNaviPage.this, info.getPathRetainTime());
            try {
                // Per-via distances are built only when the page has no via point list of its own;
                // with a list, no normalWayPoint field is ever sent.
                if (!DriverNaviPage.this.hasViaPointList) {
                    AMapNaviToViaInfo[] toViaInfo = info.getToViaInfo();
                    if (toViaInfo != null && toViaInfo.length > 0) {
                        JSONArray viaArray = new JSONArray();
                        for (int i = 0; i < toViaInfo.length; i++) {
                            int viaDistance = toViaInfo[i].getDistance();
                            int viaTime = toViaInfo[i].getTime();
                            int viaIndex = toViaInfo[i].getViaIndex();
                            // The SDK's via index selects the saved position in the page's via
                            // point JSON array; if that entry is missing the null result throws,
                            // the outer catch swallows it and no array is sent for this update.
                            JSONObject savedViaPos = DriverNaviPage.getViaPoints(DriverNaviPage.this).optJSONObject(viaIndex);
                            Double latitude = savedViaPos.optDouble("latitude");
                            Double longitude = savedViaPos.optDouble("longitude");
                            JSONObject viaObj = new JSONObject();
                            try {
                                viaObj.put("viaLatitude", latitude);
                                viaObj.put("viaLongitude", longitude);
                                viaObj.put("viaDistance", viaDistance);
                                viaObj.put("viaTime", viaTime);
                            } catch (JSONException e) {}
                            viaArray.put(viaObj);
                        }
                        normalWayPointArray = viaArray;
                    }
                }
            } catch (Exception e) {}
            // With a registered order status callback the JS side gets order id, remaining
            // distance, estimated time and, when built, the via array; without one the same
            // numbers only go to the eta_message log.
            if (DriverNaviPage.getOrderStatusCallback(DriverNaviPage.this) != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", DriverNaviPage.this.getCurrentId());
                    json.put("remainingDistance", info.getPathRetainDistance());
                    json.put("estimatedTime", info.getPathRetainTime());
                    // An empty or unbuilt via array is left out of the message rather than sent as
                    // an empty list.
                    if (normalWayPointArray != null && normalWayPointArray.length() > 0) {
                        json.put("normalWayPoint", normalWayPointArray);
                    }
                    DriverNaviPage.getOrderStatusCallback(DriverNaviPage.this).callback(json.toString());
                } catch (Exception e) {}
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", DriverNaviPage.this.getCurrentId());
                    json.put("remainingDistance", DriverNaviPage.getRemainingDistance(DriverNaviPage.this));
                    json.put("estimatedTime", DriverNaviPage.getRemainingTime(DriverNaviPage.this));
                    json.put("action", "OrderStatusJsFunctionCallback\u4e3a\u7a7a");
                    Analytics3.logMessage("sdk", "eta_message", json.toString());
                } catch (Exception e) {}
            }
            DriverNaviPage page = DriverNaviPage.this;
            // Linked pages keep the latest info and push it to native code, then refresh traffic
            // status and the next turn icon in that order.
            if (page.isNativeLinked) {
                page.currentNaviInfo = info;
                page.sendNaviInfo(info);
                DriverNaviPage.this.updateTrafficStatus(info);
                DriverNaviPage.this.updateNextTurnIcon(info);
            }
        }

        @Override
        public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
            // Notify type 20 is what this handler treats as a reroute; only that type clears the
            // stored notify records and may redraw the path.
            boolean isRerouted = 20 == data.getNotifyType();
            if (isRerouted && DriverNaviPage.getRouteNotifyRecords(DriverNaviPage.this) != null) {
                DriverNaviPage.getRouteNotifyRecords(DriverNaviPage.this).clear();
            }
            if (isRerouted) {
                DriverNaviPage page = DriverNaviPage.this;
                // The path is redrawn from the navi's current path only when the route is neither
                // frozen nor suspended, and this happens before the destroyed check.
                if (!page.isRouteFrozen && !DriverNaviPage.isRouteDrawSuspended(page)) {
                    DriverNaviPage currentPage = DriverNaviPage.this;
                    DriverNaviPage.drawNaviPath(currentPage, DriverNaviPage.getNavi(currentPage).getNaviPath());
                }
            }
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            // Route notifications reach the drive event callback with callbackType "2", which
            // separates them from drive events sent with "3" in onUpdateDriveEvent.
            if (DriverNaviPage.getDriveEventCallback(DriverNaviPage.this) != null && data != null) {
                JSONObject json = new JSONObject();
                try {
                    JSONObject routeData = new JSONObject();
                    routeData.put("isSuccess", data.isSuccess());
                    routeData.put("routeStatus", data.getNotifyType());
                    routeData.put("distance", data.getDistance());
                    routeData.put("lon", data.getLongitude());
                    routeData.put("lat", data.getLatitude());
                    routeData.put("roadName", data.getRoadName());
                    routeData.put("reason", data.getReason());
                    routeData.put("subTitle", data.getSubTitle());
                    json.put("callbackType", "2");
                    json.put("data", routeData);
                    // A failure in the log step is caught on its own, so the callback below still
                    // receives the route data.
                    try {
                        JSONObject logJson = new JSONObject();
                        logJson.put("action", "NaviRouteNotify");
                        logJson.put("notifyType", data.getNotifyType());
                        logJson.put("reason", data.getReason());
                        Analytics3.logMessage("sdk", "sdk_onNaviRouteNotify", logJson.toString());
                    } catch (Exception e) {}
                    DriverNaviPage.getDriveEventCallback(DriverNaviPage.this).callback(json.toString());
                } catch (Exception e) {}
            }
        }

        @Override
        public void onReCalculateRouteForTrafficJam() {
            try {
                JSONObject json = new JSONObject();
                json.put("source", "driveManager.trafficJam");
                json.put("order_id", DriverNaviPage.this.getCurrentId());
                Ajx.getInstance().postModuleMessageToAjx("NaviNeedRecalculate", json.toString());
                Map<String, String> analyticsMap = new ArrayMap<>();
                analyticsMap.put("source", "driveManager.trafficJam");
                analyticsMap.put("order_id", DriverNaviPage.this.getCurrentId());
                Analytics3.logEvent("sdk", "NaviNeedRecalculate", analyticsMap);
            } catch (Exception e) {}
        }

        @Override
        public void onReCalculateRouteForYaw() {
            try {
                JSONObject json = new JSONObject();
                json.put("source", "driveManager.Yaw");
                json.put("order_id", DriverNaviPage.this.getCurrentId());
                Ajx.getInstance().postModuleMessageToAjx("NaviNeedRecalculate", json.toString());
                EventDispatcher.getInstance().dispatch("RecalculateRouteForYaw", null);
                Map<String, String> analyticsMap = new ArrayMap<>();
                analyticsMap.put("source", "driveManager.Yaw");
                analyticsMap.put("order_id", DriverNaviPage.this.getCurrentId());
                Analytics3.logEvent("sdk", "NaviNeedRecalculate", analyticsMap);
            } catch (Exception e) {}
        }

        @Override
        public void onStartNavi(int naviType) {
            Map<String, String> analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "onStartNavi");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            Analytics3.logEvent("sdk", "sdk_onStartNavi", analyticsMap);
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {}
        }

        @Override
        public void onUpdateDriveEvent(AMapNaviDriveEvent event) {
            // A JSONException while filling the event stops filling early, but the callback still
            // receives whatever the JSON holds by then.
            if (DriverNaviPage.getDriveEventCallback(DriverNaviPage.this) != null && event != null) {
                JSONObject json = new JSONObject();
                try {
                    JSONObject eventData = new JSONObject();
                    eventData.put("eventType", event.getEventType().getValue());
                    eventData.put("eventStartTime", event.getEventStartTime());
                    eventData.put("eventEndTime", event.getEventEndTime());
                    eventData.put("eventLatitude", event.getEventLatitude());
                    eventData.put("eventLongitude", event.getEventLongitude());
                    eventData.put("eventLevel", event.getEventLevel());
                    eventData.put("eventMaxSpeed", event.getEventMaxSpeed());
                    eventData.put("eventMaxAcc", event.getEventMaxAcc());
                    json.put("callbackType", "3");
                    json.put("data", eventData);
                } catch (JSONException e) {}
                DriverNaviPage.getDriveEventCallback(DriverNaviPage.this).callback(json.toString());
            }
        }

        @Override
        public void showCross(AMapNaviCross cross) {
            // Mirrors hideCross with mode 1, then shows the cross image with state "1".
            if (DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this) != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", DriverNaviPage.this.getCurrentId());
                    json.put("type", 1);
                    json.put("mode", 1);
                    DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this).callback(json.toString());
                } catch (Exception e) {}
            }
            DriverNaviPage.this.showCrossImage(cross, "1");
        }

        @Override
        public void showLaneInfo(AMapLaneInfo info) {
            // Lane info is forwarded directly with state "1"; hideLaneInfo sends null with "0" to
            // the same method.
            DriverNaviPage.this.showLaneImage(info, "1");
        }

        @Override
        public void showModeCross(AMapModelCross cross) {
            if (DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this) != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", DriverNaviPage.this.getCurrentId());
                    json.put("type", 1);
                    json.put("mode", 1);
                    DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this).callback(json.toString());
                } catch (Exception e) {}
            }
            DriverNaviPage page = DriverNaviPage.this;
            if (page.isNativeLinked) {
                try {
                    // The previous overlay is removed first so repeated model crosses do not leave
                    // stacked overlays on the map.
                    if (DriverNaviPage.getCrossOverlay(page) != null) {
                        DriverNaviPage.getCrossOverlay(DriverNaviPage.this).remove();
                    }
                    DriverNaviPage currentPage = DriverNaviPage.this;
                    // The new overlay uses the page's cross attribute and an arrow drawable
                    // decoded from resources on each call.
                    DriverNaviPage.setCrossOverlay(currentPage,
                            DriverNaviPage.getMapHolder(currentPage).getMapView().getMap()
                            .addCrossOverlay(new CrossOverlayOptions().setAttribute(DriverNaviPage.getCrossAttr(DriverNaviPage.this))
                            .setRes(BitmapFactory.decodeResource(DriverNaviPage.this.appContext.getResources(),
                            R.drawable.amap_navi_vector3d_arrow_in))));
                    // Image mode is set before the data so the overlay renders the picture buffer
                    // into a bitmap rather than drawing it on the map.
                    DriverNaviPage.getCrossOverlay(DriverNaviPage.this).setImageMode(true);
                    DriverNaviPage.getCrossOverlay(DriverNaviPage.this).setData(cross.getPicBuf1());
                    // The listener is attached after setData, so the generate callback is the only
                    // path by which this model cross reaches the image view.
                    DriverNaviPage.getCrossOverlay(DriverNaviPage.this).setGenerateCrossImageListener(new CrossOverlay.GenerateCrossImageListener() {
                        @Override
                        public void onGenerateComplete(Bitmap bitmap, int resultCode) {
                            // Only result code 0 with an existing cross image view leads to
                            // display; any other result leaves the view as it was.
                            if (DriverNaviPage.getCrossImageView(DriverNaviPage.this) != null && resultCode == 0) {
                                DriverNaviPage.this.showModelCrossImage(bitmap, "1");
                            }
                        }
                    });
                } catch (Throwable e) {}
            }
        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
            DriverNaviPage page = DriverNaviPage.this;
            // Single-camera tips run only when tips are on and no interval section is active;
            // updateIntervalCameraInfo sets that flag with showResult 2 and clears it with 3.
            if (page.isCameraTipOn && !DriverNaviPage.isIntervalActive(page) && infos != null && infos.length > 0) {
                for (AMapNaviCameraInfo info : infos) {
                    info.getAverageSpeed();
                    int cameraDistance = info.getCameraDistance();
                    int cameraSpeed = info.getCameraSpeed();
                    int cameraType = info.getCameraType();
                    info.getDistance();
                    info.getIntervalRemainDistance();
                    info.getReasonableSpeedInRemainDist();
                    info.getX();
                    info.getY();
                    // Only camera types 0 and 10 drive the tip; each matching entry overwrites the
                    // stored limit, so the last one in the array wins.
                    if (cameraType == 0 || cameraType == 10) {
                        DriverNaviPage.setCameraSpeedLimit(DriverNaviPage.this, cameraSpeed);
                        // A missing interval view ends the whole method, not just this loop
                        // iteration.
                        if (CrossWayViewHolder.getInstance().getIntervalView() == null) {
                            return;
                        }
                        TextView textView = CrossWayViewHolder.getInstance().getIntervalView().getmTextView();
                        View circleView = CrossWayViewHolder.getInstance().getIntervalView().getmCircleView();
                        // Comparison example: speed 72 against limit 60 records the over-speed
                        // time on every update, but the alert style appears only once the camera
                        // is 500 or less away, e.g. at 450 but not at 600.
                        if (DriverNaviPage.getCurrentSpeed(DriverNaviPage.this) > DriverNaviPage.getCameraSpeedLimit(DriverNaviPage.this)) {
                            DriverNaviPage.setOverSpeedTime(DriverNaviPage.this, System.currentTimeMillis());
                            // The shown flag makes the alert style and scale animation apply once;
                            // repeated over-speed updates leave the view untouched.
                            if (cameraDistance <= 500 && !DriverNaviPage.isOverSpeedShown(DriverNaviPage.this)) {
                                textView.setTextColor(Color.parseColor(CrossWayViewHolder.getInstance().getAlertTextColor()));
                                textView.setBackground(CrossWayViewHolder.getInstance().getDrawable(DriverNaviPage.this.pageContext, CrossWayViewHolder.getInstance().getAlertBackground()));
                                circleView.setVisibility(View.VISIBLE);
                                CrossWayViewHolder.getInstance().startScaleAnimation(circleView, 1.14F);
                                DriverNaviPage.setOverSpeedShown(DriverNaviPage.this, true);
                                DriverNaviPage.setNormalSpeedShown(DriverNaviPage.this, false);
                                try {
                                    // Tip state 0 and native message type 14 with value "0" mark
                                    // the single-camera tip; the interval branches send "1".
                                    DriverNaviPage.setSpeedTipState(DriverNaviPage.this, 0);
                                    JSONObject json = new JSONObject();
                                    json.put("type", 14);
                                    JSONObject data = new JSONObject();
                                    data.put("value", "0");
                                    json.put("data", data);
                                    NativeBridge.getInstance().send(json.toString());
                                } catch (JSONException e) {}
                            }
                        } else if (!DriverNaviPage.isNormalSpeedShown(DriverNaviPage.this)) {
                            // Back at or under the limit, the normal style is applied once, the
                            // pulse circle is hidden and its animation stopped.
                            textView.setTextColor(Color.parseColor(CrossWayViewHolder.getInstance().getNormalTextColor()));
                            textView.setBackground(CrossWayViewHolder.getInstance().getDrawable(DriverNaviPage.this.pageContext, CrossWayViewHolder.getInstance().getNormalBackground()));
                            circleView.setVisibility(View.GONE);
                            circleView.clearAnimation();
                            // Flipping both flags lets the next over-speed update show the alert
                            // again.
                            DriverNaviPage.setOverSpeedShown(DriverNaviPage.this, false);
                            DriverNaviPage.setNormalSpeedShown(DriverNaviPage.this, true);
                            try {
                                DriverNaviPage.setSpeedTipState(DriverNaviPage.this, 0);
                                JSONObject json = new JSONObject();
                                json.put("type", 14);
                                JSONObject data = new JSONObject();
                                data.put("value", "0");
                                json.put("data", data);
                                NativeBridge.getInstance().send(json.toString());
                            } catch (JSONException e) {}
                        }
                    }
                }
            }
        }

        @Override
        public void updateIntervalCameraInfo(AMapNaviCameraInfo startInfo, AMapNaviCameraInfo endInfo, int showResult) {
            DriverNaviPage page = DriverNaviPage.this;
            // With tips off nothing is stored, so the start and end fields keep the values from
            // the last update made while tips were on.
            if (!page.isCameraTipOn) {
                return;
            }
            if (showResult == 0) {
                return;
            }
            // A null start or end camera leaves that side's previously stored values in place.
            if (startInfo != null) {
                DriverNaviPage.setStartAverageSpeed(page, startInfo.getAverageSpeed());
                DriverNaviPage.setStartCameraDistance(DriverNaviPage.this, startInfo.getCameraDistance());
                DriverNaviPage.setStartCameraSpeed(DriverNaviPage.this, startInfo.getCameraSpeed());
                DriverNaviPage.setStartCameraType(DriverNaviPage.this, startInfo.getCameraType());
                DriverNaviPage.setStartDistance(DriverNaviPage.this, startInfo.getDistance());
                DriverNaviPage.setStartRemainDistance(DriverNaviPage.this, startInfo.getIntervalRemainDistance());
                DriverNaviPage.setStartReasonableSpeed(DriverNaviPage.this, startInfo.getReasonableSpeedInRemainDist());
                DriverNaviPage.setStartX(DriverNaviPage.this, startInfo.getX());
                DriverNaviPage.setStartY(DriverNaviPage.this, startInfo.getY());
            }
            if (endInfo != null) {
                DriverNaviPage.setEndAverageSpeed(DriverNaviPage.this, endInfo.getAverageSpeed());
                DriverNaviPage.setEndCameraDistance(DriverNaviPage.this, endInfo.getCameraDistance());
                DriverNaviPage.setEndCameraSpeed(DriverNaviPage.this, endInfo.getCameraSpeed());
                DriverNaviPage.setEndCameraType(DriverNaviPage.this, endInfo.getCameraType());
                DriverNaviPage.setEndDistance(DriverNaviPage.this, endInfo.getDistance());
                DriverNaviPage.setEndRemainDistance(DriverNaviPage.this, endInfo.getIntervalRemainDistance());
                DriverNaviPage.setEndReasonableSpeed(DriverNaviPage.this, endInfo.getReasonableSpeedInRemainDist());
                DriverNaviPage.setEndX(DriverNaviPage.this, endInfo.getX());
                DriverNaviPage.setEndY(DriverNaviPage.this, endInfo.getY());
            }
            if (showResult != 1) {
                if (showResult == 2) {
                    // The interval tip runs only for interval camera type 8 with a positive
                    // average speed; the interval active flag set here blocks single-camera tips.
                    if (DriverNaviPage.getIntervalCameraType(DriverNaviPage.this) == 8 && DriverNaviPage.getIntervalAverageSpeed(DriverNaviPage.this) > 0) {
                        DriverNaviPage.setIntervalActive(DriverNaviPage.this, true);
                        if (CrossWayViewHolder.getInstance().getIntervalView() == null) {
                            return;
                        }
                        // Over the interval limit with the alert not yet shown: the single-camera
                        // circle is hidden and the section switches to the alert colours with full
                        // alpha.
                        if (DriverNaviPage.getIntervalAverageSpeed(DriverNaviPage.this) > DriverNaviPage.getIntervalSpeedLimit(DriverNaviPage.this) && !DriverNaviPage.isIntervalOverSpeedShown(DriverNaviPage.this)) {
                            View circleView = CrossWayViewHolder.getInstance().getIntervalView().getmCircleView();
                            if (circleView.getVisibility() == View.VISIBLE) {
                                circleView.setVisibility(View.GONE);
                                circleView.clearAnimation();
                            }
                            TextView textView = CrossWayViewHolder.getInstance().getIntervalView().getmTextView();
                            TextView sectionResidueDistanceText = CrossWayViewHolder.getInstance().getIntervalView().getSectionResidueDistanceText();
                            RelativeLayout roundRectLayout = CrossWayViewHolder.getInstance().getIntervalView().getmRoundRectLayout();
                            RelativeLayout animationLayout = CrossWayViewHolder.getInstance().getIntervalView().getAnimationLayout();
                            roundRectLayout.setAlpha(1.0F);
                            animationLayout.setAlpha(1.0F);
                            roundRectLayout.setBackgroundColor(Color.parseColor(CrossWayViewHolder.getInstance().getAlertLayoutColor()));
                            animationLayout.setBackgroundColor(Color.parseColor(CrossWayViewHolder.getInstance().getAlertLayoutColor()));
                            textView.setTextColor(Color.parseColor(CrossWayViewHolder.getInstance().getAlertTextColor()));
                            // Label choice example: a remaining distance of 1200 picks the first
                            // label and 800 the second, with 1000 as the boundary.
                            if (DriverNaviPage.getIntervalRemainDistance(DriverNaviPage.this) >= 1000) {
                                sectionResidueDistanceText.setText("\u5269\u4f59\u516c\u91cc");
                            } else {
                                sectionResidueDistanceText.setText("\u5269\u4f59\u7c73");
                            }
                            textView.setText(String.valueOf(DriverNaviPage.getIntervalAverageSpeed(DriverNaviPage.this)));
                            // Top padding of 20 standard units makes room for the section label in
                            // interval mode; the reset branch moves the padding to the bottom.
                            textView.setPadding(0, (int) DimensionUtils.standardUnitToPixelPrecise(20.0F), 0, 0);
                            textView.setBackground(CrossWayViewHolder.getInstance().getDrawable(DriverNaviPage.this.pageContext, CrossWayViewHolder.getInstance().getIntervalAlertBackground()));
                            // The section is revealed only if it is hidden, so repeated alert
                            // updates do not restart the show animation.
                            if (roundRectLayout.getVisibility() == View.GONE) {
                                CrossWayViewHolder.getInstance().getIntervalView().getSectionParentLayout().setVisibility(View.VISIBLE);
                                CrossWayViewHolder.getInstance().showSection(roundRectLayout, CrossWayViewHolder.getInstance().getSectionHeight(), animationLayout);
                            }
                            // The pulse layout animates only when it is hidden and scale animation
                            // is not disabled in the holder.
                            if (animationLayout.getVisibility() == View.GONE && !CrossWayViewHolder.getInstance().isScaleAnimationDisabled()) {
                                animationLayout.setVisibility(View.VISIBLE);
                                CrossWayViewHolder.getInstance().startScaleAnimation(animationLayout, 1.07F);
                            }
                            // Flags swap so the normal branch can run on the next update once the
                            // average drops back.
                            DriverNaviPage.setIntervalNormalShown(DriverNaviPage.this, false);
                            DriverNaviPage.setIntervalOverSpeedShown(DriverNaviPage.this, true);
                            try {
                                // Tip state 1 and native type 14 with value "1" mark interval mode
                                // for both alert and normal styles.
                                DriverNaviPage.setSpeedTipState(DriverNaviPage.this, 1);
                                JSONObject json = new JSONObject();
                                json.put("type", 14);
                                JSONObject data = new JSONObject();
                                data.put("value", "1");
                                json.put("data", data);
                                NativeBridge.getInstance().send(json.toString());
                            } catch (JSONException e) {}
                        } else if (DriverNaviPage.getIntervalAverageSpeed(DriverNaviPage.this) <= DriverNaviPage.getIntervalSpeedLimit(DriverNaviPage.this) && !DriverNaviPage.isIntervalNormalShown(DriverNaviPage.this)) {
                            View circleView = CrossWayViewHolder.getInstance().getIntervalView().getmCircleView();
                            if (circleView.getVisibility() == View.VISIBLE) {
                                circleView.setVisibility(View.GONE);
                                circleView.clearAnimation();
                            }
                            // Leaving single-camera mode makes the holder treat the view as an
                            // interval section while the normal style is applied.
                            CrossWayViewHolder.getInstance().setSingleCameraMode(false);
                            TextView textView = CrossWayViewHolder.getInstance().getIntervalView().getmTextView();
                            TextView sectionResidueDistanceText = CrossWayViewHolder.getInstance().getIntervalView().getSectionResidueDistanceText();
                            RelativeLayout animationLayout = CrossWayViewHolder.getInstance().getIntervalView().getAnimationLayout();
                            RelativeLayout roundRectLayout = CrossWayViewHolder.getInstance().getIntervalView().getmRoundRectLayout();
                            // The normal section is slightly transparent at 0.8, while the alert
                            // branch uses full alpha.
                            roundRectLayout.setAlpha(0.8F);
                            roundRectLayout.setBackgroundColor(Color.parseColor(CrossWayViewHolder.getInstance().getNormalLayoutColor()));
                            animationLayout.setBackgroundColor(Color.parseColor(CrossWayViewHolder.getInstance().getNormalLayoutColor()));
                            textView.setTextColor(Color.parseColor(CrossWayViewHolder.getInstance().getNormalTextColor()));
                            textView.setPadding(0, (int) DimensionUtils.standardUnitToPixelPrecise(20.0F), 0, 0);
                            if (DriverNaviPage.getIntervalRemainDistance(DriverNaviPage.this) >= 1000) {
                                sectionResidueDistanceText.setText("\u5269\u4f59\u516c\u91cc");
                            } else {
                                sectionResidueDistanceText.setText("\u5269\u4f59\u7c73");
                            }
                            textView.setText(String.valueOf(DriverNaviPage.getIntervalAverageSpeed(DriverNaviPage.this)));
                            textView.setBackground(CrossWayViewHolder.getInstance().getDrawable(DriverNaviPage.this.pageContext, CrossWayViewHolder.getInstance().getIntervalNormalBackground()));
                            // Any running pulse from the alert style is stopped and hidden so the
                            // normal section shows without animation.
                            if (animationLayout.getVisibility() == View.VISIBLE) {
                                animationLayout.setVisibility(View.GONE);
                                animationLayout.clearAnimation();
                            }
                            // The section is shown without a pulse layout here, unlike the alert
                            // branch which passes one.
                            if (roundRectLayout.getVisibility() == View.GONE) {
                                CrossWayViewHolder.getInstance().getIntervalView().getSectionParentLayout().setVisibility(View.VISIBLE);
                                CrossWayViewHolder.getInstance().showSection(roundRectLayout, CrossWayViewHolder.getInstance().getSectionHeight(), null);
                            }
                            DriverNaviPage.setIntervalNormalShown(DriverNaviPage.this, true);
                            DriverNaviPage.setIntervalOverSpeedShown(DriverNaviPage.this, false);
                            try {
                                DriverNaviPage.setSpeedTipState(DriverNaviPage.this, 1);
                                JSONObject json = new JSONObject();
                                json.put("type", 14);
                                JSONObject data = new JSONObject();
                                data.put("value", "1");
                                json.put("data", data);
                                NativeBridge.getInstance().send(json.toString());
                            } catch (JSONException e) {}
                        }
                        // Runs on every type 8 update, whichever style branch ran or neither, so
                        // the speed and remaining distance stay current between style changes.
                        CrossWayViewHolder.getInstance().getIntervalView().getmTextView().setText(String.valueOf(DriverNaviPage.getIntervalAverageSpeed(DriverNaviPage.this)));
                        CrossWayViewHolder.getInstance().getIntervalView().getSectionResidueDistanceTip().setText(RouteUtils.formatDistance(DriverNaviPage.getIntervalRemainDistanceValue(DriverNaviPage.this)));
                        // The label is rewritten only when it differs, avoiding a text update on
                        // every callback.
                        if (DriverNaviPage.getIntervalRemainDistance(DriverNaviPage.this) >= 1000) {
                            if (!CrossWayViewHolder.getInstance().getIntervalView().getSectionResidueDistanceText().getText().equals("\u5269\u4f59\u516c\u91cc")) {
                                CrossWayViewHolder.getInstance().getIntervalView().getSectionResidueDistanceText().setText("\u5269\u4f59\u516c\u91cc");
                            }
                        } else if (!CrossWayViewHolder.getInstance().getIntervalView().getSectionResidueDistanceText().getText().equals("\u5269\u4f59\u7c73")) {
                            CrossWayViewHolder.getInstance().getIntervalView().getSectionResidueDistanceText().setText("\u5269\u4f59\u7c73");
                        }
                    }
                } else if (showResult == 3) {
                    // Interval section left: reset the speed tip state
                    DriverNaviPage.setIntervalNormalShown(DriverNaviPage.this, false);
                    // Clearing the over-speed time and both single-camera flags lets the next
                    // single-camera update restyle the view from scratch.
                    DriverNaviPage.setIntervalOverSpeedShown(DriverNaviPage.this, false);
                    DriverNaviPage.setIntervalActive(DriverNaviPage.this, false);
                    DriverNaviPage.setOverSpeedTime(DriverNaviPage.this, 0L);
                    DriverNaviPage.setOverSpeedShown(DriverNaviPage.this, false);
                    DriverNaviPage.setNormalSpeedShown(DriverNaviPage.this, false);
                    // Single-camera mode is restored before the view check, so the holder's mode
                    // resets even when no interval view exists.
                    CrossWayViewHolder.getInstance().setSingleCameraMode(true);
                    if (CrossWayViewHolder.getInstance().getIntervalView() == null) {
                        return;
                    }
                    TextView textView = CrossWayViewHolder.getInstance().getIntervalView().getmTextView();
                    // Padding moves from the top back to the bottom, undoing the interval layout
                    // set in the showResult 2 branches.
                    textView.setPadding(0, 0, 0, (int) DimensionUtils.standardUnitToPixelPrecise(10.0F));
                    textView.setTextColor(Color.parseColor(CrossWayViewHolder.getInstance().getNormalTextColor()));
                    textView.setBackground(CrossWayViewHolder.getInstance().getDrawable(DriverNaviPage.this.pageContext, CrossWayViewHolder.getInstance().getNormalBackground()));
                    RelativeLayout roundRectLayout = CrossWayViewHolder.getInstance().getIntervalView().getmRoundRectLayout();
                    // The section is hidden only if visible, so a repeated reset does not run the
                    // hide animation again.
                    if (roundRectLayout.getVisibility() == View.VISIBLE) {
                        CrossWayViewHolder.getInstance().hideSection(roundRectLayout, CrossWayViewHolder.getInstance().getSectionHeight());
                    }
                    RelativeLayout animationLayout = CrossWayViewHolder.getInstance().getIntervalView().getAnimationLayout();
                    if (animationLayout.getVisibility() == View.VISIBLE) {
                        animationLayout.setVisibility(View.GONE);
                    }
                    // The animation is cleared whether or not the layout was visible, stopping any
                    // pending scale animation.
                    animationLayout.clearAnimation();
                    try {
                        // State 0 and the type 14 message with "0" tell native code the tip is
                        // back to single-camera mode.
                        DriverNaviPage.setSpeedTipState(DriverNaviPage.this, 0);
                        JSONObject json = new JSONObject();
                        json.put("type", 14);
                        JSONObject data = new JSONObject();
                        data.put("value", "0");
                        json.put("data", data);
                        NativeBridge.getInstance().send(json.toString());
                    } catch (JSONException e) {}
                }
            }
        }

        // This and the following overrides have empty bodies, so these SDK callbacks have no
        // effect on the page.
        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {}

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {}

        @Override
        public void notifyParallelRoad(int parallelRoadType) {}

        // The int-based route result callbacks are empty; route outcomes are handled by the
        // AMapCalcRouteResult overloads above.
        @Override
        public void onCalculateRouteFailure(int errorCode) {}

        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {}

        @Override
        public void onEndEmulatorNavi() {}

        // The typed voice callback is empty; all speech goes through the single-argument
        // onGetNavigationText above.
        @Override
        public void onGetNavigationText(int type, String text) {}

        @Override
        public void onGpsOpenStatus(boolean enabled) {}

        @Override
        public void onPlayRing(int ringType) {}

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {}

        @Override
        public void onTrafficStatusUpdate() {}

        // The lane overload with raw background and recommended bytes is empty; lanes are shown
        // through the single AMapLaneInfo overload above.
        @Override
        public void showLaneInfo(AMapLaneInfo[] infos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {}

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {}

        // Aimless-mode statistics are ignored, as are congestion updates just above.
        @Override
        public void updateAimlessModeStatistics(AimLessModeStat stat) {}
    };
}
