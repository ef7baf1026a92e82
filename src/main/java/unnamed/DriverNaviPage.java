/*
 * Runs the driver-side navigation page for one ride order, on top of the order-route overlay. The
 * constructor calls navPage, which wires a route controller (NaviController), the shared AMapNavi
 * engine, engine and route listeners, network watching and the order's markers. After that the
 * script side drives the page with order-state codes (35000, 45000, 55000, 65000 and higher)
 * through setViewLevel, which sets a phase counter (calcCounter) and tells the controller the
 * order state. Engine and route callbacks turn events into JSON for script callbacks, for
 * NativeBridge messages tagged by a numeric type while the navigation view is shown, and for
 * Logger4 reports. Computed paths are uploaded as coordinate strings through uploadNaviPath,
 * uploadModifiedRoute and openSdkRoute, and setTheme tears the page down and marks it completed.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import com.amap.api.location.AMapLocationClientOption;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import blmpkg.com.blm.business.sctx.NaviDeclarePage;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapExitDirectionInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.SCTXNaviViewOptions;
import com.amap.sctx.SCTXTestConfig;
import com.amap.sctx.WayPointInfo;
import com.amap.sctx.driver.forbidparkingarea.ForbidInfo;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaInfo;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaInfoListener;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.common.json.JsonUtil;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.utils.device.ScreenUtil;
import com.autonavi.core.network.NetworkReachability;
import com.autonavi.core.network.NetworkType;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.image.ImageCache;
import com.autonavi.minimap.ajx3.loader.ImageCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.util.PathUtils;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.ajx3.views.Ajx3NextTurnTipView;
import com.valdevia.ajx3.views.AmapAjxView;
import com.valdevia.global.AMapAppGlobal;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Navigation page for an order route, built on the order-route overlay. The many static
 * get/set/access methods below give inner classes and collaborators direct access to its fields
 * and private methods.
 * 司机端导航页面
 */
public class DriverNaviPage extends OrderRouteOverlay {
    public boolean routeDrawn = false;
    /**
     * Counter behind the z-index of start and end markers. getOrderTypeCode("startEnd")
     * pre-increments it, so the first call after a reset returns 202 and the next 203.
     * resetRouteRequestCode puts it back to 201 at the start of parsePassengersWay, so each parse
     * numbers its markers again from 202.
     */
    public int routeRequestCode = 201;
    /**
     * Bitmap of the waiting-route info bubble. showWaitInfo builds it from infoWindowLayout and
     * also hands it to LocationManager2; clearOverlays2 recycles it and sets it to null, so the
     * next bubble builds a fresh one.
     */
    public BitmapDescriptor markerIcon = null;
    /**
     * Layout the page was created with. applyPadding and resetLayoutParams replace its layout
     * params to move the navigation area.
     */
    public RelativeLayout containerLayout;
    /**
     * Params that onNaviBackClick zeroes and applies to the navi container when the driver leaves
     * the navigation view.
     */
    public RelativeLayout.LayoutParams containerLayoutParams;
    public int continueLightGreenDegree;
    public int continueLightRedDegree;
    public int screenWidth;
    public int screenHeight;
    /**
     * The single cross overlay on the map. showModeCross removes the previous one before adding a
     * new one, so at most one exists at a time through that path.
     */
    public CrossOverlay crossOverlay;
    /**
     * Raw navigation request text stored by requestPoi; applyPadding reads its "padding" object
     * when the order status is 1.
     */
    public String naviParams;
    public String routeParams;
    /**
     * Route controller created in navPage and set to null by setTheme. Most methods that use it
     * check for null first, since the page outlives it after teardown.
     */
    public NaviController naviController;
    public JsFunctionCallback jsCallback;
    public JsFunctionCallback onRouteCallback;
    /**
     * Script callback that receives route details: callbackType "1" from onCalculateRouteSuccess
     * and "4" from the forbidden-parking listener. setTheme clears it.
     */
    public JsFunctionCallback onInfoCallback;
    public JsFunctionCallback routeCallback;
    public JsFunctionCallback cameraCallback;
    public float currentBearing;
    public long currentTime;
    public LinearLayout bottomLayout;
    /**
     * Shared navigation engine obtained in navPage. setTheme stops navigation, removes this page's
     * listeners and destroys the engine, then sets this field to null.
     */
    public AMapNavi naviEngine;
    /**
     * Adapter around naviCallbacks that is registered on the engine. A later page for the same
     * order id removes it in its own navPage, so only the newest page receives engine events
     * through it.
     */
    public DriveListenerAdapter naviListener;
    /**
     * Speed limit of the nearest single camera (types 0 and 10), set in updateCameraInfo and
     * compared there with currentSpeed to pick the over-speed or normal style.
     */
    public int cameraSpeedLimit;
    /**
     * While true, updateSpeed neither resets an expired speed alert nor sends the route-layer
     * message.
     */
    public boolean crossAttrType = false;
    public com.valdevia.global.Callback callback;
    public int afterCrossAttrType;
    public int beforeFrontAttrType;
    /**
     * Navigation view configuration created in navPage. Its route options are the same object as
     * routeOverlayOptions, and setupNaviView fills the style, caption, view and auto-change modes
     * from stored settings.
     */
    public NaviViewConfig naviView;
    public int frontBuildingIndex;
    public JsFunctionCallback naviStateCallback;
    public int frontBuildingCount;
    public JsFunctionCallback gpsCallback;
    public int frontBuildingDistance;
    public JsFunctionCallback etaCallback;
    public int frontRemainDistance;
    public int lastRemainDistance;
    public View layoutView;
    /**
     * Integer speed of the latest location (the float speed is truncated), set by updateSpeed and
     * used for the camera over-speed check and the speed display.
     */
    public int currentSpeed = 0;
    public int cameraCount;
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * Way points handed to the controller. parsePassengersWay rebuilds them from passenger pick-up
     * and drop-off points; a parse that yields no via points sets them to null.
     */
    public List<WayPointInfo> wayPoints;
    /** The passengers' via points of the order (pick-up and drop-off of each). */
    public ArrayList<ViaPointInfo> viaPointList;
    /**
     * True after parsePassengersWay found at least one passenger via point. It switches on the
     * via-point speech substitution and switches off the generic way-point ETA list in
     * onNaviInfoUpdate.
     */
    public boolean hasViaPointList = false;
    public int stateTime;
    public List<Marker> markers;
    public double longitude;
    public double latitude;
    public double speed;
    /**
     * Order states for which recordUploadedOrderState has recorded a route upload. needsRefresh
     * answers false for a state in the list; showPoiList and setLabel remove the current state
     * when the order data changed, so a later matching call can upload again.
     */
    public List<Integer> ignoredStates;
    public double heading;
    public IAjxContext ajxContext;
    public int pageId;
    public Poi startPoi = null;
    public Poi endPoi = null;
    /**
     * Engine listener for parallel and elevated road changes, created in navPage and removed from
     * the engine in setTheme or by a newer page for the same order.
     */
    public ParallelRoadListener parallelRoadListener = null;
    /**
     * Order phase set by the state handlers: 0 before any, 1 pickup, 2 waiting, 3 in service, 4
     * complete. isOrderInProgress accepts 1 and 3, and setPadding frames start and end only while
     * it is 0.
     */
    public int calcCounter = 0;
    public boolean routeCalculating = false;
    public boolean naviStarted = false;
    /**
     * Order info text from the previous showPoiList call; an equal text on the next prior-recalc
     * call triggers a route re-upload instead of a state reset.
     */
    public String lastOrderData = null;
    public int calcRetryCount = 0;
    /**
     * Per-order text keyed by order id. playPendingTts records the start text for the current
     * order, and setViewLevel(55000) and setLabel remove the entry.
     */
    public HashMap<String, String> paramMap = new HashMap<>();
    /**
     * Keyed by order id. setViewLevel(55000), exitNavi, resetNaviSession and setLabel each remove
     * the current order's entry.
     */
    public HashMap<String, String> activeOrders = new HashMap<>();
    public boolean orderUpdated = false;

    /**
     * Also set by setTheme at teardown. Once it is true, requestPoi returns at once and onComplete
     * skips its state change.
     */
    public boolean completed = false; //是否已经完成
    public boolean closed = false;
    public boolean trafficVisible = false;
    public boolean fullScreen = false;
    public boolean loadFinished = false;
    public boolean naviVisible = false;
    public boolean naviViewShown = false;
    public int delaySeconds = 0;
    public int routeStrategy = 0;
    public boolean appendEndTip = false;
    /**
     * Mute switch for spoken navigation text. onGetNavigationText recomputes it from the stored
     * "playsound" setting before every text and drops the text while it is muted.
     */
    public final SoundSetting soundSetting = new SoundSetting();
    /**
     * Extra text appended to the next spoken navigation text; onGetNavigationText clears it right
     * after use, so it is spoken at most once.
     */
    public String ttsExtra;
    /**
     * When true, agreeing to the navigation declaration does not start navigation; the bridge
     * callback is still answered.
     */
    public boolean startBlocked = false;
    public boolean wideRouteLine = false;
    /**
     * Together with isRouteFrozen, stops onNaviRouteNotify from uploading the new path after a
     * reroute.
     */
    public boolean routeDrawSuspended = false;
    public boolean isRouteFrozen = false;
    /**
     * Delay in milliseconds before openSdkRoute retries a failed upload. With the default 0 the
     * retry is posted to the handler without a delay.
     */
    public long calcDelay = 0L;
    /**
     * Must equal "true" for the start greeting to be inserted into spoken text in
     * onGetNavigationText.
     */
    public String greetingSwitch;
    public JsFunctionCallback parallelCallback;
    /**
     * Saved positions of the normal via points. onNaviInfoUpdate looks up each engine via index
     * here to attach latitude and longitude to the remaining distance and time.
     */
    public JSONArray viaPoints = new JSONArray();
    public boolean startTtsSent = false;
    public boolean ttsPending = false;
    public boolean ttsStarted = false;
    public boolean keepOverlays = false;
    public boolean naviType = false;
    public boolean speedAlertEnabled = false;
    /**
     * Label telling which trigger asked for the current upload; buildRoutePathJson writes it into
     * the error log when a path is too short.
     */
    public String calcRouteSource = "first_calculate_route";
    public boolean routeReset = false;
    /**
     * Cleared by route error 1001, together with the five-second retry message.
     */
    public boolean netConnected = true;
    public boolean pingRepeat = true;
    public int crossAttrTypeFlag = 0;
    public boolean mapBtnVisible = true;
    public int mapMode = 1;
    /**
     * Attribute object passed to every cross overlay built in showModeCross.
     */
    public AVectorCrossAttr crossAttr = new AVectorCrossAttr();
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    public WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    public boolean watchDog = false;
    /**
     * Yaw notice points from searchPoi, each mapped to the JSON text sent to pointReachedCallback
     * when the car comes within reach. Cleared by new notices, by order states 35000 and 65000 or
     * higher, and by a reroute notify.
     */
    public Map<LatLng, String> markerDescriptions = new ArrayMap<>();
    /**
     * Holds the reach distance in metres, set in navPage from AppConfig.getReachDistance().
     * handleNaviLocation fires a yaw notice point once the car is closer than this.
     */
    public AtomicInteger calcRouteCount = new AtomicInteger(0);
    public AtomicLong lastCalcTime = new AtomicLong(0L);
    public AtomicLong lastLocationTime = new AtomicLong(0L);
    public AtomicLong lastReportTime = new AtomicLong(0L);
    /**
     * Waiting route line drawn by showWaitRoute. With startMarker it also makes setMapMode ignore
     * level changes in state 55000 while a waiting route is on the map.
     */
    public Polyline routeLine = null;
    public Marker startMarker = null;
    /**
     * Invisible polygon over the screen area of the wait bubble. showWaitInfo uses it to decide on
     * which side of the anchor the bubble points.
     */
    public Polygon routePolygon = null;
    public BitmapDescriptor markerDescriptor = null;
    public int arriveCount = 0;
    public int startCount = 0;
    public int crossCount = 0;
    public int arrowVisible = 0;
    public int preOrientation = 0;
    public int aimCount = 0;
    public int cameraIndex = 0;
    public boolean cameraVisible = false;
    public boolean mapLocked = false;
    public long pageStartTime = 0L;
    public int currentAimId = -1;
    public boolean darkStyle = false;
    public boolean restricted = false;
    public boolean guiding = false;
    /**
     * Store read in navPage for the "pre" and "test" test-environment settings.
     */
    public ConfigStore configStore = new ConfigStore(ConfigStore.PrefsSource.sdk_chenge_address);
    /**
     * Turns forbidden-parking areas from the controller into script data. Each area with at least
     * one point becomes an item with its type, time and point string. Areas without points are
     * dropped; null points inside an area are skipped, so an area whose points are all null still
     * yields an item with an empty string. data is the JSON text of the item array, or an empty
     * string when no item was built.
     */
    public final ForbidParkingAreaInfoListener forbidParkingListener = new ForbidParkingAreaInfoListener() {
        @Override
        public void onForbidParkingInfo(ForbidParkingAreaInfo forbidParkingAreaInfo) {
            // Nothing is built when the info is null or no info callback is registered; a JSON
            // failure drops the whole notification.
            if (forbidParkingAreaInfo != null && DriverNaviPage.getRouteInfoCallback(DriverNaviPage.this) != null) {
                List<ForbidInfo> forbidInfoList = forbidParkingAreaInfo.getForbidInfoList();
                JSONObject obj = new JSONObject();
                JSONArray array = new JSONArray();
                String str = "";
                try {
                    if (forbidInfoList != null && forbidInfoList.size() > 0) {
                        for (int i = 0; i < forbidInfoList.size(); i++) {
                            JSONObject item = new JSONObject();
                            ForbidInfo info = forbidInfoList.get(i);
                            String type = "" + info.getForbidType();
                            String time = "" + info.getForbidTime();
                            if (info.getPoints() != null && info.getPoints().size() > 0) {
                                // 禁停区域坐标串：lat,lon;lat,lon;...
                                StringBuilder points = new StringBuilder();
                                for (int pointIndex = 0; pointIndex < info.getPoints().size(); pointIndex++) {
                                    LatLng point = info.getPoints().get(pointIndex);
                                    if (point != null) {
                                        points.append(point.latitude).append(",").append(point.longitude).append(";");
                                    }
                                }
                                item.put("type", type);
                                item.put("limitTime", time);
                                item.put("linkCroos", points.toString());
                                array.put(item);
                            }
                        }
                    }
                    // callbackType "4" tells the script this is forbidden-parking data; "1" marks
                    // route details and "2" and "3" drive events.
                    obj.put("callbackType", "4");
                    if (array.length() > 0) {
                        str = array.toString();
                    }
                    obj.put("data", str);
                    DriverNaviPage.getRouteInfoCallback(DriverNaviPage.this).callback(obj.toString());
                } catch (JSONException ignored) {
                }
            }
        }
    };
    /**
     * Adapter given to the controller when the page draws the order overlays itself, and again in
     * bindSctxNaviView. Both methods return null, so it supplies no custom view.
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
     * Receives the route manager's order-level events: arrivals, calculation results, errors and
     * remaining-distance changes. Each handler reports to Logger4, informs script listeners
     * through NaviAjxListenerManager and, while the navigation view is shown, sends a NativeBridge
     * message whose type says what happened.
     */
    public DriverRouteManager.DriverRouteCallback driverRouteCallback = new DriverRouteManager.DriverRouteCallback() {
        /**
         * 到达目的地回调
         */
        @Override
        public void onArriveDestination() {
            // 埋点上报：外部回调-到达目的地
            Map<String, String> params = new ArrayMap<>();
            // The report carries the current order id; the bridge message afterwards uses type 10
            // with value "1".
            params.put("action", "DriverRouteCallback.onArriveDestination");
            params.put("orderId", DriverNaviPage.this.getCurrentId());
            Logger4.reportMap("sdk", "sdk_callback", params);
            NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onArriveDestination", null);
            // 通知 Bridge
            if (DriverNaviPage.this.naviViewShown) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("type", 10);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    obj.put("data", data);
                    NativeBridge.getInstance().send(obj.toString());
                } catch (JSONException e) {}
            }
        }

        @Override
        public void onArrivePickUpPosition() {
            // 埋点上报
            Map<String, String> params = new ArrayMap<>();
            params.put("action", "DriverRouteCallback.onArrivePickUpPosition");
            params.put("orderId", DriverNaviPage.this.getCurrentId());
            Logger4.reportMap("sdk", "sdk_callback", params);
            NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onArriveDestination", null);
            if (DriverNaviPage.this.naviViewShown) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("type", 10);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    obj.put("data", data);
                    NativeBridge.getInstance().send(obj.toString());
                } catch (JSONException e) {
                }
            }
        }

        @Override
        public void onArriveWayPoint(WayPointInfo waypoint) {
            // Carpool orders name the reached point by order id and sub-order (user) id with type
            // "2"; other orders send its coordinates with type "1". The report's orderId is the
            // user id for carpool and the literal "normal" otherwise, and the bridge message uses
            // type 11.
            LatLng position = waypoint.getPosition();
            HashMap hashMap = new HashMap(8);
            OrderRouteOverlay page = DriverNaviPage.this;
            if (page.hasPassengersWay) {
                // 乘客上车点到达
                hashMap.put("orderId", page.getCurrentId());
                hashMap.put("subOrderId", waypoint.getUserId());
                hashMap.put("type", "2");
            } else {
                // 普通途经点到达
                hashMap.put("lat", position.latitude + "");
                hashMap.put("lon", position.longitude + "");
                hashMap.put("type", "1");
            }
            NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onArrivedWayPoint", hashMap);
            Map<String, String> params = new ArrayMap<>();
            params.put("action", "onArriveWayPoint");
            params.put("lat", String.valueOf(position.latitude));
            params.put("lon", String.valueOf(position.longitude));
            params.put("orderId", DriverNaviPage.this.hasPassengersWay ? waypoint.getUserId() : "normal");
            Logger4.reportMap("sdk", "sdk_callback", params);
            if (DriverNaviPage.this.naviViewShown) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("type", 11);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    obj.put("data", data);
                    NativeBridge.getInstance().send(obj.toString());
                } catch (JSONException e) {}
            }
        }

        /**
         * 算路成功回调：埋点上报起终点坐标，按订单状态处理路线，
         * 并将限行、禁行、交通事件信息回传给前端
         *
         * @param sctxIndexes 路线索引
         */
        @Override
        public void onCalculateRouteSuccess(int[] sctxIndexes) {
            try {
                // 1. 埋点上报：路线计算成功事件
                JSONObject params = new JSONObject();
                params.put("orderId", DriverNaviPage.this.getCurrentId());
                params.put("action", "sdk_calc_route_success");
                if (DriverNaviPage.getNavi(DriverNaviPage.this) != null) {
                    // 起点坐标，保留7位小数
                    List<NaviLatLng> coordList = DriverNaviPage.getNavi(DriverNaviPage.this).getNaviPath().getCoordList();
                    // setScale(7, 4) rounds to seven decimals with mode 4, which is ROUND_HALF_UP;
                    // for example 116.39745678 becomes 116.3974568. Both ends are written as
                    // "lon,lat", start from the first coordinate and end from the last.
                    params.put("path_start", new BigDecimal(coordList.get(0).getLongitude()).setScale(7, 4).doubleValue() + "," + new BigDecimal(coordList.get(0).getLatitude()).setScale(7, 4).doubleValue());
                    // 终点坐标，保留7位小数
                    params.put("path_end", new BigDecimal(coordList.get(coordList.size() - 1).getLongitude()).setScale(7, 4).doubleValue() + "," + new BigDecimal(coordList.get(coordList.size() - 1).getLatitude()).setScale(7, 4).doubleValue());
                }
                Logger4.reportString("sdk", "sdk_calc_route_success", params.toString());
            } catch (Exception ignored) {}
            // 2. 路线处理
            if (DriverNaviPage.getNavi(DriverNaviPage.this) != null) {
                AMapNaviPath path = DriverNaviPage.getNavi(DriverNaviPage.this).getNaviPath();
                // In route mode (naviMode 0) only order states 35000, 45000 and 65000 lead to an
                // upload, through checkUploadRoute with the source reset to first_calculate_route.
                // Outside route mode the path is uploaded as a modified route unless fromEtravel
                // is set.
                if (DriverNaviPage.isRouteMode(DriverNaviPage.this)) {
                    if (DriverNaviPage.this.getOrderStateValue() == 35000 || DriverNaviPage.this.getOrderStateValue() == 45000 || DriverNaviPage.this.getOrderStateValue() == 65000) {
                        DriverNaviPage.setCalcRouteSource(DriverNaviPage.this, "first_calculate_route");
                        DriverNaviPage.applyFirstRoutePath(DriverNaviPage.this, path);
                    }
                } else if (!DriverNaviPage.this.fromEtravel) {
                    DriverNaviPage.applyRoutePath(DriverNaviPage.this, path);
                }
                // 3. 构建回调数据
                if (DriverNaviPage.getRouteInfoCallback(DriverNaviPage.this) != null) {
                    JSONObject retObj = new JSONObject();
                    try {
                        JSONObject jsonData = new JSONObject();
                        // 路线限行信息
                        AMapRestrictionInfo info = path.getRestrictionInfo();
                        if (info != null) {
                            JSONObject restriction = new JSONObject();
                            restriction.put("titleType", info.getTitleType());
                            restriction.put("title", info.getRestrictionTitle());
                            restriction.put("tips", info.getRestrictionDesc());
                            restriction.put("cityCode", "");
                            jsonData.put("restrictionInfo", restriction);
                        }
                        // 路线禁行信息
                        JSONArray forbiddenArray = new JSONArray();
                        List<AMapNaviForbiddenInfo> forbiddenInfoList = path.getForbiddenInfos();
                        if (forbiddenInfoList != null && forbiddenInfoList.size() > 0) {
                            for (AMapNaviForbiddenInfo f : forbiddenInfoList) {
                                JSONObject item = new JSONObject();
                                item.put("type", f.forbiddenType);
                                item.put("vehicleType", f.carType);
                                item.put("vehicleTypeDesc", f.carTypeDesc);
                                item.put("lon", f.longitude);
                                item.put("lat", f.latitude);
                                item.put("timeDescription", f.forbiddenTime);
                                item.put("roadName", f.roadName);
                                forbiddenArray.put(item);
                            }
                            jsonData.put("forbiddenInfos", forbiddenArray);
                        }
                        // 路段交通事件
                        JSONArray limitArray = new JSONArray();
                        List<AMapNaviLimitInfo> limitInfoList = path.getLimitInfos();
                        if (limitInfoList != null && limitInfoList.size() > 0) {
                            for (AMapNaviLimitInfo l : limitInfoList) {
                                JSONObject item = new JSONObject();
                                item.put("titleType", l.type);
                                item.put("lon", l.longitude);
                                item.put("lat", l.latitude);
                                item.put("title", l.currentRoadName);
                                limitArray.put(item);
                            }
                            jsonData.put("trafficIncidentInfos", limitArray);
                        }
                        retObj.put("callbackType", "1");
                        retObj.put("data", jsonData);
                        // 4. 执行回调
                        DriverNaviPage.getRouteInfoCallback(DriverNaviPage.this).callback(retObj.toString());
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Code 0 is ignored entirely. Code 1001 marks the network as lost and replaces any
            // pending message 1 with one due in five seconds; NaviHandler then recalculates if
            // connected, or else shows a toast and arms a 60-second timeout.
            if (code != 0) {
                // 错误码1001：重置状态，5秒后通过消息1重试
                if (code == 1001) {
                    DriverNaviPage.setNetConnected(DriverNaviPage.this, false);
                    DriverNaviPage.getDelayHandler(DriverNaviPage.this).removeMessages(1);
                    DriverNaviPage.getDelayHandler(DriverNaviPage.this).sendEmptyMessageDelayed(1, 5000L);
                }
                // 埋点上报
                Map<String, String> params = new ArrayMap<>();
                params.put("action", "onError");
                params.put("code", code + "");
                // Spaces around a dash are removed before reporting, so "timeout - 3" becomes
                // "timeout-3".
                params.put("msg", msg.contains(" - ") ? msg.replace(" - ", "-") : msg);
                params.put("orderId", DriverNaviPage.this.getCurrentId());
                Logger4.reportMap("sdk", "sdk_callback", params);
            }
        }

        /**
         * 路线状态变更回调（剩余距离/预计到达时间更新）
         *
         * @param allLength 路线总长度
         * @param allTime 路线总预计时间
         * @param routeRemainLength 剩余路线长度
         * @param routeRemainTime 剩余预计到达时间
         */
        @Override
        public void onRouteStatusChange(float allLength, long allTime, float routeRemainLength, long routeRemainTime) {
            // Only the remaining length and time reach the script, under the same keys that
            // onNaviInfoUpdate uses; the total length and time are ignored.
            if (DriverNaviPage.getRouteStatusCallback(DriverNaviPage.this) != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("orderId", DriverNaviPage.this.getCurrentId());
                    jsonObject.put("remainingDistance", routeRemainLength);
                    jsonObject.put("estimatedTime", routeRemainTime);
                    // 将路线剩余信息传递给前端
                    DriverNaviPage.getRouteStatusCallback(DriverNaviPage.this).callback(jsonObject.toString());
                } catch (Exception unused) {
                }
            }
        }

        @Override
        public void onCalculateRouteFailure() {
        }

        @Override
        public boolean onSelectRoute(List<NaviPathInfo> list) {
            return false;
        }
    };
    /**
     * Source 0 is treated as a client-side selection: script listeners get onClientSelectRoute
     * and, with the navigation view shown, the bridge gets type 12. Other sources are only tracked
     * and logged. The tracking event tags a client selection 200-1 and any other 200-2.
     */
    public DriverRouteManager.OnSelectRouteListener selectRouteListener = new DriverRouteManager.OnSelectRouteListener() {
        @Override
        public void onSelectRouteId(String pathId, int source) {
            boolean isClientSelect = (source == 0);

            // 通知前端客户端已选路
            if (isClientSelect) {
                NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onClientSelectRoute", null);
            }
            try {
                JSONObject params = new JSONObject();
                params.put("type", isClientSelect ? "200-1" : "200-2");
                params.put("orderid", DriverNaviPage.this.getCurrentId());
                params.put("orderstate", DriverNaviPage.this.getOrderStateValue());
                Logger4.logEvent("dri-Navigation", "Calculatetheway", params);
            } catch (JSONException ignored) {
            }
            Map<String, String> params = new ArrayMap<>();
            params.put("action", "OnSelectRouteListener.onSelectRouteId()");
            params.put("routeId", pathId);
            params.put("source", source + "");
            Logger4.reportMap("sdk", "sdk_client_select_route", params);
            if (source == 0) {
                NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onClientSelectRoute", null);
                if (DriverNaviPage.this.naviViewShown) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("type", 12);
                        JSONObject data = new JSONObject();
                        data.put("value", "1");
                        obj.put("data", data);
                        NativeBridge.getInstance().send(obj.toString());
                    } catch (JSONException e) {}
                }
            }
            // The selected path id and source also go to the plain log.
            Logger4.getInstance().log("选路成功后的路线ID：" + pathId + "，来源类型：" + source, null);
        }
    };
    public RelativeLayout overlayLayout;
    public RelativeLayout.LayoutParams overlayLayoutParams;
    public int crossWidth;
    public int crossHeight;
    public JsFunctionCallback crossStateCallback;
    public LinearLayout tipLayout;
    public int startAverageSpeed;
    public int startCameraDistance;
    public int startCameraSpeed;
    public int startCameraType;
    public JsFunctionCallback gpsWeakCallback;
    public int startDistance;
    public JsFunctionCallback calcRouteCallback;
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
    public boolean overSpeedShown = false;
    public AtomicInteger soundIndex = new AtomicInteger(0);
    public AtomicLong pathId = new AtomicLong(0L);
    public AtomicLong lastNotifyTime = new AtomicLong(0L);
    public Marker carMarker = null;
    public Polygon areaPolygon = null;
    public BitmapDescriptor arrowDescriptor = null;
    public int endCameraType = 0;
    public int endDistance = 0;
    public int endRemainDistance = 0;
    public int endReasonableSpeed = 0;
    public int remainingDistance = 0;
    public int remainingTime = 0;
    public boolean intervalNormalShown = false;
    public boolean intervalOverSpeedShown = false;
    public long overSpeedTime = 0L;
    public int lastTurnIcon = -1;
    public boolean intervalActive = false;
    public boolean normalSpeedShown = false;
    public boolean ttsPrepared = false;
    public ConfigStore config = new ConfigStore(ConfigStore.PrefsSource.sdk_chenge_address);
    public NaviInfo currentNaviInfo = null;
    public boolean gpsWeak = false;
    public AMapNaviLocation currentLocation = null;
    public Bitmap crossBitmap = null;

    /**
     * Receives the engine's navigation events for this page. Cross and lane events are turned into
     * images and bridge messages, spoken text is filtered and decorated before it reaches the TTS
     * player, camera events drive the speed tip views, and progress updates feed the order-status
     * callback and the navigation panel. Most handlers return early once the page is destroyed.
     */
    public NaviListener naviCallbacks = new NaviListener() {
        @Override
        public void hideCross() {
            // Cross notifications carry type 1, with mode 0 to hide and 1 to show. Hiding also
            // clears the cross image through showCrossImage with a null bitmap, which posts
            // message 7 so the bridge receives type 5 with value "0".
            if (DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this) != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", DriverNaviPage.this.getCurrentId());
                    json.put("type", 1);
                    json.put("mode", 0);
                    DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this).callback(json.toString());
                } catch (Exception e) {}
            }
            DriverNaviPage.this.showCrossImage(null, "0");
        }

        @Override
        public void hideLaneInfo() {
            // A null lane info with flag "0" clears the lane image and sends type 6 with width and
            // height 0.
            DriverNaviPage.this.showDriveWay(null, "0");
        }

        @Override
        public void hideModeCross() {
            if (DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this) != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", DriverNaviPage.this.getCurrentId());
                    json.put("type", 1);
                    json.put("mode", 0);
                    DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this).callback(json.toString());
                } catch (Exception e) {}
            }
            DriverNaviPage.this.showCrossImage(null, "0");
        }

        @Override
        public void onArriveDestination() {
            // exitNavi and onStopNavi run even for a destroyed page; the arrival callback and the
            // type 10 bridge message follow only while the page is alive.
            Map<String, String> analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "Navi.arriveDestination");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            Logger4.logEvent("sdk", "sdk_callback", analyticsMap);
            Logger4.getInstance().log(String.valueOf(this) + " exitRouteActivity onArriveDestination:", null);
            DriverNaviPage.this.exitNavi();
            NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onStopNavi", null);
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onArriveDestination", null);
            if (DriverNaviPage.this.naviViewShown) {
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
            // Only logged; the route manager's onArriveWayPoint handles the script side.
            Map<String, String> analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "Navi.arrivedWay");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            Logger4.logEvent("sdk", "sdk_callback", analyticsMap);
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult result) {
            // The failure is logged, toasted and recorded before the destroyed check, so a
            // torn-down page still reports it. Only a live page clears routeCalculated, answers
            // the calc-route callback with false and sends type 3 with value "0".
            int errorCode = result.getErrorCode();
            String errorDetail = result.getErrorDetail();
            int calcRouteType = result.getCalcRouteType();
            Map analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "onCalculateRouteFailure");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            analyticsMap.put("calcType", "" + calcRouteType);
            analyticsMap.put("code", "" + errorCode);
            analyticsMap.put("msg", errorDetail);
            Logger4.logEvent("sdk", "sdk_calc_route_fail", analyticsMap);
            ToastHelper.showShortToast(AppResourceUtil.getString(R.string.navi_net_fail));
            try {
                JSONObject json = new JSONObject();
                json.put("code", errorCode);
                json.put("msg", errorDetail);
                json.put("calType", calcRouteType);
                Logger4.record("calRouteFailCode", json);
            } catch (JSONException e) {}
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            DriverNaviPage.setRouteCalculated(DriverNaviPage.this, false);
            if (DriverNaviPage.getCalcRouteCallback(DriverNaviPage.this) != null) {
                DriverNaviPage.getCalcRouteCallback(DriverNaviPage.this).callback(Boolean.FALSE);
            }
            if (DriverNaviPage.this.naviViewShown) {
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
            // The engine's current path id is stored in pathId before anything else.
            long pathID = DriverNaviPage.getNavi(DriverNaviPage.this).getNaviPath().getPathid();
            DriverNaviPage.getPathIdHolder(DriverNaviPage.this).set(pathID);
            int calcRouteType = result.getCalcRouteType();
            // Calculation type 200 is left out of the route tracking event; every type reaches the
            // sdk callback log and the calRoute_End record.
            if (calcRouteType != 200) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", "" + calcRouteType);
                    json.put("orderid", DriverNaviPage.this.getCurrentId());
                    json.put("orderstate", DriverNaviPage.this.getOrderStateValue());
                    Logger4.track("dri-Navigation", "Calculatetheway", json);
                } catch (JSONException e) {}
            }
            Map analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "Navi.onCalculateRouteSuccess");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            analyticsMap.put("routID", "" + pathID);
            analyticsMap.put("CalcRouteType", "" + calcRouteType);
            Logger4.logEvent("sdk", "sdk_callback", analyticsMap);
            try {
                JSONObject json = new JSONObject();
                json.put("orderId", DriverNaviPage.this.getCurrentId());
                json.put("calType", "" + calcRouteType);
                Logger4.record("calRoute_End", json);
            } catch (JSONException e) {}
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            // A live page marks the route as calculated, which recalculateRoute checks, answers
            // the calc-route callback with true and sends type 3 with value "1".
            DriverNaviPage.setRouteCalculated(DriverNaviPage.this, true);
            if (DriverNaviPage.getCalcRouteCallback(DriverNaviPage.this) != null) {
                DriverNaviPage.getCalcRouteCallback(DriverNaviPage.this).callback(Boolean.TRUE);
            }
            if (DriverNaviPage.this.naviViewShown) {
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
            Logger4.logEvent("sdk", "sdk_playTTS", analyticsMap);
            // Chooses between queueing and immediate playback for every text spoken below.
            boolean queued = AppConfig.useQueuedTts();
            // Texts containing this fixed phrase are also tracked as a Broadcast event with the
            // order id and state.
            if (text.contains("\u5907\u9009\u8def\u7ebf")) {
                JSONObject json = new JSONObject();
                try {
                    json.put("content", text);
                    json.put("orderid", DriverNaviPage.this.getCurrentId());
                    json.put("orderstate", DriverNaviPage.this.getOrderStateValue());
                } catch (JSONException e) {}
                Logger4.track("dri-Navigation", "Broadcast", json);
            }
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            // Broadcast setting "3" in the map data store mutes speech. The flag is recomputed on
            // every text, so a settings change takes effect with the next text.
            if ("3".equals(RouteCacheManager.getInstance().getMapDataStore().getString("playsound", ""))) {
                DriverNaviPage.getSoundSetting(DriverNaviPage.this).setMuted(true);
            } else {
                DriverNaviPage.getSoundSetting(DriverNaviPage.this).setMuted(false);
            }
            if (DriverNaviPage.getSoundSetting(DriverNaviPage.this).isMuted()) {
                return;
            }
            Logger4.getInstance().log("openSDKLog playTTS:" + text + " " + DriverNaviPage.this, null);
            DriverNaviPage overlay = DriverNaviPage.this;
            // Only the first via point's settings are used, whichever point the text refers to.
            if (overlay.hasViaPointList) {
                ArrayList<ViaPointInfo> list = overlay.viaPointList;
                if (list != null && list.size() > 0) {
                    ViaPointInfo viaPointInfo = DriverNaviPage.this.viaPointList.get(0);
                    // Speak the via point by its own name instead of the generic word
                    if (viaPointInfo.ttsSwitch && text.contains("\u9014\u7ecf\u70b9")) {
                        text = text.replace("\u9014\u7ecf\u70b9", viaPointInfo.ttsReplaceMsg);
                    }
                }
            }
            // While navigation listeners are active each order gets the start phrase once: the
            // first text carrying neither the start phrase nor the depart phrase is prefixed with
            // the start phrase, and the order is recorded in startTextMap.
            if (DriverNaviPage.this.isNaviRunning()) {
                if (DriverNaviPage.getStartTextMap(DriverNaviPage.this).get(DriverNaviPage.this.getCurrentId()) == null) {
                    if (!text.contains("\u5f00\u59cb\u5bfc\u822a") && !text.contains("\u51c6\u5907\u51fa\u53d1")) {
                        DriverNaviPage.getStartTextMap(DriverNaviPage.this).put(DriverNaviPage.this.getCurrentId(), "\u5f00\u59cb\u5bfc\u822a");
                        text = "\u5f00\u59cb\u5bfc\u822a," + text;
                    } else {
                        // A text carrying either phrase is dropped once the depart map holds this
                        // order. A depart text is stored there and dropped while departTextMuted
                        // is set; a start text is stored in startTextMap.
                        if (DriverNaviPage.getDepartTextMap(DriverNaviPage.this).containsKey(DriverNaviPage.this.getCurrentId())) {
                            return;
                        }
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
                    if (DriverNaviPage.shouldSkipDepartText(DriverNaviPage.this)
                            || DriverNaviPage.getDepartTextMap(DriverNaviPage.this).containsKey(DriverNaviPage.this.getCurrentId())) {
                        return;
                    }
                    DriverNaviPage.getDepartTextMap(DriverNaviPage.this).put(DriverNaviPage.this.getCurrentId(), text);
                } else if (text.contains("\u5f00\u59cb\u5bfc\u822a")) {
                    DriverNaviPage.getStartTextMap(DriverNaviPage.this).put(DriverNaviPage.this.getCurrentId(), text);
                }
                // The player facade is touched once per page before the first spoken text;
                // ttsPrepared keeps later texts from repeating it.
                if (!DriverNaviPage.isTtsPrepared(DriverNaviPage.this)) {
                    TtsPlayerFacade.getInstance();
                    DriverNaviPage.setTtsPrepared(DriverNaviPage.this, true);
                }
                // The start phrase is stripped here, so the spoken text never contains it; the
                // greeting branches below test the stripped text.
                String spoken = text.replace("\u5f00\u59cb\u5bfc\u822a", "");
                // The greeting is added only once per page
                if (DriverNaviPage.this.broadcastMode == 1 && DriverNaviPage.isGreetingEnabled(DriverNaviPage.this)
                        && TextUtils.equals(DriverNaviPage.getGreetingSwitch(DriverNaviPage.this), "true")) {
                    // With broadcastMode 1, the greeting enabled and greetingSwitch "true", the
                    // cached start greeting goes after the first four characters of a leading
                    // phrase, with commas around it, or is appended at the end. startTtsPlayed
                    // blocks any later insertion.
                    if (spoken.startsWith("\u5f00\u59cb\u5bfc\u822a")) {
                        if (!DriverNaviPage.isGreetingPlayed(DriverNaviPage.this)) {
                            spoken = spoken.substring(0, spoken.indexOf("\u822a") + 1) + "," + RouteCacheManager.getInstance().getStartGreeting() + spoken.substring(4);
                            DriverNaviPage.setGreetingPlayed(DriverNaviPage.this, true);
                        }
                    } else if (spoken.startsWith("\u51c6\u5907\u51fa\u53d1")) {
                        if (!DriverNaviPage.isGreetingPlayed(DriverNaviPage.this)) {
                            spoken = spoken.substring(0, spoken.indexOf("\u53d1") + 1) + "," + RouteCacheManager.getInstance().getStartGreeting() + spoken.substring(4);
                            DriverNaviPage.setGreetingPlayed(DriverNaviPage.this, true);
                        }
                    } else if (!DriverNaviPage.isGreetingPlayed(DriverNaviPage.this)) {
                        spoken = spoken + RouteCacheManager.getInstance().getStartGreeting();
                        DriverNaviPage.setGreetingPlayed(DriverNaviPage.this, true);
                    }
                }
                // When the text carries this fixed phrase and appendEndTip is set, the cached end
                // tip is appended; ttsExtra follows and is cleared so it is used once.
                String withEndTip = spoken.contains("\u5bfc\u822a\u7ed3\u675f") && DriverNaviPage.this.appendEndTip ? spoken + RouteCacheManager.getInstance().getEndTip() : spoken;
                String packetParams = DriverNaviPage.getTtsExtra(DriverNaviPage.this) == null ? withEndTip : withEndTip + DriverNaviPage.getTtsExtra(DriverNaviPage.this);
                DriverNaviPage.clearTtsExtra(DriverNaviPage.this);
                if (queued) {
                    TtsPlayerFacade.getInstance().enqueue(packetParams);
                } else {
                    TtsPlayerFacade.getInstance().play(packetParams);
                }
            } else {
                // Outside active navigation, texts wait for playSoundEnabled. A text carrying
                // either phrase replaces this order's depart-map entry, without a leading comma
                // (",X..." is stored as "X..."); every text is then dropped.
                if (!DriverNaviPage.shouldPlaySound(DriverNaviPage.this)) {
                    // Not playing yet: keep the start text for later
                    if (text.contains("\u5f00\u59cb\u5bfc\u822a") || text.contains("\u51c6\u5907\u51fa\u53d1")) {
                        DriverNaviPage.getDepartTextMap(DriverNaviPage.this).remove(DriverNaviPage.this.getCurrentId());
                        String stored = text.startsWith(",\u51c6\u5907\u51fa\u53d1")
                                || text.startsWith(",\u5f00\u59cb\u5bfc\u822a") ? text.substring(1) : text;
                        DriverNaviPage.getDepartTextMap(DriverNaviPage.this).put(DriverNaviPage.this.getCurrentId(), stored);
                    }
                    return;
                }
                // Once sound is allowed, the same one-time start-phrase prefix as in active
                // navigation applies, but nothing is stripped or greeted.
                if (DriverNaviPage.getStartTextMap(DriverNaviPage.this).get(DriverNaviPage.this.getCurrentId()) == null && !text.contains("\u5f00\u59cb\u5bfc\u822a")
                        && !text.contains("\u51c6\u5907\u51fa\u53d1")) {
                    DriverNaviPage.getStartTextMap(DriverNaviPage.this).put(DriverNaviPage.this.getCurrentId(), "\u5f00\u59cb\u5bfc\u822a");
                    text = "\u5f00\u59cb\u5bfc\u822a," + text;
                }
                if (queued) {
                    TtsPlayerFacade.getInstance().enqueue(text);
                } else {
                    TtsPlayerFacade.getInstance().play(text);
                }
            }
        }

        @Override
        public void onGpsSignalWeak(boolean isWeak) {
            // A destroyed page ignores the signal. The weak-GPS callback gets the raw boolean;
            // with the navigation view shown, gpsWeak is stored and notifyGpsWeak sends event type
            // 2.
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            Logger4.getInstance().log("onGpsSignalWeak:" + isWeak, null);
            if (DriverNaviPage.getGpsWeakCallback(DriverNaviPage.this) != null) {
                DriverNaviPage.getGpsWeakCallback(DriverNaviPage.this).callback(isWeak);
            }
            DriverNaviPage page = DriverNaviPage.this;
            if (page.naviViewShown) {
                page.gpsWeak = isWeak;
                page.notifyGpsWeak(isWeak);
            }
        }

        @Override
        public void onInitNaviFailure() {
            // The failure is logged for every page, but only a live page passes onInitNaviFailure
            // on to script listeners.
            Map<String, String> analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "initNaviFailure");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            Logger4.logEvent("sdk", "sdk_callback", analyticsMap);
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onInitNaviFailure", null);
        }

        @Override
        public void onInitNaviSuccess() {
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onInitNaviSuccess", null);
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            // Needs both a location and an engine. updateSpeed runs only with the navigation view
            // shown, while handleNaviLocation runs for every location, so yaw notice points can
            // fire without the view.
            if (location != null && DriverNaviPage.getNavi(DriverNaviPage.this) != null) {
                DriverNaviPage page = DriverNaviPage.this;
                if (page.naviViewShown) {
                    page.currentLocation = location;
                    page.updateSpeed(location);
                }
                DriverNaviPage.dispatchNaviLocation(DriverNaviPage.this, location);
            }
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo info) {
            if (info == null) {
                return;
            }
            // The log line also shows whether an order-status callback is registered, which
            // decides between the callback and the fallback log below.
            Logger4 logger = Logger4.getInstance();
            String message = "MyNaviListener.onNaviInfoUpdate RouteRemainTime:" + info.getPathRetainTime()
                    + " RouteRemainDis:" + info.getPathRetainDistance() + " mOrderStatusJsFunctionCallback:"
                    + DriverNaviPage.getOrderStatusCallback(DriverNaviPage.this);
            JSONArray normalWayPointArray = null;
            logger.log(message, null);
            // Remaining distance and time are stored on every update before any callback, so the
            // fallback log below reports the newest values.
            DriverNaviPage.setRemainingDistance(DriverNaviPage.this, info.getPathRetainDistance());
            DriverNaviPage.setRemainingTime(DriverNaviPage.this, info.getPathRetainTime());
            try {
                // For orders without passenger via points, each engine via entry is paired with
                // the saved position at its via index. If a saved entry is missing, optJSONObject
                // returns null, the outer catch ends the loop and no way-point list is sent.
                if (!DriverNaviPage.this.hasViaPointList) {
                    AMapNaviToViaInfo[] toViaInfo = info.getToViaInfo();
                    if (toViaInfo != null && toViaInfo.length > 0) {
                        JSONArray viaArray = new JSONArray();
                        for (int i = 0; i < toViaInfo.length; i++) {
                            int viaDistance = toViaInfo[i].getDistance();
                            int viaTime = toViaInfo[i].getTime();
                            int viaIndex = toViaInfo[i].getViaIndex();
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
            // With the order-status callback set it receives the order id, remaining distance and
            // time, plus normalWayPoint when that list is not empty; without it the same numbers
            // are logged as an eta_message.
            if (DriverNaviPage.getOrderStatusCallback(DriverNaviPage.this) != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", DriverNaviPage.this.getCurrentId());
                    json.put("remainingDistance", info.getPathRetainDistance());
                    json.put("estimatedTime", info.getPathRetainTime());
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
                    Logger4.logMessage("sdk", "eta_message", json.toString());
                } catch (Exception e) {}
            }
            DriverNaviPage page = DriverNaviPage.this;
            // The navigation panel, traffic bar and next-turn icon are updated only while the view
            // is shown.
            if (page.naviViewShown) {
                page.currentNaviInfo = info;
                page.sendNaviInfo(info);
                DriverNaviPage.this.updateTrafficStatus(info);
                DriverNaviPage.this.updateNextTurnIcon(info);
            }
        }

        @Override
        public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
            // Notify type 20 is treated as a reroute: yaw notice points are cleared
            // (getRouteNotifyRecords returns markerDescriptions) and, unless the route is frozen
            // or suspended, the new engine path is uploaded through drawNaviPath, which calls
            // uploadModifiedRoute.
            boolean isRerouted = 20 == data.getNotifyType();
            if (isRerouted && DriverNaviPage.getRouteNotifyRecords(DriverNaviPage.this) != null) {
                DriverNaviPage.getRouteNotifyRecords(DriverNaviPage.this).clear();
            }
            if (isRerouted) {
                DriverNaviPage page = DriverNaviPage.this;
                if (!page.isRouteFrozen && !DriverNaviPage.isRouteDrawSuspended(page)) {
                    DriverNaviPage currentPage = DriverNaviPage.this;
                    DriverNaviPage.drawNaviPath(currentPage, DriverNaviPage.getNavi(currentPage).getNaviPath());
                }
            }
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {
                return;
            }
            // The drive-event callback receives route notifications with callbackType "2"; a log
            // record of type and reason is written just before the callback.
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
                    try {
                        JSONObject logJson = new JSONObject();
                        logJson.put("action", "NaviRouteNotify");
                        logJson.put("notifyType", data.getNotifyType());
                        logJson.put("reason", data.getReason());
                        Logger4.logMessage("sdk", "sdk_onNaviRouteNotify", logJson.toString());
                    } catch (Exception e) {}
                    DriverNaviPage.getDriveEventCallback(DriverNaviPage.this).callback(json.toString());
                } catch (Exception e) {}
            }
        }

        @Override
        public void onReCalculateRouteForTrafficJam() {
            // A traffic-jam recalculation request is posted to the script module as
            // NaviNeedRecalculate with source driveManager.trafficJam and the order id, and
            // logged.
            try {
                JSONObject json = new JSONObject();
                json.put("source", "driveManager.trafficJam");
                json.put("order_id", DriverNaviPage.this.getCurrentId());
                Ajx.getInstance().postModuleMessageToAjx("NaviNeedRecalculate", json.toString());
                Map<String, String> analyticsMap = new ArrayMap<>();
                analyticsMap.put("source", "driveManager.trafficJam");
                analyticsMap.put("order_id", DriverNaviPage.this.getCurrentId());
                Logger4.logEvent("sdk", "NaviNeedRecalculate", analyticsMap);
            } catch (Exception e) {}
        }

        @Override
        public void onReCalculateRouteForYaw() {
            // Same as the traffic-jam case with source driveManager.Yaw, plus
            // RecalculateRouteForYaw for script listeners.
            try {
                JSONObject json = new JSONObject();
                json.put("source", "driveManager.Yaw");
                json.put("order_id", DriverNaviPage.this.getCurrentId());
                Ajx.getInstance().postModuleMessageToAjx("NaviNeedRecalculate", json.toString());
                NaviAjxListenerManager.getInstance().invokeCommonCallbacks("RecalculateRouteForYaw", null);
                Map<String, String> analyticsMap = new ArrayMap<>();
                analyticsMap.put("source", "driveManager.Yaw");
                analyticsMap.put("order_id", DriverNaviPage.this.getCurrentId());
                Logger4.logEvent("sdk", "NaviNeedRecalculate", analyticsMap);
            } catch (Exception e) {}
        }

        @Override
        public void onStartNavi(int naviType) {
            // Only logged; the page reacts to the start of navigation through onViewModeChange
            // instead.
            Map<String, String> analyticsMap = new ArrayMap<>();
            analyticsMap.put("action", "onStartNavi");
            analyticsMap.put("orderId", DriverNaviPage.this.getCurrentId());
            Logger4.logEvent("sdk", "sdk_onStartNavi", analyticsMap);
            if (DriverNaviPage.isDestroyed(DriverNaviPage.this)) {}
        }

        @Override
        public void onUpdateDriveEvent(AMapNaviDriveEvent event) {
            // Drive events go to the drive-event callback with callbackType "3". A JSON failure
            // still sends the partly built object, because the callback runs outside the try.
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
            if (DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this) != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", DriverNaviPage.this.getCurrentId());
                    json.put("type", 1);
                    json.put("mode", 1);
                    DriverNaviPage.getCrossNotifyCallback(DriverNaviPage.this).callback(json.toString());
                } catch (Exception e) {}
            }
            // Flag "1" makes showCross draw the real cross picture and send type 5 with value "1".
            DriverNaviPage.this.showCross(cross, "1");
        }

        @Override
        public void showLaneInfo(AMapLaneInfo info) {
            DriverNaviPage.this.showDriveWay(info, "1");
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
            // With the view shown, any earlier cross overlay is removed and a new one is built
            // from crossAttr and the arrow resource, switched to image mode and fed the cross
            // picture. When it finishes generating with result 0 and a cross layout exists, the
            // bitmap is shown through showCrossImage. Any Throwable here is swallowed.
            DriverNaviPage page = DriverNaviPage.this;
            if (page.naviViewShown) {
                try {
                    if (DriverNaviPage.getCrossOverlay(page) != null) {
                        DriverNaviPage.getCrossOverlay(DriverNaviPage.this).remove();
                    }
                    DriverNaviPage currentPage = DriverNaviPage.this;
                    DriverNaviPage.setCrossOverlay(currentPage,
                            DriverNaviPage.getMapHolder(currentPage).getMapView().getMap()
                            .addCrossOverlay(new CrossOverlayOptions().setAttribute(DriverNaviPage.getCrossAttr(DriverNaviPage.this))
                            .setRes(BitmapFactory.decodeResource(DriverNaviPage.this.context.getResources(),
                            R.drawable.amap_navi_vector3d_arrow_in))));
                    DriverNaviPage.getCrossOverlay(DriverNaviPage.this).setImageMode(true);
                    DriverNaviPage.getCrossOverlay(DriverNaviPage.this).setData(cross.getPicBuf1());
                    DriverNaviPage.getCrossOverlay(DriverNaviPage.this).setGenerateCrossImageListener(new CrossOverlay.GenerateCrossImageListener() {
                        @Override
                        public void onGenerateComplete(Bitmap bitmap, int resultCode) {
                            if (DriverNaviPage.getCrossImageView(DriverNaviPage.this) != null && resultCode == 0) {
                                DriverNaviPage.this.showCrossImage(bitmap, "1");
                            }
                        }
                    });
                } catch (Throwable e) {}
            }
        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
            // Single-camera tips run only when enabled, outside an active interval section, and
            // with at least one camera.
            DriverNaviPage page = DriverNaviPage.this;
            if (page.cameraTipEnabled && !DriverNaviPage.isIntervalActive(page) && infos != null && infos.length > 0) {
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
                    // Types 0 and 10 set the limit. Above it the over-speed time is stamped, and
                    // within 500 m the alert style and a pulsing circle (scale 1.14) are shown
                    // once; at or below it the normal style returns once. Both send type 14 with
                    // value "0". A missing interval view ends the whole method, not just this
                    // camera.
                    if (cameraType == 0 || cameraType == 10) {
                        DriverNaviPage.setCameraSpeedLimit(DriverNaviPage.this, cameraSpeed);
                        if (CrossWayViewHolder.getInstance().getIntervalView() == null) {
                            return;
                        }
                        TextView textView = CrossWayViewHolder.getInstance().getIntervalView().getmTextView();
                        View circleView = CrossWayViewHolder.getInstance().getIntervalView().getmCircleView();
                        if (DriverNaviPage.getCurrentSpeed(DriverNaviPage.this) > DriverNaviPage.getCameraSpeedLimit(DriverNaviPage.this)) {
                            DriverNaviPage.setOverSpeedTime(DriverNaviPage.this, System.currentTimeMillis());
                            if (cameraDistance <= 500 && !DriverNaviPage.isOverSpeedShown(DriverNaviPage.this)) {
                                textView.setTextColor(Color.parseColor(CrossWayViewHolder.getInstance().getAlertTextColor()));
                                textView.setBackground(CrossWayViewHolder.getInstance().getDrawable(DriverNaviPage.this.context, CrossWayViewHolder.getInstance().getAlertBackground()));
                                circleView.setVisibility(View.VISIBLE);
                                CrossWayViewHolder.getInstance().startScaleAnimation(circleView, 1.14F);
                                DriverNaviPage.setOverSpeedShown(DriverNaviPage.this, true);
                                DriverNaviPage.setNormalSpeedShown(DriverNaviPage.this, false);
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
                        } else if (!DriverNaviPage.isNormalSpeedShown(DriverNaviPage.this)) {
                            textView.setTextColor(Color.parseColor(CrossWayViewHolder.getInstance().getNormalTextColor()));
                            textView.setBackground(CrossWayViewHolder.getInstance().getDrawable(DriverNaviPage.this.context, CrossWayViewHolder.getInstance().getNormalBackground()));
                            circleView.setVisibility(View.GONE);
                            circleView.clearAnimation();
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
            if (!page.cameraTipEnabled) {
                return;
            }
            if (showResult == 0) {
                return;
            }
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
                    // Only a start camera of type 8 with a positive average speed drives the
                    // section. The interval getters read the stored start-camera values: type,
                    // average speed, camera speed as the limit, and remaining distance.
                    if (DriverNaviPage.getIntervalCameraType(DriverNaviPage.this) == 8 && DriverNaviPage.getIntervalAverageSpeed(DriverNaviPage.this) > 0) {
                        DriverNaviPage.setIntervalActive(DriverNaviPage.this, true);
                        if (CrossWayViewHolder.getInstance().getIntervalView() == null) {
                            return;
                        }
                        // An average above the limit shows the alert style once
                        // (intervalOverSpeedShown); an average at or below it shows the normal
                        // style once. Both send type 14 with value "1". The remaining-distance
                        // label switches at 1000 m: 1500 m uses one label and 800 m the other.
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
                            if (DriverNaviPage.getIntervalRemainDistance(DriverNaviPage.this) >= 1000) {
                                sectionResidueDistanceText.setText("\u5269\u4f59\u516c\u91cc");
                            } else {
                                sectionResidueDistanceText.setText("\u5269\u4f59\u7c73");
                            }
                            textView.setText(String.valueOf(DriverNaviPage.getIntervalAverageSpeed(DriverNaviPage.this)));
                            textView.setPadding(0, (int) DimensionUtils.standardUnitToPixelPrecise(20.0F), 0, 0);
                            textView.setBackground(CrossWayViewHolder.getInstance().getDrawable(DriverNaviPage.this.context, CrossWayViewHolder.getInstance().getIntervalAlertBackground()));
                            if (roundRectLayout.getVisibility() == View.GONE) {
                                CrossWayViewHolder.getInstance().getIntervalView().getSectionParentLayout().setVisibility(View.VISIBLE);
                                CrossWayViewHolder.getInstance().showSection(roundRectLayout, CrossWayViewHolder.getInstance().getSectionHeight(), animationLayout);
                            }
                            if (animationLayout.getVisibility() == View.GONE && !CrossWayViewHolder.getInstance().isScaleAnimationDisabled()) {
                                animationLayout.setVisibility(View.VISIBLE);
                                CrossWayViewHolder.getInstance().startScaleAnimation(animationLayout, 1.07F);
                            }
                            DriverNaviPage.setIntervalNormalShown(DriverNaviPage.this, false);
                            DriverNaviPage.setIntervalOverSpeedShown(DriverNaviPage.this, true);
                            try {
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
                            CrossWayViewHolder.getInstance().setSingleCameraMode(false);
                            TextView textView = CrossWayViewHolder.getInstance().getIntervalView().getmTextView();
                            TextView sectionResidueDistanceText = CrossWayViewHolder.getInstance().getIntervalView().getSectionResidueDistanceText();
                            RelativeLayout animationLayout = CrossWayViewHolder.getInstance().getIntervalView().getAnimationLayout();
                            RelativeLayout roundRectLayout = CrossWayViewHolder.getInstance().getIntervalView().getmRoundRectLayout();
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
                            textView.setBackground(CrossWayViewHolder.getInstance().getDrawable(DriverNaviPage.this.context, CrossWayViewHolder.getInstance().getIntervalNormalBackground()));
                            if (animationLayout.getVisibility() == View.VISIBLE) {
                                animationLayout.setVisibility(View.GONE);
                                animationLayout.clearAnimation();
                            }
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
                        // After either branch, the speed text and the formatted remaining distance
                        // are refreshed on every update, and the label is only rewritten when its
                        // text differs.
                        CrossWayViewHolder.getInstance().getIntervalView().getmTextView().setText(String.valueOf(DriverNaviPage.getIntervalAverageSpeed(DriverNaviPage.this)));
                        CrossWayViewHolder.getInstance().getIntervalView().getSectionResidueDistanceTip().setText(RouteUtils.formatDistance(DriverNaviPage.getIntervalRemainDistanceValue(DriverNaviPage.this)));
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
                    DriverNaviPage.setIntervalOverSpeedShown(DriverNaviPage.this, false);
                    DriverNaviPage.setIntervalActive(DriverNaviPage.this, false);
                    DriverNaviPage.setOverSpeedTime(DriverNaviPage.this, 0L);
                    DriverNaviPage.setOverSpeedShown(DriverNaviPage.this, false);
                    DriverNaviPage.setNormalSpeedShown(DriverNaviPage.this, false);
                    // Single-camera mode is restored before the view check, so the flags and mode
                    // are reset even without an interval view; type 14 with value "0" follows.
                    CrossWayViewHolder.getInstance().setSingleCameraMode(true);
                    if (CrossWayViewHolder.getInstance().getIntervalView() == null) {
                        return;
                    }
                    TextView textView = CrossWayViewHolder.getInstance().getIntervalView().getmTextView();
                    textView.setPadding(0, 0, 0, (int) DimensionUtils.standardUnitToPixelPrecise(10.0F));
                    textView.setTextColor(Color.parseColor(CrossWayViewHolder.getInstance().getNormalTextColor()));
                    textView.setBackground(CrossWayViewHolder.getInstance().getDrawable(DriverNaviPage.this.context, CrossWayViewHolder.getInstance().getNormalBackground()));
                    RelativeLayout roundRectLayout = CrossWayViewHolder.getInstance().getIntervalView().getmRoundRectLayout();
                    if (roundRectLayout.getVisibility() == View.VISIBLE) {
                        CrossWayViewHolder.getInstance().hideSection(roundRectLayout, CrossWayViewHolder.getInstance().getSectionHeight());
                    }
                    RelativeLayout animationLayout = CrossWayViewHolder.getInstance().getIntervalView().getAnimationLayout();
                    if (animationLayout.getVisibility() == View.VISIBLE) {
                        animationLayout.setVisibility(View.GONE);
                    }
                    animationLayout.clearAnimation();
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

        // The remaining engine callbacks are accepted and ignored.
        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {}

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {}

        @Override
        public void notifyParallelRoad(int parallelRoadType) {}

        @Override
        public void onCalculateRouteFailure(int errorCode) {}

        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {}

        @Override
        public void onEndEmulatorNavi() {}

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

        @Override
        public void showLaneInfo(AMapLaneInfo[] infos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {}

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {}

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat stat) {}
    };
    public RelativeLayout naviContainer;
    public RelativeLayout.LayoutParams middleViewParams;
    public int requestCount;
    public int viewPaddingLeft;
    public int viewPaddingTop;
    public int viewPaddingRight;
    public String pendingAjxPage;
    public String lastAjxPage;
    public JsFunctionCallback infoCallback;
    public JsFunctionCallback hudCallback;
    public JsFunctionCallback locationCallback;
    public float lastSpeed;
    public long lastUpdateTime;
    public LinearLayout infoWindowLayout;
    public AMapNavi aMapNavi;
    public com.valdevia.global.Callback bridgeCallback;
    public int cameraWarnDistance;
    public int routeStep;
    public int routeCount;
    public View middleView;
    public int lastCameraSpeed;
    public double lastDistance;
    public int pendingNaviType;
    public int routeIndex = 0;
    public boolean paused = false;
    public boolean released = false;
    public int mapType = 0;
    public boolean hasCountDownNetwork = false;
    public boolean calculating = false;
    public boolean pendingSwitch = false;
    public boolean overview = false;
    public boolean showTraffic = true;
    public boolean showCamera = true;
    public int trafficBarState = 0;
    public boolean voiceEnabled = true;
    public int requestSequence = 1;
    public boolean smallCrossImage = false;
    public AtomicLong broadcastTime = new AtomicLong(0L);
    public AtomicLong lastRoadCommandTime = new AtomicLong(0L);
    public AtomicLong previousRoadCommandTime = new AtomicLong(0L);
    public int cameraIntervalCount = 0;
    public int remainLength = 0;
    public int remainTime = 0;
    public boolean crossVisible = false;
    public long lastCheckTime = 0L;
    public int currentRouteLayer = -1;
    public boolean rerouteNeeded = false;
    public boolean crossShowing = false;
    /**
     * Losing the network (NONE) sets hasCountDownNetwork, shows a toast and arms the 60-second
     * message-1 timeout; any other type cancels the timeout only when a countdown was started. The
     * flag is not cleared here, so later changes keep cancelling.
     */
    public NetworkReachability.NetworkStateChangeListener networkStateListener = new NetworkReachability.NetworkStateChangeListener() {
        @Override
        public void networkStateChanged(NetworkType type) {
            Map map = new ArrayMap<>();
            map.put("action", "networkStateChanged");
            map.put("isInNavi", "" + DriverNaviPage.this.isNaviRunning());
            map.put("type", "" + type);
            map.put("hasCountDownNetwork", "" + DriverNaviPage.getHasCountDownNetwork(DriverNaviPage.this));
            Logger4.log("sdk", "network_state", map);
            if (type == NetworkType.NONE) {
                DriverNaviPage.setHasCountDownNetwork(DriverNaviPage.this, true);
                ToastHelper.show(AppResourceUtil.getString(R.string.error_network_failure_retry));
                DriverNaviPage.this.startTimeout();
            } else if (DriverNaviPage.getHasCountDownNetwork(DriverNaviPage.this)) {
                DriverNaviPage.this.cancelTimeout();
            }
        }
    };
    public boolean finished = false;
    public boolean restarting = false;
    public boolean firstShow = true;
    public boolean laneVisible = false;
    public AMapLaneInfo currentLaneInfo = null;
    public String laneShowFlag = "0";
    public AMapNaviCross currentCross = null;
    public String crossShowFlag = "0";
    public String crossType = "0";
    public int broadcastMode = 1;
    /**
     * Handler for messages 1 (recalculate when online) and 7 (cross image to the bridge).
     * exitNavi, startTimeout and cancelTimeout manage message 1 on it, and the deferred uploads
     * post to it too.
     */
    public NaviHandler uiHandler = new NaviHandler(this);
    public int naviStatus = 201;
    public View naviSetView = null;
    public RelativeLayout middleViewContainer = null;
    public int retryTimes = 0;
    public boolean middleViewAdded = false;
    /**
     * Receives navigation view events: track and map-type changes, back and settings clicks, show
     * modes, overview, and the switch between the sctx view (module 1) and plain navigation.
     */
    public NaviViewListener naviViewListener = new NaviViewListener() {
        @Override
        public void onTrackModeChanged(NaviViewListener.TrackMode trackMode) {
            Map map = new ArrayMap<>();
            map.put("action", "sdk.changeTrackMode");
            map.put("type", "" + trackMode);
            map.put("state", RouteCacheManager.getInstance().getMapDataStore().getString("caption", ""));
            Logger4.log("sdk", "sdk_callback", map);
        }

        @Override
        public void onMapTypeChanged(NaviViewListener.MapEvent event) {
            // Map type 3 counts as mode 1 and any other type as mode 2. Listeners,
            // onMapModeChanged and the log are reached only when the mode actually changes.
            int mode;
            if (DriverNaviPage.this.mapViewBridge.getMapView().getMap().getMapType() == 3) {
                mode = 1;
            } else {
                mode = 2;
            }
            if (DriverNaviPage.getMapType(DriverNaviPage.this) != mode) {
                DriverNaviPage.setMapType(DriverNaviPage.this, mode);
                NaviAjxListenerManager.getInstance().invokeNaviMapCallbacks(mode);
                DriverNaviPage.this.onMapModeChanged(mode);
                Map map = new ArrayMap<>();
                map.put("action", "onMapTypeChanged");
                map.put("orderId", DriverNaviPage.this.getCurrentId());
                map.put("mapMode", "" + mode);
                Logger4.log("sdk", "sdk_callback", map);
            }
        }

        @Override
        public boolean onNaviBackClick() {
            // Clears the container margins, switches the overlay manager to mode 0 ten
            // milliseconds later and drops the settings view. Mode code 2 is set before exitNavi
            // because exitNavi reads it to treat the exit as manual and stop speech. Returns true.
            DriverNaviPage.this.containerLayoutParams.setMargins(0, 0, 0, 0);
            DriverNaviPage.getNaviContainer(DriverNaviPage.this).setLayoutParams(DriverNaviPage.this.containerLayoutParams);
            DriverNaviPage.getNaviContainer(DriverNaviPage.this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    DriverNaviPage.getOverlayManager(DriverNaviPage.this).setMode(0);
                }
            }, 10L);
            DriverNaviPage.setNaviSetView(DriverNaviPage.this, null);
            NaviAjxListenerManager.getInstance().setNaviModeCode(2);
            DriverNaviPage.exitNavi(DriverNaviPage.this);
            NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onStopNavi", null);
            return true;
        }

        @Override
        public void onNaviSettingClick() {
            DriverNaviPage.this.showNaviSetLayout();
        }

        @Override
        public void onNaviViewShowMode(int mode) {
            // The show-mode callback gets the mode with type 2. During running navigation mode 1
            // widens the route line to 36 dp once (wideRouteLine guards this), pushes the options
            // through the style to the overlay manager and sets show mode 1.
            if (DriverNaviPage.getShowModeCallback(DriverNaviPage.this) != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("orderId", DriverNaviPage.this.getCurrentId());
                    object.put("type", 2);
                    object.put("mode", mode);
                    DriverNaviPage.getShowModeCallback(DriverNaviPage.this).callback(object.toString());
                } catch (Exception e) {}
            }
            if (mode == 1 && DriverNaviPage.this.isNaviRunning() && !DriverNaviPage.isWideRouteLine(DriverNaviPage.this)) {
                DriverNaviPage.setWideRouteLine(DriverNaviPage.this, true);
                DriverNaviPage page = DriverNaviPage.this;
                page.routeOverlayOptions.routeLineWidth(ScreenUtil.dp2px(DriverNaviPage.getAjxContext(page).getNativeContext(), 36));
                DriverNaviPage.getRouteStyle(DriverNaviPage.this).setRouteOverlayOptions(DriverNaviPage.this.routeOverlayOptions);
                DriverNaviPage.getOverlayManager(DriverNaviPage.this).setConfig(DriverNaviPage.getRouteStyle(DriverNaviPage.this));
                DriverNaviPage.getOverlayManager(DriverNaviPage.this).getNaviView().setNaviShowMode(1);
            }
            if (DriverNaviPage.this.naviViewShown) {
                // Bridge type for the mode: 1 gives 9, 2 gives 8, anything else 7.
                int hudType = mode == 1 ? 9 : mode == 2 ? 8 : 7;
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", hudType);
                    JSONObject object2 = new JSONObject();
                    object2.put("value", "1");
                    object.put("data", object2);
                    NativeBridge.getInstance().send(object.toString());
                } catch (JSONException e) {}
            }
            Map map = new ArrayMap<>();
            map.put("action", "onNaviViewShowMode");
            map.put("type", "" + mode);
            Logger4.log("sdk", "navi_show_mode", map);
        }

        @Override
        public void onOverviewButtonClick() {
            // Returns to the 32 dp line and clears the wide flag, so a later mode 1 widens the
            // line again.
            DriverNaviPage.setWideRouteLine(DriverNaviPage.this, false);
            DriverNaviPage page = DriverNaviPage.this;
            page.routeOverlayOptions.routeLineWidth(ScreenUtil.dp2px(DriverNaviPage.getAjxContext(page).getNativeContext(), 32));
            DriverNaviPage.getRouteStyle(DriverNaviPage.this).setRouteOverlayOptions(DriverNaviPage.this.routeOverlayOptions);
            DriverNaviPage.getOverlayManager(DriverNaviPage.this).setConfig(DriverNaviPage.getRouteStyle(DriverNaviPage.this));
        }

        @Override
        public void onViewModeChange(int code, int naviModule) {
            // A nonzero code is an error: it is logged, script listeners get onNaviError, and
            // sctxStateError is broadcast with fromType "sctx" for module 1 and "navi" otherwise;
            // nothing else changes.
            DriverNaviPage.accessSetNaviModule(DriverNaviPage.this, naviModule);
            if (code != 0) {
                Map map = new ArrayMap<>();
                map.put("action", "onViewModeChange");
                map.put("orderId", DriverNaviPage.this.getCurrentId());
                map.put("code", "" + code);
                map.put("naviModule", "" + naviModule);
                Logger4.log("sdk", "sdk_callback", map);
                NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onNaviError", null);
                try {
                    JSONObject object = new JSONObject();
                    object.put("fromType", naviModule == 1 ? "sctx" : "navi");
                    object.put("code", "" + code);
                    object.put("msg", "");
                    Ajx.getInstance().broadcast("sctxStateError", object);
                } catch (JSONException e) {}
                return;
            }
            // Module 1 enters navigation: 36 dp line, show mode 1, naviMode 1, overview off and
            // voice state 1. Script listeners then get onStartNavi with listening on an empty url,
            // or, when a pending page is stored as JSON with path and param, that path is resolved
            // and the page opened.
            if (naviModule == 1) {
                DriverNaviPage page = DriverNaviPage.this;
                page.routeOverlayOptions.routeLineWidth(ScreenUtil.dp2px(DriverNaviPage.getAjxContext(page).getNativeContext(), 36));
                DriverNaviPage.getRouteStyle(DriverNaviPage.this).setRouteOverlayOptions(DriverNaviPage.this.routeOverlayOptions);
                DriverNaviPage.getOverlayManager(DriverNaviPage.this).setConfig(DriverNaviPage.getRouteStyle(DriverNaviPage.this));
                DriverNaviPage.getOverlayManager(DriverNaviPage.this).getNaviView().setNaviShowMode(1);
                DriverNaviPage self = DriverNaviPage.this;
                self.naviMode = 1;
                DriverNaviPage.setOverview(self, false);
                DriverNaviPage.accessUpdateNaviState(DriverNaviPage.this, 1);
                if (DriverNaviPage.getPendingAjxPage(DriverNaviPage.this) == null) {
                    NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onStartNavi", null);
                    NaviAjxListenerManager.getInstance().setListening(true, "");
                } else {
                    try {
                        NaviAjxListenerManager.getInstance().setNaviModeCode(0);
                        JSONObject object = new JSONObject(DriverNaviPage.getPendingAjxPage(DriverNaviPage.this));
                        String path = object.optString("path");
                        String param = object.optString("param");
                        String url = DriverNaviPage.accessResolveUrl(DriverNaviPage.this, path);
                        NaviAjxListenerManager.getInstance().setListening(true, url);
                        DriverNaviPage.accessOpenAjxPage(DriverNaviPage.this, url, param);
                    } catch (JSONException e) {}
                }
                if (DriverNaviPage.this.naviViewShown) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 1);
                        JSONObject object2 = new JSONObject();
                        object2.put("value", "1");
                        object.put("data", object2);
                        NativeBridge.getInstance().send(object.toString());
                    } catch (JSONException e) {}
                }
                // The js bridge's custom middle view is added once; middleViewAdded guards this
                // until leaving navigation removes the view.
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
                // A pending switch to type 1 takes priority: the flag is cleared and
                // setupNaviView(1) runs instead of leaving navigation.
                if (DriverNaviPage.hasPendingSwitch(DriverNaviPage.this) && DriverNaviPage.getPendingNaviType(DriverNaviPage.this) == 1) {
                    DriverNaviPage.setPendingSwitch(DriverNaviPage.this, false);
                    DriverNaviPage.accessSwitchNaviModule(DriverNaviPage.this, 1);
                    return;
                }
                DriverNaviPage page = DriverNaviPage.this;
                // Leaving navigation: 32 dp line, naviMode 0, onStopNavi, voice state 0,
                // containers 0 to 3 of the main activity cleared, listening off, bridge type 2,
                // and the native callback gets 1 or 0 for traffic.
                page.routeOverlayOptions.routeLineWidth(ScreenUtil.dp2px(DriverNaviPage.getAjxContext(page).getNativeContext(), 32));
                DriverNaviPage.getRouteStyle(DriverNaviPage.this).setRouteOverlayOptions(DriverNaviPage.this.routeOverlayOptions);
                DriverNaviPage.getOverlayManager(DriverNaviPage.this).setConfig(DriverNaviPage.getRouteStyle(DriverNaviPage.this));
                DriverNaviPage.this.naviMode = 0;
                NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onStopNavi", null);
                DriverNaviPage.accessUpdateNaviState(DriverNaviPage.this, 0);
                Activity topActivity = AMapAppGlobal.getTopActivity();
                if (topActivity instanceof MainMapActivity) {
                    MainMapActivity hostActivity = (MainMapActivity) topActivity;
                    hostActivity.clearContainer(0);
                    hostActivity.clearContainer(1);
                    hostActivity.clearContainer(2);
                    hostActivity.clearContainer(3);
                }
                NaviAjxListenerManager.getInstance().setListening(false, null);
                if (DriverNaviPage.this.naviViewShown) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 2);
                        JSONObject object2 = new JSONObject();
                        object2.put("value", "1");
                        object.put("data", object2);
                        NativeBridge.getInstance().send(object.toString());
                    } catch (JSONException e) {}
                }
                if (NaviAjxListenerManager.getInstance().getNativeCallback() != null) {
                    NaviAjxListenerManager.getInstance().getNativeCallback().callback(DriverNaviPage.getOverlayManager(DriverNaviPage.this).getMap().isTrafficEnabled() ? 1 : 0);
                }
                // Removing the middle view and clearing the flag lets the next entry into module 1
                // add it again.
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
     * Last speed shown by updateSpeed. The start value -9999 differs from any speed, so the first
     * location always updates the display.
     */
    public int lastRouteIndex = -9999;
    /**
     * Arrival clock format for sendNaviInfo, hours and minutes in 24-hour form.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Last next-turn icon type drawn from resources; updateNextTurnIcon skips a repeat of the same
     * type.
     */
    public int lastIconType = -9999;
    public Bitmap laneBitmap = null;

    /**
     * Runs the superclass constructor first, so context and the routeOverlayOptions it sets up exist
     * before initNavi. Field initializers such as windowManager and jsEventDispatcher also use
     * context, and they run after super and before initNavi.
     */
    public DriverNaviPage(IAjxContext context, AMap map, MapModeManager overlayManager, RelativeLayout layout, String s) {
        super(context, map, true, s);
        // isNaviViewEnabled() reads naviViewVisible, whose initializer (true) has already run, so
        // navPage receives false here and takes its branches for pages that draw their own
        // overlays: map mode listener, info window adapter and padding.
        navPage(context, overlayManager, layout, isNaviViewEnabled());
    }

    public static boolean setCalculating(DriverNaviPage page, boolean calculating) {
        page.calculating = calculating;
        return calculating;
    }

    public static CrossOverlay getCrossOverlay(DriverNaviPage page) {
        return page.crossOverlay;
    }

    /**
     * Reads agree_navi_declare from its own private preferences file; false until
     * setNaviDeclareAgreed stores true.
     */
    public static boolean isNaviDeclareAgreed() {
        return AMapAppGlobal.getApplication().getSharedPreferences("agree_navi_declare_info", 0).getBoolean("agree_navi_declare", false);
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
     * Post-increment: returns the count before adding one; the deferred upload calls it after each
     * post.
     */
    public static int incrementRequestCount(DriverNaviPage page) {
        return page.requestCount++;
    }

    /**
     * The map mode manager is the same object returned by getMapHolder.
     */
    public static MapModeManager getOverlayManager(DriverNaviPage page) {
        return page.mapViewBridge;
    }

    public static JsFunctionCallback getInfoCallback(DriverNaviPage page) {
        return page.onInfoCallback;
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

    public static JSONArray accessBuildRouteArray(DriverNaviPage page) {
        return page.getRoutePointsJson();
    }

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

    public static boolean setOrderUpdated(DriverNaviPage page, boolean orderUpdated) {
        page.orderUpdated = orderUpdated;
        return orderUpdated;
    }

    public static boolean isReleased(DriverNaviPage page) {
        return page.released;
    }

    public static int getRemainTime(DriverNaviPage page) {
        return page.remainTime;
    }


    public static int setRemainTime(DriverNaviPage page, int remainTime) {
        page.remainTime = remainTime;
        return remainTime;
    }

    public static void accessSetNaviModule(DriverNaviPage page, int naviModule) {
        page.reportViewModeChange(naviModule);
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

    public static NaviViewConfig getRouteStyle(DriverNaviPage page) {
        return page.naviView;
    }

    public static NaviHandler getUiHandler(DriverNaviPage page) {
        return page.uiHandler;
    }

    public static boolean setOverview(DriverNaviPage page, boolean overview) {
        page.overview = overview;
        return overview;
    }

    public static boolean isNaviVisible(DriverNaviPage page) {
        return page.naviVisible;
    }

    public static void accessUpdateNaviState(DriverNaviPage page, int state) {
        page.setVoiceState(state);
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
        page.checkUploadRoute(path);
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

    public static boolean setMiddleViewAdded(DriverNaviPage page, boolean added) {
        page.middleViewAdded = added;
        return added;
    }

    public static int setRouteStep(DriverNaviPage page, int routeStep) {
        page.routeStep = routeStep;
        return routeStep;
    }

    public static NaviPageJsBridge getCustomViewProvider(DriverNaviPage page) {
        return page.jsBridge;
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
        return page.buildRoutePathJson(path, s);
    }

    public static int setLastCameraSpeed(DriverNaviPage page, int speed) {
        page.lastCameraSpeed = speed;
        return speed;
    }

    public static boolean hasPendingSwitch(DriverNaviPage page) {
        return page.pendingSwitch;
    }

    public static boolean setVoiceEnabled(DriverNaviPage page, boolean voiceEnabled) {
        page.voiceEnabled = voiceEnabled;
        return voiceEnabled;
    }

    public static int getCurrentSpeed(DriverNaviPage page) {
        return page.currentSpeed;
    }

    public static boolean setPendingSwitch(DriverNaviPage page, boolean pendingSwitch) {
        page.pendingSwitch = pendingSwitch;
        return pendingSwitch;
    }

    /**
     * apply() writes the preference in the background; later reads in this process already see the
     * new value.
     */
    public static void setNaviDeclareAgreed(boolean agreed) {
        AMapAppGlobal.getApplication().getSharedPreferences("agree_navi_declare_info", 0).edit().putBoolean("agree_navi_declare", agreed).apply();
    }

    /**
     * Post-increment starting at 1: the first call returns 1 and leaves 2.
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

    public static void accessNotifyResult(DriverNaviPage page, boolean success, String message, JSONObject object) {
        page.upNaviPath(success, message, object);
    }

    public static int getArriveCount(DriverNaviPage page) {
        return page.arriveCount;
    }

    public static void accessSwitchNaviModule(DriverNaviPage page, int naviModule) {
        page.setupNaviView(naviModule);
    }


    public static int setArriveCount(DriverNaviPage page, int arriveCount) {
        page.arriveCount = arriveCount;
        return arriveCount;
    }

    public static RelativeLayout getNaviContainer(DriverNaviPage page) {
        return page.naviContainer;
    }

    public static void accessReportError(DriverNaviPage page, Exception e) {
        page.logUploadError(e);
    }

    public static AMapNavi getAMapNavi(DriverNaviPage page) {
        return page.aMapNavi;
    }

    public static void accessHandlePathUpdated(DriverNaviPage page, AMapNaviPath path) {
        page.uploadModifiedRoute(path);
    }

    public static int getViewPaddingLeft(DriverNaviPage page) {
        return page.viewPaddingLeft;
    }
    public int lastRemainDistanceMeters;
    public int etaMode;
    /**
     * Called with a yaw notice point's JSON text when the car comes within the reach distance;
     * without it no point is consumed.
     */
    public JsFunctionCallback pointReachedCallback;
    public long estimatedTime;
    public int routeDistance;
    public com.valdevia.global.Callback callbackSink;
    public int paddingLeft;
    public int paddingTop;
    public int routeTime;
    /**
     * Map mode manager given to navPage; it starts and configures the navigation view and holds
     * the root view and container.
     */
    public MapModeManager mapViewBridge;
    public int paddingRight;
    /**
     * Order state last handled by setViewLevel; starts at 0, so the first real state always passes
     * the same-state check.
     */
    public int currentOrderState;
    public int paddingBottom;
    public View bubbleView;
    public int viewWidth;
    public RelativeLayout.LayoutParams bubbleParams;
    public int viewHeight;
    public List<Marker> wayPointMarkers;
    public double fromLatitude;
    public double fromLongitude;
    public double toLatitude;
    public List<Integer> routeIds;
    public double toLongitude;
    public int mapHeight;
    public boolean flagEnableNavi = false;
    public boolean routeUploaded = false;
    public boolean routeRequested = false;
    public boolean stateInitialized = false;
    public boolean waitingPassenger = false;
    public boolean primaryEnabled = true;
    public boolean secondaryEnabled = true;
    public int cameraSpeedMode = 0;//上传路径计数
    public boolean firstRequest = true;
    public int requestRound = 1;
    public AVectorCrossAttr areaAttr = new AVectorCrossAttr();
    public boolean viewAttached = false;
    public AtomicLong lastTimeAtomic = new AtomicLong(0L);
    public AtomicLong issuedCount = new AtomicLong(0L);
    public AtomicLong handledCount = new AtomicLong(0L);
    public int recalcCount = 0;
    public int yawCount = 0;
    public int trafficCount = 0;
    public int offsetX = 0;
    public int offsetY = 0;
    public boolean mapTouched = false;
    public boolean overlayAdded = false;
    /**
     * Script bridge for styles, language, layers, commands, events and custom views. setTheme sets
     * it to null, and every delegating method checks for null first.
     */
    public NaviPageJsBridge jsBridge = new NaviPageJsBridge(this);
    public RelativeLayout bubbleLayout = null;
    public int bubbleCount = 0;
    public boolean bubbleShown = false;
    /**
     * Settings panel controller. showNaviSetLayout binds it to the inflated settings view, and
     * setupNaviView gives it the map manager and navigation view config.
     */
    public final NightModeSettingPanel jsEventDispatcher = new NightModeSettingPanel(context);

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


    public static NaviController getRouteHelper(DriverNaviPage page) {
        return page.naviController;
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

    public static boolean setOverlayAdded(DriverNaviPage page, boolean value) {
        page.overlayAdded = value;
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
    public void setViewLevel(int state) {
        // Repeating the current state does nothing, so each state's handler runs once per change.
        if (this.currentOrderState == state) {
            return;
        }

        // A new state restarts the upload counting: cameraSpeedMode 0 gives uploadNaviPath its
        // direct uploads again.
        this.cameraSpeedMode = 0;
        this.firstRequest = true;
        this.requestRound = 1;
        this.currentOrderState = state;
        this.stateInitialized = false;
        // States above 55000 drop the route callback through clearOverlays, which only sets
        // routeCallback to null.
        if (state > 55000) {
            this.clearOverlays();
        }

        Logger4.getLogger().log("onAjxOrderStateChange orderState:" + state, "");
        try {
            // Yaw notice points belong to one trip leg, so they are cleared at 35000 and at 65000
            // or higher.
            if (state == 35000 || state >= 65000) {
                if (this.markerDescriptions != null && this.markerDescriptions.size() > 0) {
                    this.markerDescriptions.clear();
                }
            }

            JSONObject object = new JSONObject();
            object.put("orderId", this.getCurrentId());
            object.put("action", "onAjxOrderStateChange");
            object.put("orderState", "" + state);
            Logger4.logJson("sdk", "sdkSetOrderState", object.toString());
        }
        catch (Exception e) {
        }

        // super.setViewLevel runs after the log and before the per-state handlers below.
        super.setViewLevel(state);
        // 35000 and 45000 start pickup, 55000 waiting, 65000 service (marking finished), and
        // 75000, 85000, 100000 and 105000 complete the order, 75000 also clearing the route cache.
        // Other states only reach super.
        switch (state) {
            case 35000: {
                this.onPickupStarted();
                break;
            }
            case 45000: {
                this.onPickupStarted();
                break;
            }
            case 55000: {
                // Waiting clears the values getZoom answers with and forgets this order's entries,
                // so a later leg starts fresh.
                this.lastSpeed = 0f;
                this.estimatedTime = 0;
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
     * Logs an upload result. On failure ext.toString() is called, so ext must not be null then;
     * callers in this class pass the uploaded path JSON. navigationId is the current millisecond
     * time followed by "android".
     */
    public final void upNaviPath(boolean success, String message, JSONObject ext) {
        Map map = new ArrayMap<>();
        map.put("action", success ? "Success" : "Fail");
        map.put("msg", success ? "" : message);
        map.put("ext", success ? "" : ext.toString());
        map.put("orderId", this.getCurrentId());
        map.put("orderState", "" + this.getOrderStateValue());
        map.put("navigationId", System.currentTimeMillis() + "android");
        Logger4.logMap("sdk", "upload_navipath", map);
    }

    /**
     * Reads driverAutoNavi from the persistentSettingConfig store, with an empty string by
     * default; playPendingTts greets only when it equals "true".
     */
    public final String getPersistedAutoNaviConfig() {
        return new ConfigStore("persistentSettingConfig").getString("driverAutoNavi", "");
    }

    /**
     * Uploads a path payload. With cache, the payload is first stored under "orderId##state", e.g.
     * "A1##45000", and removed from the cache once a send returns HTTP 200.
     */
    public final void openSdkRoute(final JSONObject data, final boolean cache) {
        if (cache) {
            RouteCacheManager.getInstance().putOrder(this.getCurrentId() + "##" + this.getOrderStateValue(), data.toString());
        }

        Logger4.post("open_sdk_route", "navipath", data, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, int errorCode, String response, String message) {
                // A non-200 response saves the payload with saveOrder when caching and posts one
                // retry after calcDelay ms. The retry's result is only logged and not passed to
                // upNaviPath.
                if (statusCode != 200) {
                    if (cache) {
                        RouteCacheManager.getInstance().saveOrder(data.toString());
                    }

                    // Retry the upload once after a delay
                    DriverNaviPage.getNaviHandler(DriverNaviPage.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger4.post("open_sdk_route", "navipath", data, new HttpClient.ResponseCallback() {
                                @Override
                                public void onResponse(int retryStatusCode, int retryErrorCode, String retryResponse, String retryMessage) {
                                    Map<String, String> map = new ArrayMap<>();
                                    if (retryStatusCode == 200) {
                                        if (cache) {
                                            RouteCacheManager.getInstance().removeOrder(data.toString());
                                        }

                                        map.put("action", "uploadRouteByLog");
                                        map.put("msg", retryResponse);
                                    }
                                    else {
                                        map.put("action", "uploadRouteFail");
                                        map.put("routePath", data.toString());
                                    }

                                    Logger4.logMap("sdk", "sdk_calc_route_upload_fail", map);
                                }
                            });
                        }
                    }, DriverNaviPage.getCalcDelay(DriverNaviPage.this));
                    return;
                }

                if (cache) {
                    RouteCacheManager.getInstance().removeOrder(data.toString());
                }

                // A 200 response counts as failure only when its body parses and code is not 1; an
                // empty or unparsable body counts as success.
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

    public void onJsEvent(String result) {
        NaviPageJsBridge bridge = this.jsBridge;
        if (bridge != null) {
            bridge.dispatch(result);
        }
    }

    /**
     * Turns the controller's remaining way points into {latitude, longitude} objects in order. It
     * returns null, not an empty array, when the controller has no list.
     */
    public final JSONArray getRoutePointsJson() {
        List<LatLng> points = this.naviController.getRemainingWayPoints();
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

    /**
     * The value goes to the controller first and is then logged with the order id and state.
     */
    public void setMultipleRouteNaviMode(boolean enable) {
        this.naviController.setMultipleRouteNaviMode(enable);
        try {
            JSONObject object = new JSONObject();
            object.put("orderId", this.getCurrentId());
            object.put("action", "setMultipleRouteNaviMode");
            object.put("value", enable);
            object.put("orderState", this.getOrderStateValue());
            Logger4.logJson("sdk", "sdk_muti_route", object.toString());
        }
        catch (Exception e) {
        }
    }

    public int getOrderStateValue() {
        return this.orderState;
    }

    public SCTXNaviViewOptions getNaviViewOptions() {
        return this.naviView.getOptions();
    }

    /**
     * The callback receives null when the controller has no remaining way points; the log always
     * records the answer.
     */
    public void getNormalWayPoints(JsFunctionCallback callback) {
        JSONArray array = this.getRoutePointsJson();
        if (callback != null) {
            callback.callback(array);
        }

        try {
            JSONObject object = new JSONObject();
            object.put("action", "getNormalRemainingWayPoint");
            object.put("data", array);
            Logger4.logJson("sdk", "normal_way_point", object.toString());
        }
        catch (Exception e) {
        }
    }

    /**
     * Values come from AppConfig.getNaviSettings(). remainDistance and cameraSpeed are multiplied
     * by 1000, so 3 becomes 3000. lastCameraSpeed is then the delay in ms of the deferred upload
     * in uploadNaviPath, and etaMode the number of direct uploads allowed.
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

    @Override
    public void setMapMode(int level) {
        if (this.naviController == null) {
            return;
        }

        if (this.getOrderStateValue() == 55000 && (this.startMarker != null || this.routeLine != null)) {
            return;
        }

        if (level < 0) {
            this.naviController.setCameraLevelEnabled(false);
        }
        else {
            this.naviController.setCameraLevelEnabled(true);
            this.naviController.setCameraLevel(level);
        }
    }

    // Fires the callback for the first stored point that lies within the reach distance
    public final void handleNaviLocation(AMapNaviLocation location) {
        try {
            Long time = location.getTime();
            if (time - this.lastTimeAtomic.get() < 1000L) {
                this.lastTimeAtomic.set(time);
                return;
            }

            // Points are checked only while handledCount equals issuedCount.
            if (this.markerDescriptions != null && this.markerDescriptions.size() > 0 && this.handledCount.get() == this.issuedCount.get()) {
                NaviLatLng coord = location.getCoord();
                LatLng current = new LatLng(coord.getLatitude(), coord.getLongitude());
                Iterator<Map.Entry<LatLng, String>> iterator = this.markerDescriptions.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = iterator.next();
                    // The distance is truncated to whole metres and must be below the reach
                    // distance: with reach 50, a point 49.9 m away (49) fires and one 50.2 m away
                    // (50) does not. The fired point is removed, so each fires at most once;
                    // without a callback nothing is removed.
                    if ((int) AMapUtils.calculateLineDistance((LatLng) entry.getKey(), current) < this.calcRouteCount.get()) {
                        JsFunctionCallback callback = this.pointReachedCallback;
                        if (callback != null) {
                            callback.callback(entry.getValue());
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

    /**
     * Sets the route-info callback used for callbackType "1" and "4" data.
     */
    public void setInfoCallback(JsFunctionCallback callback) {
        this.onInfoCallback = callback;
    }

    public final void navPage(IAjxContext context, MapModeManager stateManager, RelativeLayout layout, boolean showOverlay) {
        if (this.naviViewShown) {
            this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
            // The area is as wide as the screen and 6/11 of that width tall: a 1080 px wide screen
            // gives 1080 × 589.
            this.areaAttr.stAreaRect = new Rect(0, 0, this.displayMetrics.widthPixels, this.displayMetrics.widthPixels * 6 / 11);
            this.areaAttr.stAreaColor = Color.argb(0xD9, 0x5F, 0x5F, 0x5F);
            this.areaAttr.fArrowBorderWidth = DimensionUtils.dipToPixel(this.context, 22.0F);
            this.areaAttr.stArrowBorderColor = Color.argb(0, 0, 50, 20);
            this.areaAttr.fArrowLineWidth = DimensionUtils.dipToPixel(this.context, 18.0F);
            this.areaAttr.stArrowLineColor = Color.argb(0xFF, 0xFF, 0xFD, 0x41);
            this.areaAttr.dayMode = true;
        }

        // The page, its map mode manager and its route options are registered on the NativeBridge
        // singleton before the controller exists.
        NativeBridge.getInstance().register(this);
        NativeBridge.getInstance().setMapModeManager(stateManager);
        NativeBridge.getInstance().setRouteOverlayOptions(this.routeOverlayOptions);
        this.mapViewBridge = stateManager;
        this.ajxContext = context;
        this.containerLayout = layout;
        this.naviView = new NaviViewConfig();
        // The navigation view config starts disabled and shares routeOverlayOptions, so later
        // width changes to those options reach it.
        this.naviView.setEnabled(false);
        this.naviView.setRouteOverlayOptions(this.routeOverlayOptions);
        if (!showOverlay) {
            this.mapViewBridge.setMapModeListener(this.naviViewListener);
        }

        this.layoutParams = new RelativeLayout.LayoutParams(TextMeasurer.dipToPx(this.context, 60), TextMeasurer.dipToPx(this.context, 60));
        this.overlayAdded = false;
        // "pre" and "test" are parsed as integers with -1 meaning unset; a non-numeric stored
        // value throws NumberFormatException, which nothing here catches.
        int preEnv = Integer.parseInt(this.configStore.getString("pre", "-1"));
        Integer.parseInt(this.configStore.getString("test", "-1"));
        // Outside publish builds the test configuration is enabled: with a stored pre environment
        // that number, otherwise environment 1 together with the API key.
        if (!"publish".equals(AppNameProvider.getBuildType())) {
            if (preEnv != -1) {
                SCTXTestConfig.setTestEnable(true, preEnv);
            }
            else {
                SCTXTestConfig.setTestEnable(true, 1);
                SCTXTestConfig.setTestKey(AppConfig2.getAmapApiKey());
            }

            Logger4.getLogger().log("\u8bbe\u7f6e\u5f00\u5e73key\uff1aSCTXTestConfig.setTestKey(" + AppConfig2.getAmapApiKey() + ")", null);
        }

        boolean keepAlive = AppConfig.isKeepAliveEnabled();
        SCTXConfig.setKeepAliveEnable(keepAlive);
        Logger4.getLogger().log("SCTXConfig.setKeepAliveEnable(" + keepAlive + ")", null);
        this.naviController = new NaviController(stateManager, this.context, this.routeOverlayOptions, showOverlay);
        this.naviController.setNoParkingEnabled(this.noParkingEnable == 1);
        this.naviController.setForbidParkingListener(this.forbidParkingListener);
        this.naviController.setMultipleRouteNaviMode(this.multipleRouteNaviMode);
        this.naviController.setRouteEnabled(true);
        this.naviController.setOnSelectRouteListener(this.selectRouteListener);
        // showRouteWaiting 1 gives waiting mode 1 with the waiting route shown; any other value
        // gives mode 2 without it.
        this.naviController.setWaitingMode(this.showRouteWaiting == 1 ? 1 : 2);
        this.naviController.setShowWaiting(this.showRouteWaiting == 1);
        ConfigStore cloudConfig = new ConfigStore(ConfigStore.PrefsSource.APP_Cloud_Config);
        int routeEtaMode = AppConfig.getEtaMode();
        // The reach distance for yaw notice points is read here once per page.
        this.calcRouteCount.set(AppConfig.getReachDistance());
        Logger4.getLogger().log("DriverRouteManager etaMode: " + routeEtaMode + " serviceType: " + this.serviceType + " mIsCarSharingOrder:" + this.hasPassengersWay, null);
        // The ETA mode goes to the controller only when it is 1 and the order has passenger way
        // points; otherwise 0 is passed.
        this.naviController.setEtaMode(this.context, routeEtaMode != 1 || !this.hasPassengersWay ? 0 : routeEtaMode);
        this.applyConfig(cloudConfig);
        this.naviController.setRouteStrategy(this.routeStrategy);
        // With midPos set, setOrderWithStart makes midPos the end point; either way the order is
        // created or updated on the controller.
        if (this.midPos != null) {
            this.setOrderWithStart(this.orderProperty, this.startPos, this.midPos, this.endPos);
        }
        else {
            this.setOrderPoints(this.orderProperty, this.startPos, this.endPos);
        }

        if (this.delaySeconds > 0) {
            // delaySeconds is turned into milliseconds, e.g. 3 gives 3000; zero or less leaves the
            // controller's delay untouched.
            this.naviController.setRequestDelay(this.delaySeconds * 1000);
        }

        this.naviController.setDriverRouteCallback(this.driverRouteCallback);
        if (!showOverlay) {
            this.naviController.setInfoWindowAdapter(this.infoWindowAdapter);
        }

        try {
            // getInstance can throw AMapException, which is swallowed.
            this.naviEngine = AMapNavi.getInstance(context.getNativeContext());
        }
        catch (AMapException e) {
        }

        // High-accuracy location is requested unless closeNetworkNavi is set.
        if (!this.closeNetworkNavi) {
            LocationManager2.getInstance().getService().setAccuracyMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }

        // Parallel and elevated flags go to the parallel callback only while pickup or service
        // runs (calcCounter 1 or 3), to the bridge as type 13 while the view is shown, and always
        // to the log.
        this.parallelRoadListener = new ParallelRoadListener() {
            @Override
            public void notifyParallelRoad(AMapNaviParallelRoadStatus status) {
                if (status == null) {
                    return;
                }

                int parallelFlag = status.getmParallelRoadStatusFlag();
                int elevatedFlag = status.getmElevatedRoadStatusFlag();
                if (DriverNaviPage.getParallelCallback(DriverNaviPage.this) != null && DriverNaviPage.this.isOrderInProgress()) {
                    DriverNaviPage.getParallelCallback(DriverNaviPage.this).callback(parallelFlag, elevatedFlag);
                }

                if (DriverNaviPage.this.naviViewShown) {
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
                Logger4.logMap("sdk", "notify_parallel_road", map);
            }
        };
        this.naviEngine.addParallelRoadListener(this.parallelRoadListener);
        // A page registered earlier for the same orderId is unhooked from the shared engine: its
        // navi listener and, when it is a different page, its parallel-road listener. The stored
        // listener is cast to DriverNaviPage; a failed cast or any other exception is swallowed.
        try {
            MapJsBridge2 previous = OrderStateListenerManager.getInstance().getListener(this.orderId);
            if (previous != null) {
                this.naviEngine.removeAMapNaviListener(((DriverNaviPage) previous).naviListener);
                ParallelRoadListener previousParallel = ((DriverNaviPage) previous).parallelRoadListener;
                if (previous != this && previousParallel != null) {
                    this.naviEngine.removeParallelRoadListener(previousParallel);
                }
                Logger4.getLogger().log("mAMapNavi.removeAMapNaviListener:" + previous, null);
            }
        }
        catch (Exception e) {
        }

        // This page's listener is added after the previous page's listener is removed.
        this.naviListener = new DriveListenerAdapter(this.naviCallbacks);
        this.naviEngine.addAMapNaviListener(this.naviListener);
        // Runs the handler for the parent's current order state right away; currentOrderState
        // starts at 0, so any nonzero state passes the same-state check.
        this.setViewLevel(this.orderState);
        if (!showOverlay) {
            this.setPadding(this.offsetLeft, this.offsetTop, this.offsetRight, this.offsetBottom);
        }

        NetworkReachability.addNetworkChangeListener(this.context, this.networkStateListener);
        // Way points already present go to the controller, and the default way-point icons are
        // hidden.
        if (this.wayPoints != null && this.wayPoints.size() > 0) {
            this.naviController.setWayPoints(this.wayPoints);
            this.routeOverlayOptions.setWayPointVisible(false);
        }

        // Car markers get z-index 251; start and end markers take the next values of
        // routeRequestCode, e.g. 202 and 203. Carpool orders hide start and end markers because
        // passenger markers replace them.
        if (this.naviController.getCarMarker() != null) {
            this.naviController.getCarMarker().setClickable(false);
            this.naviController.getCarMarker().setZIndex(this.getOrderTypeCode("car"));
        }

        if (this.naviController.getStartMarker() != null) {
            this.naviController.getStartMarker().setClickable(false);
            this.naviController.getStartMarker().setZIndex(this.getOrderTypeCode("startEnd"));
            this.naviController.getStartMarker().setAnchor(((float) this.startAnchorX), ((float) this.startAnchorY));
            if (this.hasPassengersWay) {
                this.naviController.getStartMarker().setVisible(false);
            }
        }

        if (this.naviController.getEndMarker() != null) {
            this.naviController.getEndMarker().setClickable(false);
            this.naviController.getEndMarker().setZIndex(this.getOrderTypeCode("startEnd"));
            this.naviController.getEndMarker().setAnchor(((float) this.endAnchorX), ((float) this.endAnchorY));
            if (this.hasPassengersWay) {
                this.naviController.getEndMarker().setVisible(false);
            }
        }

        // The navigation view config is handed over and mode 0 set as the last step, after all
        // markers are configured.
        this.mapViewBridge.setNaviViewConfig(this.naviView);
        this.mapViewBridge.setMode(0);
    }
    public int lastNaviState = -9999;
    public RelativeLayout layoutJ2 = null;
    public RelativeLayout floatLayout;

    /**
     * Quiet flag read through isQuietMode: set by the stored playsound "3" in setupNaviView and by
     * broadcast mode 3, cleared by exitNavi and resetNaviSession.
     */
    public boolean isTrafficShown = false;
    public int countK2 = 0;
    public List<Marker> markerList;
    public JsFunctionCallback naviCallback2;
    public JsFunctionCallback statusCallback;
    public double lastSpeed2;
    public int flagN1;
    public int savedMode;
    public int savedType;
    /**
     * Set by setTrafficEnabled and cleared when waiting or service starts. playPendingTts requires
     * it for the greeting, and onBroadcastModeChanged logs it as isPlaySound.
     */
    public boolean flagD0 = false;
    public IAjxContext ajxContext2;
    /**
     * Depart-phrase text per order id, used by onGetNavigationText to speak it at most once and to
     * hold it while sound is off.
     */
    public HashMap<String, String> ttsRecordMap = new HashMap<>();
    /**
     * Whether the start greeting has been inserted; once true no later text gets it.
     */
    public boolean startTtsPlayed = false;
    public boolean autoStartEnabled = false;
    /**
     * Set by setPadding after navigation padding is applied; setupNaviView then starts navigation
     * 100 ms later instead of at once.
     */
    public boolean isNaviVisible = false;
    public boolean trafficEnabled = true;

    /**
     * Bottom padding remembered in state 55000, 0 in every other state.
     */
    public int flagD1;

    /**
     * A null start or end keeps the previous Poi; notifyOrderCreate then pushes the order to the
     * controller.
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
     * The end point is end when given, else start2; a null start keeps the previous start Poi.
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

    public final void setupNaviView(int driveType) {
        // Drive type 0 mounts the js bridge's bottom view in container 0 and navigation view in
        // container 1 of the main activity, and passes null for container 3.
        if (driveType == 0) {
            Activity topActivity = AMapAppGlobal.getTopActivity();
            if (topActivity instanceof MainMapActivity) {
                if (this.jsBridge != null) {
                    ((MainMapActivity) topActivity).addContainerView(0, this.jsBridge.getCustomNaviBottomView());
                    ((MainMapActivity) topActivity).addContainerView(1, this.jsBridge.getCustomNaviView());
                }
                ((MainMapActivity) topActivity).addContainerView(3, null);
            }
        }
        this.mapViewBridge.prepare();
        // naviType selects the non-standard style and countK2 1; otherwise the standard style and
        // countK2 0, which the log reports.
        if (naviType) {
            countK2 = 1;
            naviView.setStandardStyle(false);
        } else {
            countK2 = 0;
            naviView.setStandardStyle(true);
        }
        naviView.setAutoLock(true);
        naviView.setDebugMode(false);

        // Stored playsound "3" turns on the quiet flag and stops the player; any other value
        // leaves it off.
        if ("1".equals(RouteCacheManager.getInstance().getMapDataStore().getString("playsound", ""))) {
            isTrafficShown = false;
        } else if ("2".equals(RouteCacheManager.getInstance().getMapDataStore().getString("playsound", ""))) {
            isTrafficShown = false;
        } else if ("3".equals(RouteCacheManager.getInstance().getMapDataStore().getString("playsound", ""))) {
            isTrafficShown = true;
            TtsPlayerFacade.getInstance().stopPlayer();
        } else {
            isTrafficShown = false;
        }

        // Stored caption "2" selects caption mode 1; any other value mode 0.
        if ("1".equals(RouteCacheManager.getInstance().getMapDataStore().getString("caption", ""))) {
            naviView.setCaptionMode(0);
        } else if ("2".equals(RouteCacheManager.getInstance().getMapDataStore().getString("caption", ""))) {
            naviView.setCaptionMode(1);
        } else {
            naviView.setCaptionMode(0);
        }

        // Stored viewMode "2" gives 12 and "3" gives 13; "1", any other value or none gives 11.
        if ("1".equals(RouteCacheManager.getInstance().getMapDataStore().getString("viewMode", ""))) {
            naviView.setViewMode(11);
        } else if ("2".equals(RouteCacheManager.getInstance().getMapDataStore().getString("viewMode", ""))) {
            naviView.setViewMode(12);
        } else if ("3".equals(RouteCacheManager.getInstance().getMapDataStore().getString("viewMode", ""))) {
            naviView.setViewMode(13);
        } else {
            naviView.setViewMode(11);
        }

        // Only autochange "1" enables auto change; any other value disables it.
        if ("1".equals(RouteCacheManager.getInstance().getMapDataStore().getString("autochange", ""))) {
            naviView.setAutoChangeMode(true);
        } else if ("0".equals(RouteCacheManager.getInstance().getMapDataStore().getString("autochange", ""))) {
            naviView.setAutoChangeMode(false);
        } else {
            naviView.setAutoChangeMode(false);
        }

        this.layoutJ2 = (RelativeLayout) this.mapViewBridge.getRootView().findViewById(R.id.navi_sdk_navi_container);

        RelativeLayout moreInfoContainer = (RelativeLayout) this.mapViewBridge.getRootView().findViewById(R.id.navi_sdk_lbs_navi_middle_layout);
        // Rule 9 is ALIGN_PARENT_LEFT and rule 3 is BELOW, so the 60 dp box sits at the left below
        // the middle layout, offset 25 and 24 px.
        this.layoutParams.setMargins(25, 24, 0, 0);
        this.layoutParams.addRule(9);
        this.layoutParams.addRule(3, R.id.navi_sdk_lbs_navi_middle_layout);
        // Route margins in standard units: 150, 150, 400, 400 with naviType, otherwise 150, 150,
        // 350, 200.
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
        this.naviView.setRouteOverlayOptions(routeOverlayOptions);
        this.mapViewBridge.setOptions(this.naviView);
        naviViewShown = true; // the navi view shows: navi info, cross and lane images reach the script
        // After setPadding has applied navigation padding, the start waits 100 ms on the UI
        // handler; otherwise it starts at once.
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

        jsEventDispatcher.setMapManager(this.mapViewBridge);
        jsEventDispatcher.setController(this.naviView);

        Map<String, String> logMap = new ArrayMap<>();
        logMap.put("action", "showDefaultNavi");
        logMap.put("type", "" + countK2);
        Logger4.logEvent("sdk", "new_navi_view", logMap);
    }

    public boolean isOrderInProgress() {
        // True while pickup (1) or service (3) runs; waiting, completion and the initial phase
        // give false.
        return this.calcCounter == 1 || this.calcCounter == 3;
    }

    @Override
    public void getZoom(JsFunctionCallback callback) {
        // The callback is kept and answered at once only when lastSpeed and estimatedTime are both
        // positive; setViewLevel(55000) zeroes both.
        etaCallback = callback;
        if (lastSpeed > 0 && estimatedTime > 0) {
            if (etaCallback != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("orderId", getCurrentId());
                    jSONObject.put("remainingDistance", lastSpeed);
                    jSONObject.put("estimatedTime", estimatedTime);
                    etaCallback.callback(jSONObject.toString());
                    jSONObject.put("callBack", etaCallback);
                    Logger4.logJson("sdk", "eta_message", jSONObject.toString());
                } catch (Exception exception) {
                }
            }
        }
    }

    public final boolean isStateIgnored() {
        // True when no state list exists yet, or when the current state is not in it.
        if (ignoredStates == null) return true;
        return !ignoredStates.contains(getOrderStateValue());
    }

    @Override
    public void clearOverlays() {
        // Only the route callback is dropped; map overlays stay.
        this.routeCallback = null;
    }

    public boolean isNaviRunning() {
        // Navigation counts as running while the shared listener manager is listening;
        // onViewModeChange turns that on for module 1 and off otherwise.
        return NaviAjxListenerManager.getInstance().isListening();
    }

    @Override
    public void setTrafficEnabled(boolean z) {
        this.flagD0 = z;
    }

    /**
     * URLs with a scheme, and any URL when the context has no js path, are returned only
     * preprocessed. Others are resolved against the js file's directory: jsPath "a/b/page.js" with
     * "next.js" resolves with base "a/b/".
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

    public final void exitNavi() {
        // Cancels any pending message-1 recalculation, forgets this order's active entry and
        // clears the quiet flag.
        this.uiHandler.removeMessages(1);
        activeOrders.remove(getCurrentId());
        isTrafficShown = false;
        int exitType = NaviAjxListenerManager.getInstance().getNaviModeCode();
        Logger4.getInstance().debug(this + " navi onExitPage:", null);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("action", "exitNavi");
            jSONObject.put("orderId", getCurrentId());
            jSONObject.put("byHand", exitType == 2);
            Logger4.logJson("sdk", "sdk_exit_navi", jSONObject.toString());
        } catch (Exception exception) {
        }
        // Mode code 2 marks an exit by hand (set by onNaviBackClick), which also stops engine
        // speech and the TTS player.
        if (exitType == 2) {
            try {
                AMapNavi.getInstance(AMapAppGlobal.getApplication()).stopSpeak();
            } catch (AMapException exception2) {
            }
            TtsPlayerFacade.getInstance().stopPlayer();
        }
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        // The zoom level is passed to the engine as the parallel-road switch mode.
        switchParallelRoad(zoomLevel);
    }

    public final void reportViewModeChange(int mode) {
        Map<String, String> logMap = new ArrayMap<>();
        logMap.put("action", "onViewModeChange");
        logMap.put("orderId", getCurrentId());
        logMap.put("currentMode", "" + mode);
        logMap.put("naviType", naviType ? "1" : "0");
        Logger4.logEvent("sdk", "sdk_callback", logMap);
    }

    public void setNaviCallback2(JsFunctionCallback naviStateCallback2) {
        this.naviCallback2 = naviStateCallback2;
    }

    public final boolean needsRefresh() {
        // True only with an engine, an order state of 35000, 45000 or 65000, and that state not
        // recorded in ignoredStates (or no list yet).
        if (this.naviEngine == null) return false;
        if (getOrderStateValue() != 35000 && getOrderStateValue() != 45000 && getOrderStateValue() != 65000) {
            return false;
        }
        if (ignoredStates == null) return true;
        return !ignoredStates.contains(getOrderStateValue());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Traffic is read before anything changes, so the later check compares with the map's
        // state at entry.
        this.trafficEnabled = this.map.isTrafficEnabled();
        if (getOrderStateValue() == 55000) {
            this.flagD1 = bottom;
        } else {
            this.flagD1 = 0;
        }
        // Before any phase (calcCounter 0) the camera frames start and end, or for serviceType 3
        // centres on the start Poi at zoom 16. Later the controller gets the padding as left,
        // right, top, bottom, zooms to span, and a map with traffic off has traffic set off again.
        if (this.calcCounter == 0) {
            if (serviceType != 3) {
                RouteUtils.zoomToBounds(this.map, this.startPos, this.endPos, left, top, right, bottom);
            } else {
                this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.startPoi.getCoordinate(), 16.0f));
            }
        } else if (this.naviController != null) {
            this.naviController.setNaviPadding(left, right, top, bottom);
            this.naviController.zoomToSpan();
            isNaviVisible = true;
            if (!this.trafficEnabled) {
                this.map.setTrafficEnabled(this.trafficEnabled);
            }
        }
    }

    public void onBroadcastModeChanged(int broadcastMode) {
        // Mode 3 turns on the quiet flag and stops the player at once; any other mode turns it
        // off.
        if (broadcastMode == 3) {
            isTrafficShown = true;
            TtsPlayerFacade.getInstance().stopPlayer();
        } else {
            isTrafficShown = false;
        }
        Map<String, String> logMap = new ArrayMap<>();
        logMap.put("action", "onBroadcastModeChanged");
        logMap.put("mode", "" + broadcastMode);
        logMap.put("isNaviQuietMode", "" + isTrafficShown);
        logMap.put("isInNavi", "" + isNaviRunning());
        logMap.put("isPlaySound", "" + flagD0);
        Logger4.logEvent("sdk", "sdk_playTTS", logMap);
    }

    public void playPendingTts() {
        // Runs on the UI handler. The body below speaks the stored text unless the page is
        // finished: the greeting is inserted like in onGetNavigationText when broadcastMode is 1,
        // flagD0 is set and the persisted auto-navi setting is "true".
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isTtsPlaying = TtsPlayerFacade.getInstance().isPlaying();
                String currentOrderId = getCurrentId();
                if (!DriverNaviPage.getParamMap(DriverNaviPage.this).containsKey(currentOrderId)
                        && DriverNaviPage.getRouteParamMap(DriverNaviPage.this).containsKey(currentOrderId)) {
                    if (!DriverNaviPage.isFinished(DriverNaviPage.this)) {
                        String ttsText = DriverNaviPage.getRouteParamMap(DriverNaviPage.this).get(currentOrderId);
                        DriverNaviPage.setTtsStarted(DriverNaviPage.this, true);
                        TtsPlayerFacade.getInstance().stopPlayer();
                        if (!TextUtils.isEmpty(ttsText) && DriverNaviPage.this.broadcastMode == 1
                                && DriverNaviPage.isFlagD0(DriverNaviPage.this)
                                && TextUtils.equals(DriverNaviPage.getPersistedAutoNavi(DriverNaviPage.this), "true")) {
                            if (ttsText.startsWith("开始导航")) {
                                ttsText = ttsText.substring(0, ttsText.indexOf("航") + 1) + "," + RouteCacheManager.getInstance().getStartGreeting() + ttsText.substring(4);
                            } else if (ttsText.startsWith("准备出发")) {
                                ttsText = ttsText.substring(0, ttsText.indexOf("发") + 1) + "," + RouteCacheManager.getInstance().getStartGreeting() + ttsText.substring(4);
                            } else {
                                ttsText = ttsText + RouteCacheManager.getInstance().getStartGreeting();
                            }
                        }
                        DriverNaviPage.setTtsPending(DriverNaviPage.this, true);
                        // A busy player gets the text with play; an idle one gets it with enqueue.
                        if (isTtsPlaying) {
                            TtsPlayerFacade.getInstance().play(ttsText);
                        } else {
                            TtsPlayerFacade.getInstance().enqueue(ttsText);
                        }
                        DriverNaviPage.setFlagO0(DriverNaviPage.this, true);
                    }
                    DriverNaviPage.getParamMap(DriverNaviPage.this).put(currentOrderId, "开始导航");
                }
            }
        });
    }

    /**
     * Forgets this order's active entry, clears the quiet flag and sets the shared navi mode to
     * "none".
     */
    public void resetNaviSession() {
        this.activeOrders.remove(getCurrentId());
        this.isTrafficShown = false;
        NaviAjxListenerManager.getInstance().setNaviMode("none");
    }

    public void notifyOrderCreate() {
        try {
            // A nonzero order type updates the existing order on the controller and returns. An
            // AMapException from either check or update stops here.
            if (orderProperty.getOrderType() != 0) {
                naviController.updateOrder(orderProperty);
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
            Logger4.logJson("sdk", "sdkSetOrderState", jSONObject.toString());
        } catch (Exception exception) {
        }
        // Order type 0 creates the order on the controller with start, end and way points; an
        // AMapException is swallowed.
        try {
            naviController.createOrder(orderProperty, startPoi, endPoi, wayPointList);
        } catch (AMapException exception) {
        }
    }

    @Override
    public void setTaxiVisible(boolean visible) {
        if (this.naviController != null) {
            if (this.naviController.getTaxiOverlay() != null) {
                this.naviController.getTaxiOverlay().setVisible(visible);
            }
        }
    }

    /**
     * Pickup phase: calcCounter 1, stored trace locations sent first, then controller order state
     * 1.
     */
    public void onPickupStarted() {
        if (this.naviController != null) {
            this.calcCounter = 1;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("orderId", this.getCurrentId());
                jSONObject.put("action", "onPickup");
                jSONObject.put("orderState", "1");
                Logger4.logJson("sdk", "sdkSetOrderState", jSONObject.toString());
            } catch (Exception exception) {
            }
            this.sendTraceLocations();
            this.naviController.setOrderState(1);
        }
    }

    @Override
    public void setWayPointVisible(boolean visible) {
        if (this.naviController != null) {
            if (this.naviController.getWayPointOverlay() != null) {
                this.naviController.getWayPointOverlay().setVisible(visible);
            }
        }
    }

    /**
     * Service phase: calcCounter 3 and trace locations sent. Carpool orders stay in controller
     * state 1, others move to 3. flagD0 is cleared.
     */
    public void onServiceStarted() {
        if (this.naviController != null) {
            this.calcCounter = 3;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("orderId", this.getCurrentId());
                jSONObject.put("action", "onStartService");
                jSONObject.put("orderState", "3");
                Logger4.logJson("sdk", "sdkSetOrderState", jSONObject.toString());
            } catch (Exception exception) {
            }
            this.sendTraceLocations();
            if (hasPassengersWay) {
                naviController.setOrderState(1);
            } else {
                naviController.setOrderState(3);
            }
            this.flagD0 = false;
        }
    }

    @Override
    public void setCarVisible(boolean visible) {
        if (this.naviController != null) {
            if (this.naviController.getCarOverlay() != null) {
                this.naviController.getCarOverlay().setVisible(visible);
            }
        }
    }

    /**
     * Waiting phase: calcCounter 2; carpool orders do not send controller state 2. flagD0 is
     * cleared.
     */
    public void onWaitingStarted() {
        if (this.naviController != null) {
            this.calcCounter = 2;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("orderId", this.getCurrentId());
                jSONObject.put("action", "onWaiting");
                jSONObject.put("showRouteWaiting", showRouteWaiting);
                jSONObject.put("orderState", "2");
                Logger4.logJson("sdk", "sdkSetOrderState", jSONObject.toString());
            } catch (Exception exception) {
            }
            if (!this.hasPassengersWay) {
                this.naviController.setOrderState(2);
            }
            this.flagD0 = false;
        }
    }

    @Override
    public void parsePassengersWay(JSONObject json) {
        // Resetting first makes the z-index sequence start again at 202 for each parse.
        this.resetRouteRequestCode();
        try {
            JSONArray passengersWayArray = json.optJSONArray("passengersWay");
            int index;
            // A missing or empty passengersWay array leaves viaPointList, wayPoints and the markers
            // as they were. Only a non-empty array rebuilds them.
            if (passengersWayArray != null && passengersWayArray.length() > 0) {
                viaPointList = new ArrayList<>();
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
                                viaPoint.orderId = viaPointJson.optString("sctxOrderId");
                                viaPointJson.optInt("orderState");
                                viaPoint.pointType = viaPointJson.optInt("pointType");
                                viaPoint.priority = viaPointJson.optInt("priority");
                                JSONObject startJson = viaPointJson.optJSONObject("pickUpPos");
                                double startLon = startJson != null ? startJson.optDouble("lon") : 0.0D;
                                double startLat = startJson != null ? startJson.optDouble("lat") : 0.0D;
                                // Both coordinates must be greater than zero, so a missing key
                                // (NaN from optDouble) or a zero leaves startLatLng null and no
                                // start icon is read.
                                if (startLon > 0.0D && startLat > 0.0D) {
                                    viaPoint.startLatLng = new LatLng(startLat, startLon);
                                    viaPoint.startIcon = startJson.optString("icon");
                                    viaPoint.startAnchorX = startJson.optDouble("anchorX", -1.0D);
                                    viaPoint.startAnchorY = startJson.optDouble("anchorY", -1.0D);
                                    // Textures are read only when no direct icon is given; the
                                    // direct icon wins.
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
                                JSONObject textConfigJson = viaPointJson.optJSONObject("wayPointTTSTextConfig");
                                if (textConfigJson != null) {
                                    viaPoint.ttsSwitch = textConfigJson.optBoolean("switch");
                                    viaPoint.ttsReplaceMsg = textConfigJson.optString("replaceMsg");
                                }
                                viaPointList.add(viaPoint);
                            }
                            index++;
                            continue;
                        }
                        // Set from the new list, so a non-empty array whose entries were all null
                        // turns it off.
                        hasViaPointList = viaPointList.size() > 0;
                        if (viaPointList != null && viaPointList.size() > 0) {
                            wayPoints = new ArrayList<>();
                            // Markers from the previous parse are hidden, removed and destroyed
                            // before new ones are built.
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
                            Iterator<ViaPointInfo> viaPointIterator = viaPointList.iterator();
                            while (viaPointIterator.hasNext()) {
                                ViaPointInfo viaPointItem = viaPointIterator.next();
                                addViaPointMarkers(map, viaPointItem, markerList, startIndex);
                                startIndex -= 2;
                                int pointTypeItem = viaPointItem.pointType;
                                // pointType 1 adds a pick-up way point (kind 0 at the start), 3
                                // adds pick-up and drop-off, anything else a drop-off (kind 1 at
                                // the end). Two passengers of types 3 and 2 give [0@start1,
                                // 1@end1, 1@end2] with marker z-indexes 202 and 200.
                                if (pointTypeItem == 1) {
                                    wayPoints.add(new WayPointInfo(0, viaPointItem.orderId, viaPointItem.startLatLng));
                                } else if (pointTypeItem == 3) {
                                    wayPoints.add(new WayPointInfo(0, viaPointItem.orderId, viaPointItem.startLatLng));
                                    wayPoints.add(new WayPointInfo(1, viaPointItem.orderId, viaPointItem.endLatLng));
                                } else {
                                    wayPoints.add(new WayPointInfo(1, viaPointItem.orderId, viaPointItem.endLatLng));
                                }
                            }
                            // Outside states 45000 and 65000 the camera animates to the bounds of
                            // all new markers, using the route option margins.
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
                                    this.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, routeOverlayOptions.getMarginLeft(),
                                            routeOverlayOptions.getMarginRight(),
                                            routeOverlayOptions.getMarginTop(),
                                            routeOverlayOptions.getMarginBottom()));
                                }
                            }
                        } else {
                            // A non-empty array whose entries give no way points clears
                            // wayPoints.
                            wayPoints = null;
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
    public JsFunctionCallback naviEventCallback;
    public int offsetBottom;
    public int stateFlag;
    public int modeFlag;
    public int routeFlag;
    public int orderFlag;
    public boolean isRouteCalculating = false;

    public boolean recalculating = false;
    public boolean isCrossShowing = false;
    public int lastStateValue = -9999;
    public Bitmap cachedBitmap = null;

    /**
     * Removes the waiting-route marker, line and bubble polygon, recycles the bubble icon, and
     * empties the shared overlay list of LocationManager2.
     */
    public final void clearOverlays2() {

        if (startMarker != null && !startMarker.isRemoved()) {
            startMarker.remove();
            startMarker = null;
        }
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        if (routePolygon != null) {
            routePolygon.remove();
            routePolygon = null;
        }
        if (markerIcon != null) {
            markerIcon.recycle();
            markerIcon = null;
        }
        ArrayList<BaseOverlay> baseOverlays = LocationManager2.getInstance().overlays;
        if (baseOverlays != null && baseOverlays.size() > 0) {
            baseOverlays.clear();
        }
    }

    /**
     * 重置 routeRequestCode
     */
    public final void resetRouteRequestCode() {
        routeRequestCode = 201;
    }

    @Override
    public void requestPoi(String naviParams, JsFunctionCallback callback, com.valdevia.global.Callback bridgeCallback, String routeParams){
        if (completed) { 
            return;
        }
        this.routeParams = routeParams;
        this.naviParams = naviParams;
        boolean hasAgree = hasAgreedDeclaration();
        if (!hasAgree) {
            showNaviDeclare(naviParams, callback);
        } else {
            startNavi(naviParams, callback);
        }
        this.bridgeCallback = bridgeCallback;
        bridgeCallback.callback(hasAgree);
    }

    public void startNavi() {

        // Does nothing unless the shared listener manager is listening.
        if (!isNaviRunning()) {
            return;
        }
        DriverRouteManager.NaviParams naviParams2 = new DriverRouteManager.NaviParams();
        if (!(naviEngine == null || naviEngine.getNaviPath() != null || routeRequested)) {
            naviParams2.setNeedCalculateRoute(true);
        } else {
            naviParams2.setNeedCalculateRoute(false);
        }
        naviParams2.setMultipleRouteNaviMode(false);
        naviParams2.setTrafficEnable(true);
        naviParams2.setUseInnerVoice(false);
        naviParams2.setShowExitNaviDialog(false);
        naviParams2.setShowRouteStrategyPreferenceView(false);
        // Ends by setting controller navi mode 1 and mounting the navigation view with drive type
        // 0.
        getMapController().setNaviMode(1);
        setupNaviView(0);
    }

    public void setRecalculating(boolean refresh) {
        recalculating = refresh;
    }

    public void showWaitRoute(String markerData) {
        // The waiting route is only drawn in order state 55000
        if (!TextUtils.isEmpty(markerData) && getOrderStateValue() == 55000) {
            try {
                clearOverlays2();
                ArrayList<LatLng> pointList = new ArrayList<LatLng>();
                JSONObject data = new JSONObject(markerData);
                // route is itself JSON text inside the data. points holds "lon,lat" pairs
                // separated by ";", and position and anchorPoint are "lon,lat" strings; the
                // literal "null" counts as absent.
                String routeStr = data.optString("route");
                JSONObject route = new JSONObject(routeStr);
                String points = route.optString("points");
                String position = route.optString("position");
                LatLng positionLatLng;
                if (!"null".equals(position) && !TextUtils.isEmpty(position)) {
                    String[] pos = position.split(",");
                    positionLatLng = new LatLng(Double.parseDouble(pos[1]), Double.parseDouble(pos[0]));
                } else {
                    positionLatLng = null;
                }
                String anchorPoint = data.optString("anchorPoint");
                LatLng chargerPos;
                if (!"null".equals(anchorPoint) && !TextUtils.isEmpty(anchorPoint)) {
                    String[] anchor = anchorPoint.split(",");
                    // The anchor is rounded to six decimals before use, for example 120.1234567
                    // becomes 120.123457; the format uses US symbols, so the text always uses a
                    // dot decimal separator and parses back.
                    DecimalFormat decimalFormat = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
                    String latitude = decimalFormat.format(Double.parseDouble(anchor[1]));
                    String longitude = decimalFormat.format(Double.parseDouble(anchor[0]));
                    chargerPos = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                } else {
                    chargerPos = null;
                }
                String tipsStr = data.optString("tips");
                String imgUrl;
                String tips;
                String title;
                if (!"null".equals(tipsStr) && !TextUtils.isEmpty(tipsStr)) {
                    JSONObject tip = new JSONObject(tipsStr);
                    title = tip.optString("title");
                    tips = tip.optString("content");
                    imgUrl = tip.optString("iconUrl");
                } else {
                    title = "";
                    tips = "";
                    imgUrl = "";
                }
                // Pairs that do not split into exactly two parts are skipped:
                // "116.1,39.9;bad;116.2,40.0" gives two points.
                if (!TextUtils.isEmpty(points)) {
                    String[] split = points.split(";");
                    if (split.length > 0) {
                        for (String str : split) {
                            String[] split2 = str.split(",");
                            if (split2.length == 2) {
                                pointList.add(new LatLng(Double.parseDouble(split2[1]), Double.parseDouble(split2[0])));
                            }
                        }
                    }
                }
                final MapMarkerData waitInfo = new MapMarkerData(pointList, positionLatLng, chargerPos, title, tips, imgUrl, null);

                // The bubble layout is inflated on each call and kept in infoWindowLayout, where
                // showWaitInfo reads its views.
                final ImageView imageView = (ImageView) (infoWindowLayout = (LinearLayout) LayoutInflater.from(AMapAppGlobal.getApplication()).inflate(R.layout.wait_info_window, null)).findViewById(R.id.marker_icon);

                // The bubble needs tips and a position. With an icon url it is drawn after the
                // image loads or fails; without one it is drawn at once with the icon hidden.
                if (!"null".equals(tipsStr) && !TextUtils.isEmpty(tipsStr) && positionLatLng != null) {
                    if (!"null".equals(imgUrl) && !TextUtils.isEmpty(imgUrl)) {
                        ImageCache.getInstance(context).preLoad(getAjxContext(), waitInfo.snippet, new ImageCallback() {
                            @Override
                            public void onPrepareLoad(Drawable resId) {
                            }

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                waitInfo.icon = bitmap;
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageBitmap(bitmap);
                                DriverNaviPage.applyRouteData(DriverNaviPage.this, waitInfo);
                            }

                            @Override
                            public void onBitmapFailed(Drawable resId) {
                                imageView.setVisibility(View.INVISIBLE);
                                DriverNaviPage.applyRouteData(DriverNaviPage.this, waitInfo);
                            }

                            @Override
                            public void onGifLoaded(GifDrawable gifDrawable) {
                            }
                        });
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                        showWaitInfo(waitInfo);
                    }
                }
                // The waiting route is a 30 dp green textured line at z-index 2, registered in the
                // shared overlay list so clearOverlays2 can empty it.
                if (pointList.size() > 0) {
                    routeLine = map.addPolyline(new PolylineOptions().zIndex(2.0F).width(RouteUtils.dpToPx(ActivityProvider.getContext(), 30)).lineCapType(PolylineOptions.LineCapType.LineCapRound).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green)).addAll(pointList));

                    LocationManager2.getInstance().overlays.add(routeLine);
                }
                // Mirror the anchor around the start point so that both lie inside the camera bounds
                LatLng targetLatLng;
                if (startPos != null && chargerPos != null) {
                    LatLng mStartLatLng = startPos;
                    // Start (30.0, 120.0) and anchor (30.1, 120.2) give (29.9, 119.8), so the
                    // start lies at the centre of the bounds.
                    targetLatLng = new LatLng(mStartLatLng.latitude * 2.0D - chargerPos.latitude, mStartLatLng.longitude * 2.0D - chargerPos.longitude);
                } else {
                    targetLatLng = null;
                }

                if (targetLatLng != null) {
                    // The bounds are framed with the view offsets from bindSctxNaviView.
                    CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(LatLngBounds.builder().include(targetLatLng).include(chargerPos).build(), offsetLeft, offsetRight, offsetTop, offsetBottom);
                    map.moveCamera(update);
                }
            } catch (JSONException e) {
            }
        } else {
            clearOverlays2();
        }
    }

    public void setCameraCallback(JsFunctionCallback callback) {
        cameraCallback = callback;
    }

    /**
     * Status 1 takes margins from naviParams' padding object: left and right as given, top and
     * bottom converted from standard units to pixels. Missing params or padding return without
     * touching the layout, and any other status zeroes the margins.
     */
    public final void applyPadding(int currentOrderStatus) {
        overlayLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (currentOrderStatus == 1) {
            if (naviParams == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(naviParams);
                if (!jsonObject.has("padding")) {
                    return;
                }
                JSONObject paddingobj = jsonObject.optJSONObject("padding");
                int left = paddingobj.optInt("left");
                int top = paddingobj.optInt("top");
                int right = paddingobj.optInt("right");
                int bottom = paddingobj.optInt("bottom");
                overlayLayoutParams.setMargins(left,
                        (int) DimensionUtils.standardUnitToPixelPrecise((float) top),
                        right,
                        (int) DimensionUtils.standardUnitToPixelPrecise((float) bottom));
            } catch (JSONException ex) {
            }
        } else {
            overlayLayoutParams.setMargins(0, 0, 0, 0);
        }
        containerLayout.setLayoutParams(overlayLayoutParams);
    }

    public void setRouteCalculating(boolean b) {
        // Also finishes the current page when more than one page is stacked.
        isRouteCalculating = b;
        ArrayList<PageRecord> pageStacks = PageRegistry.getPageStacks();
        if (pageStacks != null && pageStacks.size() > 1) {
            PageRegistry.getCurrentPage().finish();
        }
    }

    public final void showNaviDeclare(final String params, final JsFunctionCallback callback) {
        Logger4.log("dri-fullNavigatorsafe", "show", null);
        // Cancel reports onNaviError when the view is shown and answers the bridge callback with
        // true.
        final NaviDeclarePage.DeclareListener cancelListener = new NaviDeclarePage.DeclareListener() {
            @Override
            public void onClick() {
                if (DriverNaviPage.this.naviViewShown) {
                    NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onNaviError", null);
                }
                Logger4.log("dri-fullNavigatorsafe", "cancelClick", null);
                if (DriverNaviPage.accessBridgeCallback(DriverNaviPage.this) != null) {
                    DriverNaviPage.accessBridgeCallback(DriverNaviPage.this).callback(true);
                }
            }
        };
        // Agree stores the agreement, starts navigation unless startBlocked is set, and answers
        // the bridge callback with true.
        final NaviDeclarePage.DeclareListener agreeListener = new NaviDeclarePage.DeclareListener() {
            @Override
            public void onClick() {
                DriverNaviPage.setAgreedDeclaration(true);

                Logger4.log("dri-fullNavigatorsafe", "agreeClick", null);
                if (!DriverNaviPage.isStartBlocked(DriverNaviPage.this)) {
                    DriverNaviPage.accessStartNavi(DriverNaviPage.this, params, callback);
                }
                if (DriverNaviPage.accessBridgeCallback(DriverNaviPage.this) != null) {
                    DriverNaviPage.accessBridgeCallback(DriverNaviPage.this).callback(true);
                }
            }
        };
        PageParams params2 = new PageParams();
        params2.putObject("bundle_key_cancel_listener", cancelListener);
        params2.putObject("bundle_key_agree_listener", agreeListener);
        // Both listeners reach the declaration page through its page params.
        PageRegistry.getCurrentPage().startPage(NaviDeclarePage.class, params2);
    }

    
    public void recalculate() {
        recalculateRoute();
    }

    public void showNaviSetLayout() {
        // The settings view is inflated anew on each call, bound to the panel controller, shown in
        // container 2 and set to dismiss by itself.
        naviSetView = LayoutInflater.from(context).inflate(R.layout.sctx_navi_set_layout, null);
        jsEventDispatcher.setRootView(naviSetView);
        jsEventDispatcher.initViews();
        Activity activity = AMapAppGlobal.getNewMapActivity();
        if (activity instanceof MainMapActivity) {
            ((MainMapActivity) activity).addContainerView(2, naviSetView);
        }
        jsEventDispatcher.startAutoDismiss();
    }

    @Override
    public void setTheme(String source) {
        clearOverlays2();
        if (mapViewBridge != null && isNaviRunning()) {
            mapViewBridge.setMode(0);
        }
        CrossWayViewHolder.getInstance().release();
        if (naviController != null) {
            try {
                JSONObject jsonCrashReplay = new JSONObject();
                jsonCrashReplay.put("orderId", getCurrentId());
                jsonCrashReplay.put("source", source);
                jsonCrashReplay.put("action", "destroy");
                jsonCrashReplay.put("DriverRouteManager", "" + this);
                Logger4.logString("sdk", "sdk_manager_destroy", jsonCrashReplay.toString());
            } catch (Exception e) {

            }


            naviController.setOnSelectRouteListener(null);
            
            selectRouteListener = null;
            
            naviController.setRouteListener(null);
            naviController.setStatusListener(null);
            naviController.destroy();
            
            naviController = null;
            infoWindowAdapter = null;
           
            CrossWayViewHolder.getInstance().getCallbackList().clear();
        }
        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                marker.setVisible(false);
                marker.remove();
                marker.destroy();
            }
            markers.clear();
        }
        if (naviEngine != null) {
            naviEngine.stopNavi();
            naviEngine.removeParallelRoadListener(parallelRoadListener);
            naviEngine.removeAMapNaviListener(naviListener);
            AMapNavi.destroy();
            parallelRoadListener = null;
            naviListener = null;
            naviCallbacks = null;
            naviEngine = null;
        }
        // keepOverlays keeps the shared overlay list.
        if (!keepOverlays) {
            LocationManager2.getInstance().overlays.clear();
        }
        OrderStateListenerManager.getInstance().removeListener(getCurrentId());
        NetworkReachability.removeNetworkChangeListener(networkStateListener);
        jsBridge = null;
        naviController = null;
        etaCallback = null;
        onInfoCallback = null;
        naviEventCallback = null;
        onRouteCallback = null;
        cameraCallback = null;
        gpsCallback = null;
        
        // Marks the page completed so later requestPoi and onComplete calls do nothing, and resets
        // the cached cross and lane state.
        completed = true;
        currentNaviInfo = null;
        isCrossShowing = false;
        currentLaneInfo = null;
        laneShowFlag = "0";
        currentCross = null;
        crossShowFlag = "0";
        crossBitmap = null;
        crossType = "0";
    }

    public void startTimeout() {
        // Any earlier timeout is replaced, so at most one message 1 is pending; after 60 s the
        // handler recalculates if online or re-arms.
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, 60000L);
    }

    public void clearEtaCallback() {
        etaCallback = null;
    }

    public final void openAjxPage(String url, Object data) {
        PageView topPage = PageRegistry.getCurrentPage();
        // ajxContext must be set before this is called; the page only opens when the root view
        // is an AmapAjxView and a top page exists.
        AjxView ajxView = ajxContext.getDomTree().getRootView();
        if (topPage != null && ajxView instanceof AmapAjxView) {
            PageParams params = new PageParams();
            params.putString("url", url);
            params.putObject("jsData", data);
            params.putObject("resultExecutor", ((AmapAjxView) ajxView).getAjxFragmentResultExecutor());
            // Opens the script page for result with request code 99, passing url, data and the
            // root view's result executor.
            topPage.startPageForResult(Ajx3Page.class, params, 99);
        }
    }

    public void setRouteCallback(JsFunctionCallback cp) {
        onRouteCallback = cp;
    }

    public void cancelTimeout() {
        uiHandler.removeMessages(1);
    }

    public void showCross(AMapNaviCross cross, String type) {
        // With the view shown, the cross and flag are kept, the real cross bitmap is drawn for
        // flag "1", and type 5 carries the flag. The log entry is written in every case.
        if (naviViewShown) {
            this.currentCross = cross;
            this.crossShowFlag = type;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", 5);
                JSONObject data = new JSONObject();
                data.put("value", type);
                jsonObject.put("data", data);
                if (cross != null && TextUtils.equals("1", type)) {
                    CrossWayViewHolder.getInstance().getCrossLayout().getmCustomCrossWayView().setRealBitmapInCrossWayView(cross);
                }
                NativeBridge.getInstance().send(jsonObject.toString());
            } catch (JSONException ex) {
            }
        }
        Map<String, String> log = new ArrayMap<String, String>();
        log.put("action", "showCross");
        log.put("type", type);
        Logger4.logMap("sdk", "show_cross_img", log);
    }

    @Override
    public void showPoiList(List<Poi> wpList, JSONObject startPoint, boolean priorRecalc, String orderInfo) {
        try {
            if (startPoint != null) {
                double lon = startPoint.optDouble("lon");
                double lat = startPoint.optDouble("lat");
                LatLng latlng = new LatLng(lat, lon);
                endPoi = new Poi(null, latlng, null);
                String icon = startPoint.optString("icon");
                if (!TextUtils.isEmpty(icon)) {
                    Bitmap bitmap = BitmapLoader.loadBitmap(ajxContext, icon);
                    if (bitmap != null) {
                        Marker marker = naviController.getEndMarker();
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                        if (marker != null) {
                            marker.setIcon(bitmapDescriptor);
                        }
                        routeOverlayOptions.endPointIcon(bitmapDescriptor);
                    }
                }
            }
            // With priorRecalc, unchanged order info re-uploads the engine's current path as
            // setNormalWayPoint_route when needsRefresh allows. Changed info removes the current
            // state from ignoredStates, so a later call with the same info can upload again.
            if (priorRecalc) {
                if (orderInfo.equals(lastOrderData)) {
                    if (needsRefresh()) {
                        AMapNaviPath staticPath = naviEngine.getNaviPath();
                        calcRouteSource = "setNormalWayPoint_route";
                        uploadModifiedRoute(staticPath);
                    }
                } else if (ignoredStates != null && ignoredStates.contains(getOrderStateValue())) {
                    ignoredStates.remove(Integer.valueOf(getOrderStateValue()));
                }
            }
            lastOrderData = orderInfo;
            wayPointList = wpList;

            // The new points always go to the controller and the route is updated; an
            // AMapException from either is swallowed.
            naviController.setRoutePoints(orderProperty, startPoi, endPoi, wayPointList);
            naviController.updateRoute();
        } catch (AMapException ex) {
        }
    }

    public void showDriveWay(AMapLaneInfo laneInfo, String type) {
        // With the view shown, the lane picture is drawn from a DriveWayView and its size sent in
        // standard units as type 6. Width and height stay 0 when hiding or without a bitmap.
        if (naviViewShown) {
            this.currentLaneInfo = laneInfo;
            this.laneShowFlag = type;
            Bitmap driverWayBitmap = null;
            if (laneInfo != null) {
                DriveWayView driveWayView = new DriveWayView(context.getApplicationContext());
                driveWayView.loadDriveWayBitmap(laneInfo);
                driverWayBitmap = BitmapDescriptorFactory.fromView(driveWayView).getBitmap();
            }

            int width = 0;
            int height = 0;
            if (TextUtils.equals("1", type) && driverWayBitmap != null) {
                CrossWayViewHolder.getInstance().getDriveWayLayout().getmDriveWayView().setImageBitmap(driverWayBitmap);
                width = (int) DimensionUtils.pixelToStandardUnit(driverWayBitmap.getWidth());
                height = (int) DimensionUtils.pixelToStandardUnit(driverWayBitmap.getHeight());
            } else {
                CrossWayViewHolder.getInstance().getDriveWayLayout().getmDriveWayView().setImageBitmap(null);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", 6);
                JSONObject data = new JSONObject();
                data.put("value", type);
                data.put("width", width);
                data.put("height", height);
                jsonObject.put("data", data);
                NativeBridge.getInstance().send(jsonObject.toString());
            } catch (JSONException ex) {
            }
            Map<String, String> log = new ArrayMap<String, String>();
            log.put("action", "showDriveWay");
            log.put("AMapLaneInfo", "" + laneInfo);
            log.put("type", type);
            Logger4.logMap("sdk", "show_drive_way_img", log);
        }
    }
    public AtomicLong currentPathId = new AtomicLong(0L);
    public int voiceState = 1;
    public int savedState;
    public int pendingState;
    public int lastState;
    public int viewState;
    public HashMap<String, String> stringValues = new HashMap<>();
    public HashMap<String, String> extraValues = new HashMap<>();
    public boolean speedAlertShown = false;
    public boolean speedAlertPending = false;

    public long lastAnimationMillis = 0L;

    public void onCameraIndexChanged(int switchState) {
        if (this.naviController != null) {
            this.naviController.setCameraIndex(switchState);
        }
    }

    public Bitmap mCrossBmp = null;
    public String mCrossType = "0";

    public void showCrossImage(Bitmap bitmap, String crossType) {
        // The bitmap travels to the UI handler as message 7, where null sends type 5 value "0" and
        // a bitmap is drawn with value "1". The log entry is written in every case.
        if (naviViewShown && this.uiHandler != null) {
            this.mCrossBmp = bitmap;
            this.mCrossType = crossType;
            Message message = this.uiHandler.obtainMessage();
            message.what = 7;
            message.obj = bitmap;
            this.uiHandler.sendMessage(message);
        }

        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("action", "showModeCross");
        arrayMap.put("type", crossType);
        Logger4.logEventWithParams("sdk", "show_cross_img", arrayMap);
    }

    /**
     * Sent as an event of type 2 with GPSiSWeak, separate from the send channel used for panel
     * messages.
     */
    public void notifyGpsWeak(boolean isWeak) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", 2);
            JSONObject object2 = new JSONObject();
            object2.put("GPSiSWeak", isWeak);
            object.put("data", object2);
            NativeBridge.getInstance().sendEvent(object.toString());
        } catch (JSONException e) {
        }
    }

    public void onBridgeCommand(String command) {
        if (this.jsBridge != null) {
            this.jsBridge.handleCommand(command);
        }
    }

    public void onBridgeEvent(String event) {
        if (this.jsBridge != null) {
            this.jsBridge.handleEvent(event);
        }

    }

    @Override
    public void searchPoi(String params, JsFunctionCallback jsFunctionCallback) {
        this.jsCallback = jsFunctionCallback;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jSONObject = new JSONObject(params);
                String pathId = jSONObject.optString("path_id");
                String orderId = jSONObject.optString("orderId");
                String yawNoticeList = jSONObject.optString("yaw_notice_list");
                if (!"null".equals(orderId) && !TextUtils.isEmpty(orderId) && orderId.equals(getCurrentId())
                        && !"null".equals(yawNoticeList) && !TextUtils.isEmpty(yawNoticeList)) {
                    markerDescriptions.clear();
                    // One object is reused across entries; each stored string is a snapshot taken
                    // at its put, so later entries do not change earlier strings.
                    JSONObject object = new JSONObject();
                    JSONArray array = new JSONArray(yawNoticeList);

                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject jsonObject = new JSONObject(array.getString(i));
                        String startPoint = jsonObject.optString("start");
                        String endPoint = jsonObject.optString("end");
                        object.put("tipContent", jsonObject.optString("tipContent"));
                        if (!TextUtils.isEmpty(startPoint)) {
                            JSONObject startJsonObject = new JSONObject(startPoint);
                            object.put("showTip", true);
                            markerDescriptions.put(new LatLng(startJsonObject.optDouble("lat"),
                                            startJsonObject.optDouble("lon")),
                                    object.toString());

                        }

                        if (!TextUtils.isEmpty(endPoint)) {
                            JSONObject endJsonObject = new JSONObject(endPoint);
                            object.put("showTip", false);
                            markerDescriptions.put(new LatLng(endJsonObject.optDouble("lat"),
                                    endJsonObject.optDouble("lon")),
                                    object.toString());
                        }
                    }
                    // A non-numeric path_id throws NumberFormatException, which is caught after
                    // the points are already stored.
                    currentPathId.set(Long.parseLong(pathId));
                }
            } catch (JSONException | NumberFormatException e) {
            }
        }

    }

    /**
     * Offsets are given in standard units and converted to pixels, 0 when missing. The view
     * holder, controller and padding are then bound, and the navigation view is resumed.
     */
    public void bindSctxNaviView(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                JSONObject jSONObject = jsonObject.optJSONObject("offset");
                if (jSONObject != null) {
                    this.offsetLeft = (int) DimensionUtils.standardUnitToPixelPrecise((float) jSONObject.optDouble("left", 0.0D));
                    this.offsetTop = (int) DimensionUtils.standardUnitToPixelPrecise((float) jSONObject.optDouble("top", 0.0D));
                    this.offsetRight = (int) DimensionUtils.standardUnitToPixelPrecise((float) jSONObject.optDouble("right", 0.0D));
                    this.offsetBottom = (int) DimensionUtils.standardUnitToPixelPrecise((float) jSONObject.optDouble("bottom", 0.0D));
                }
                this.mapViewBridge.getNaviView().setSCTXNaviViewOptions(this.naviView.getNaviViewOptions());
                this.mapViewBridge.bindNaviViewHolder(CrossWayViewHolder.getInstance());
                this.naviController.bindMapModeManager(this.mapViewBridge);
                this.setPadding(this.offsetLeft, this.offsetTop, this.offsetRight, this.offsetBottom);
                this.naviController.setInfoWindowAdapter(this.infoWindowAdapter);
                this.mapViewBridge.getNaviView().onResume();
                JSONObject object = new JSONObject();
                object.put("orderId", this.getCurrentId());
                object.put("action", "绑定SCTXNaviView完成");
                Logger4.logEvent("sdk", "sctx_bind_driver_view", object.toString());
            } catch (JSONException e) {

            }
        }
    }


    /**
     * Needs a non-empty orderId and a nonzero orderState. It runs setViewLevel, removes the old
     * markers, parses passengers again and hands the way points, possibly null, to the controller.
     */
    public void updateOrderState(String s) {
        try {
            JSONObject jSONObject = new JSONObject(s);
            String orderId = jSONObject.optString("orderId");
            int switchState = jSONObject.optInt("orderState");
            if (!TextUtils.isEmpty(orderId) && switchState != 0) {

                this.setViewLevel(switchState);
                if (this.markers != null && this.markers.size() > 0) {
                    for (Marker marker : this.markers) {
                        marker.setVisible(false);
                        marker.remove();
                        marker.destroy();
                    }

                    this.markers.clear();
                }

                this.parsePassengersWay(jSONObject);
                this.naviController.setWayPoints(this.wayPoints);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The bubble is placed so its bottom-right corner is at the anchor on screen, and that screen
     * rectangle becomes an invisible polygon: anchor (500, 800) px with a 300×120 bubble covers
     * (200, 680) to (500, 800).
     */
    public final void showWaitInfo(MapMarkerData mapMarkerData) {
        LinearLayout waitInfoBackground = (LinearLayout) this.infoWindowLayout.findViewById(R.id.waitInfo_container);
        TextView title = (TextView) this.infoWindowLayout.findViewById(R.id.tip_title);
        TextView content = (TextView) this.infoWindowLayout.findViewById(R.id.tip_content);
        title.setText(mapMarkerData.title);
        if ("null".equals(mapMarkerData.subtitle) || TextUtils.isEmpty(mapMarkerData.subtitle)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(mapMarkerData.subtitle);
        }

        LatLng anchorPoint = mapMarkerData.position;
        Location driverPosition = LocationManager2.getInstance().getLastLocation(false);
        LatLng driverPositionLatLng = null;
        if (driverPosition != null) {
            driverPositionLatLng = new LatLng(driverPosition.getLatitude(), driverPosition.getLongitude());
            Point anchorPointPixel = MapGeometryUtils.latLngToScreen(this.map, (float) anchorPoint.latitude, (float) anchorPoint.longitude);
            int x = anchorPointPixel.x;
            int y = anchorPointPixel.y;
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            this.infoWindowLayout.measure(width, height);
            int containerWidth = this.infoWindowLayout.getMeasuredWidth();
            int containerHeight = this.infoWindowLayout.getMeasuredHeight();
            int containerTop = y - containerHeight;
            int containerLeft = x - containerWidth;
            PolygonOptions waitInfoWindowPolygon = new PolygonOptions();
            waitInfoWindowPolygon.add(MapGeometryUtils.screenToLatLng(this.map, containerLeft, containerTop)).add(MapGeometryUtils.screenToLatLng(this.map, x, containerTop)).add(MapGeometryUtils.screenToLatLng(this.map, x, y)).add(MapGeometryUtils.screenToLatLng(this.map, containerLeft, y));
            waitInfoWindowPolygon.strokeColor(0).fillColor(0);
            this.routePolygon = this.map.addPolygon(waitInfoWindowPolygon);
            if (this.routePolygon != null) {
                LocationManager2.getInstance().overlays.add(this.routePolygon);
            }
        }

        // When the driver's last location lies inside that rectangle the bubble uses the right
        // background anchored at (0, 1); otherwise the left one anchored at (1, 1). Without a
        // location the left variant is used.
        boolean isRightPosition = driverPosition != null;
        if (driverPosition != null && this.routePolygon != null && !this.routePolygon.contains(driverPositionLatLng)) {
            isRightPosition = false;
        }

        waitInfoBackground.setBackgroundResource(isRightPosition ? R.drawable.ic_bubble_right_bg : R.drawable.ic_bubble_left_bg);
        this.markerIcon = BitmapDescriptorFactory.fromView(this.infoWindowLayout);
        LocationManager2.getInstance().markerIcon = this.markerIcon;
        MarkerOptions marker = (new MarkerOptions()).anchor(isRightPosition ? 0.0F : 1.0F, 1.0F).position(anchorPoint).icon(this.markerIcon);
        this.startMarker = this.map.addMarker(marker);
        LocationManager2.getInstance().overlays.add(this.startMarker);
    }

    public void updateSpeed(AMapNaviLocation s) {
        if (s == null) {
            return;
        }
        // The float speed is truncated to an int.
        this.currentSpeed = (int) s.getSpeed();
        if (speedAlertEnabled) {
            long currentTimeMillis = System.currentTimeMillis();
            // When an alert stamped more than 1.5 s ago exists (lastAnimationMillis > 0) and
            // crossAttrType is off, the speed view returns to its normal colours and the stamp and
            // flags are cleared.
            if (currentTimeMillis - this.lastAnimationMillis > 1500L && this.lastAnimationMillis > 0L && !this.crossAttrType) {
                if (CrossWayViewHolder.getInstance().getSpeedView() != null) {
                    String color = CrossWayViewHolder.getInstance().getSpeedTextColor();
                    TextView mTextView = CrossWayViewHolder.getInstance().getSpeedView().getmTextView();
                    mTextView.setTextColor(Color.parseColor(color));
                    Drawable drawable = CrossWayViewHolder.getInstance().getSpeedBgDrawable(ajxContext, CrossWayViewHolder.getInstance().getSpeedBgColor());
                    mTextView.setBackground(drawable);
                    View mCircleView = CrossWayViewHolder.getInstance().getSpeedView().getmCircleView();
                    if (mCircleView.getVisibility() == View.VISIBLE) {
                        mCircleView.setVisibility(View.GONE);
                        mCircleView.clearAnimation();
                    }
                }
                this.lastAnimationMillis = 0L;
                this.speedAlertPending = false;
                this.speedAlertShown = false;
            }

            if (this.crossAttrType) {
                return;
            }

            // Type 14 with value "0" goes out once each time the layer leaves a nonzero value.
            if (this.currentRouteLayer != 0) {
                try {
                    this.currentRouteLayer = 0;
                    JSONObject object = new JSONObject();
                    object.put("type", 14);
                    JSONObject object2 = new JSONObject();
                    object2.put("value", "0");
                    object.put("data", object2);
                    NativeBridge.getInstance().sendState(object.toString());
                } catch (JSONException e) {

                }
            }
        }

        // The display changes only when the speed changes; a negative speed shows "--".
        if (this.lastRouteIndex != this.currentSpeed) {
            if (this.currentSpeed < 0) {
                if (CrossWayViewHolder.getInstance().getSpeedView() != null && CrossWayViewHolder.getInstance().getSpeedView().getmTextView() != null) {
                    CrossWayViewHolder.getInstance().getSpeedView().getmTextView().setText("--");
                }
            } else if (CrossWayViewHolder.getInstance().getSpeedView() != null && CrossWayViewHolder.getInstance().getSpeedView().getmTextView() != null) {
                String speedStr = String.valueOf(this.currentSpeed);
                CrossWayViewHolder.getInstance().getSpeedView().getmTextView().setText(speedStr);
            }

            this.lastRouteIndex = this.currentSpeed;
        }

    }

    public Bitmap mCrossBmp2 = null;


    public void updateNextTurnIcon(NaviInfo info) {
        // The engine's bitmap is preferred; otherwise the default icon for the icon type is
        // decoded, skipped when the type equals the last one. The same bitmap object twice is
        // skipped. Out-of-range types leave the bitmap null and draw nothing, but are remembered.
        if (naviViewShown && CrossWayViewHolder.getInstance().getNextTurnTipViews().size() > 0 && info != null) {
            Bitmap bitmap = info.getIconBitmap();
            if (bitmap == null) {
                int iconType = info.getIconType();
                if (this.lastIconType == iconType) {
                    return;
                }

                if (iconType < NextTurnTipView.defaultIconTypes.length && iconType > -1) {
                    bitmap = BitmapFactory.decodeResource(this.context.getResources(), NextTurnTipView.defaultIconTypes[iconType]);
                }

                this.lastIconType = iconType;
            } else {
                if (this.mCrossBmp2 == bitmap) {
                    return;
                }

                this.mCrossBmp2 = bitmap;
            }

            for (Map.Entry<String, Ajx3NextTurnTipView> entry : CrossWayViewHolder.getInstance().getNextTurnTipViews().entrySet()) {
                if (entry.getValue() != null && bitmap != null) {
                    entry.getValue().getmNextTurnTipView().setImageBitmap(bitmap);
                }
            }
        }

    }

    public void updateTrafficStatus(NaviInfo info) {
        // The traffic bar gets the path's total length, the remaining distance and the traffic
        // statuses, and only when statuses exist.
        if (naviViewShown && info != null) {
            int allLength = this.naviEngine.getNaviPath().getAllLength();
            List<AMapTrafficStatus> trafficStatuses = this.naviEngine.getNaviPath().getTrafficStatuses();
            if (CrossWayViewHolder.getInstance().getTrafficBarView() != null && trafficStatuses != null && !trafficStatuses.isEmpty()) {
                CrossWayViewHolder.getInstance().getTrafficBarView().updateTraffic(allLength, info.getPathRetainDistance(), trafficStatuses);
            }

        }
    }

    public void setVoiceState(int state) {
        // Only with the view shown: the state is stored and type 4 sent with "1" for state 1 and
        // "0" otherwise.
        if (naviViewShown) {
            this.voiceState = state;

            try {
                JSONObject object = new JSONObject();
                object.put("type", 4);
                JSONObject object2 = new JSONObject();
                object2.put("value", state == 1 ? "1" : "0");
                object.put("data", object2);
                NativeBridge.getInstance().sendState(object.toString());
            } catch (JSONException e) {
            }

        }
    }


    @Override
    public void onComplete() {
        // Once, while not completed and with a controller: calcCounter 4, a log with cameraIndex
        // as the last state, and controller order state 4.
        if (!this.completed) {
            if (this.naviController != null) {
                this.calcCounter = 4;

                try {
                    JSONObject object = new JSONObject();
                    object.put("orderId", this.getCurrentId());
                    object.put("action", "onComplete");
                    object.put("mLastOrderState", cameraIndex);
                    object.put("orderState", "4");
                    Logger4.logEvent("sdk", "sdkSetOrderState", object.toString());
                } catch (Exception e) {
                }

                this.naviController.setOrderState(4);
            }
        }

    }

    @Override
    public void setCenterPoint(LatLng latLng) {
        // Moves the controller's position and redraws.
        this.naviController.updatePosition(latLng);
        this.naviController.refresh();
    }

    /**
     * Loads the optional icon into the marker's image view, snapshots the view at the given size
     * and adds a marker titled passengerVia. pointType 3 markers use drawOrder as z-index; others
     * use priority minus 0.5, so priority 3 gives 2.5.
     */
    public final void addViaPointMarker(AMap map, ViaPointInfo viaPointInfo, List<Marker> markers, String snapshotPath, View markerView, int markerWidth, int markerHeight, ImageView markerIcon, LatLng markerPosition, int drawOrder, double anchorX, double anchorY) {
        if (!TextUtils.isEmpty(snapshotPath)) {
            Bitmap bitmap = BitmapLoader.loadBitmap(this.ajxContext, snapshotPath);
            if (bitmap != null) {
                markerIcon.setImageBitmap(bitmap);
            }
        }

        AppResourceUtil.getViewSnapshot(markerView, markerWidth, markerHeight);
        MarkerOptions options = this.createMarkerOptions(markerPosition, markerView, anchorX, anchorY);
        Marker marker = map.addMarker(options);
        marker.setTitle("passengerVia");
        if (viaPointInfo.pointType == 3) {
            marker.setZIndex(drawOrder);
        } else {
            marker.setZIndex(viaPointInfo.priority - 0.5F);
        }

        markers.add(marker);
    }

    /**
     * pointType 1 adds a pick-up marker, 2 a drop-off marker, 3 both. A direct icon uses the 56×56
     * layout without tip; otherwise textures choose the tip layout when text exists, sized text
     * width × 100. A point with neither adds nothing.
     */
    public final void addViaPointMarkers(AMap map, ViaPointInfo viaPointInfo, List<Marker> markers, int drawOrder) {
        Paint paint = new Paint();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        int type = viaPointInfo.pointType;
        int markerWidth = 56;
        int markerHeight = 56;
        if (type == 1) {
            if (!TextUtils.isEmpty(viaPointInfo.startIcon)) {
                String iconPath = viaPointInfo.startIcon;
                View markerView = inflater.inflate(R.layout.marker_via_point_notips, null);
                this.addViaPointMarker(map, viaPointInfo, markers, iconPath, markerView, 56, 56, (ImageView) markerView.findViewById(R.id.marker_icon), viaPointInfo.startLatLng, drawOrder, viaPointInfo.startAnchorX, viaPointInfo.startAnchorY);
            } else if (viaPointInfo.startTextures != null) {
                String tipText = viaPointInfo.startTextureText;
                View markerView;
                ImageView iconView;
                int width;
                int height;
                if (TextUtils.isEmpty(tipText)) {
                    markerView = inflater.inflate(R.layout.marker_via_point_notips, null);
                    iconView = (ImageView) markerView.findViewById(R.id.marker_icon);
                    width = 56;
                    height = 56;
                } else {
                    markerView = inflater.inflate(R.layout.marker_via_point, null);
                    TextView tipView = (TextView) markerView.findViewById(R.id.tip_tv);
                    iconView = (ImageView) markerView.findViewById(R.id.marker_icon);
                    tipView.setText(tipText);
                    paint.setTextSize(tipView.getTextSize());
                    width = TextMeasurer.measureWidth(paint, tipText);
                    height = 100;
                }
                this.addViaPointMarker(map, viaPointInfo, markers, !TextUtils.isEmpty(viaPointInfo.startTextureIcon) ? viaPointInfo.startTextureIcon : null, markerView, width, height, iconView, viaPointInfo.startLatLng, drawOrder, viaPointInfo.startTextureAnchorX, viaPointInfo.startTextureAnchorY);
            }
        } else if (type == 2) {
            if (!TextUtils.isEmpty(viaPointInfo.endIcon)) {
                String iconPath = viaPointInfo.endIcon;
                View markerView = inflater.inflate(R.layout.marker_via_point_notips, null);
                this.addViaPointMarker(map, viaPointInfo, markers, iconPath, markerView, 56, 56, (ImageView) markerView.findViewById(R.id.marker_icon), viaPointInfo.endLatLng, drawOrder, viaPointInfo.endAnchorX, viaPointInfo.endAnchorY);
            } else if (viaPointInfo.endTextures != null) {
                String tipText = viaPointInfo.endTextureText;
                View markerView;
                ImageView iconView;
                int width;
                int height;
                if (TextUtils.isEmpty(tipText)) {
                    markerView = inflater.inflate(R.layout.marker_via_point_notips, null);
                    iconView = (ImageView) markerView.findViewById(R.id.marker_icon);
                    width = 56;
                    height = 56;
                } else {
                    markerView = inflater.inflate(R.layout.marker_via_point, null);
                    TextView tipView = (TextView) markerView.findViewById(R.id.tip_tv);
                    iconView = (ImageView) markerView.findViewById(R.id.marker_icon);
                    tipView.setText(tipText);
                    Paint tipPaint = new Paint();
                    tipPaint.setTextSize(tipView.getTextSize());
                    width = TextMeasurer.measureWidth(tipPaint, tipText);
                    height = 100;
                }
                this.addViaPointMarker(map, viaPointInfo, markers, !TextUtils.isEmpty(viaPointInfo.endTextureIcon) ? viaPointInfo.endTextureIcon : null, markerView, width, height, iconView, viaPointInfo.endLatLng, drawOrder, viaPointInfo.endTextureAnchorX, viaPointInfo.endTextureAnchorY);
            }
        } else if (type == 3) {
            String tipIconPath;
            if (!TextUtils.isEmpty(viaPointInfo.startIcon)) {
                String iconPath = viaPointInfo.startIcon;
                View markerView = inflater.inflate(R.layout.marker_via_point_notips, null);
                this.addViaPointMarker(map, viaPointInfo, markers, iconPath, markerView, 56, 56, (ImageView) markerView.findViewById(R.id.marker_icon), viaPointInfo.startLatLng, drawOrder, viaPointInfo.startAnchorX, viaPointInfo.startAnchorY);
                markerWidth = 56;
                markerHeight = 56;
                tipIconPath = null;
            } else if (viaPointInfo.startTextures != null) {
                String tipText = viaPointInfo.startTextureText;
                View markerView;
                ImageView iconView;
                if (TextUtils.isEmpty(tipText)) {
                    markerView = inflater.inflate(R.layout.marker_via_point_notips, null);
                    iconView = (ImageView) markerView.findViewById(R.id.marker_icon);
                } else {
                    markerView = inflater.inflate(R.layout.marker_via_point, null);
                    TextView tipView = (TextView) markerView.findViewById(R.id.tip_tv);
                    iconView = (ImageView) markerView.findViewById(R.id.marker_icon);
                    tipView.setText(tipText);
                    paint.setTextSize(tipView.getTextSize());
                    markerWidth = TextMeasurer.measureWidth(paint, tipText);
                    markerHeight = 100;
                }
                if (!TextUtils.isEmpty(viaPointInfo.startTextureIcon)) {
                    tipIconPath = viaPointInfo.startTextureIcon;
                } else {
                    tipIconPath = null;
                }
                this.addViaPointMarker(map, viaPointInfo, markers, tipIconPath, markerView, markerWidth, markerHeight, iconView, viaPointInfo.startLatLng, drawOrder, viaPointInfo.startTextureAnchorX, viaPointInfo.startTextureAnchorY);
            } else {
                markerWidth = 56;
                markerHeight = 56;
                tipIconPath = null;
            }

            // For type 3 the drop-off marker with a direct icon reuses the size worked out for the
            // pick-up marker, and a texture without its own icon falls back to the pick-up texture
            // icon.
            if (!TextUtils.isEmpty(viaPointInfo.endIcon)) {
                String iconPath = viaPointInfo.endIcon;
                View markerView = inflater.inflate(R.layout.marker_via_point_notips, null);
                this.addViaPointMarker(map, viaPointInfo, markers, iconPath, markerView, markerWidth, markerHeight, (ImageView) markerView.findViewById(R.id.marker_icon), viaPointInfo.endLatLng, drawOrder, viaPointInfo.endAnchorX, viaPointInfo.endAnchorY);
            } else if (viaPointInfo.endTextures != null) {
                String tipText = viaPointInfo.endTextureText;
                View markerView;
                ImageView iconView;
                if (TextUtils.isEmpty(tipText)) {
                    markerView = inflater.inflate(R.layout.marker_via_point_notips, null);
                    iconView = (ImageView) markerView.findViewById(R.id.marker_icon);
                } else {
                    markerView = inflater.inflate(R.layout.marker_via_point, null);
                    TextView tipView = (TextView) markerView.findViewById(R.id.tip_tv);
                    iconView = (ImageView) markerView.findViewById(R.id.marker_icon);
                    tipView.setText(tipText);
                    Paint tipPaint = new Paint();
                    tipPaint.setTextSize(tipView.getTextSize());
                    markerWidth = TextMeasurer.measureWidth(tipPaint, tipText);
                    markerHeight = 100;
                }
                this.addViaPointMarker(map, viaPointInfo, markers, !TextUtils.isEmpty(viaPointInfo.endTextureIcon) ? viaPointInfo.endTextureIcon : tipIconPath, markerView, markerWidth, markerHeight, iconView, viaPointInfo.endLatLng, drawOrder, viaPointInfo.endTextureAnchorX, viaPointInfo.endTextureAnchorY);
            }
        }

    }

    /**
     * Holds the page through a weak reference, so pending messages do not keep a released page
     * reachable; a cleared reference drops the message. Any exception is logged with its stack
     * trace.
     */
    public static class NaviHandler extends Handler {
        public WeakReference<DriverNaviPage> ref;

        public NaviHandler(DriverNaviPage owner) {
            this.ref = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                DriverNaviPage owner = this.ref.get();
                if (owner == null) return;
                switch (msg.what) {
                    case 1:
                        // Message 1 recalculates when online; offline it shows a toast and re-arms
                        // the 60-second timeout.
                        if (NetworkReachability.isConnected(AMapAppGlobal.getApplication())) {
                            owner.recalculateRoute();
                        } else {
                            ToastHelper.showShortToast(AppResourceUtil.getString(R.string.error_network_failure_retry));
                            owner.startTimeout();
                        }
                        break;
                    case 7:
                        // Message 7 carries the cross bitmap: null sends type 5 value "0", a
                        // bitmap is drawn first and sends value "1".
                        Bitmap cameraBitmap = (Bitmap) msg.obj;
                        JSONObject obj = new JSONObject();
                        obj.put("type", 5);
                        JSONObject data = new JSONObject();
                        if (cameraBitmap == null) {
                            data.put("value", "0");
                        } else {
                            CrossWayViewHolder.getInstance().getCrossLayout().getmCustomCrossWayView().setModeBitmapInCrossWayView(cameraBitmap);
                            data.put("value", "1");
                        }
                        obj.put("data", data);
                        NativeBridge.getInstance().send(obj.toString());
                        break;
                }
            } catch (Exception e) {
                Map<String, String> errorPairs = new ArrayMap<>();
                errorPairs.put("action", "mMainHandler");
                errorPairs.put("msg", Log.getStackTraceString(e));
                Logger4.logMap("sdk", "exception", errorPairs);
            }
        }
    }

    public int naviTtsMute = 0;

    public boolean isNavigating = false;
    public boolean isRouteSelected = false;
    /**
     * Order data text from the last setLabel; an equal text with isUploadRouteMsg triggers a
     * re-upload.
     */
    public String pendingCallbackName = null;
    public int selectedRouteIndex = 0;
    public boolean routeHandled = false;
    public boolean waitingForNetwork = false;
    public boolean uploadAllowed = true;
    public boolean uploadEnabled = true;//是否上传路径
    public boolean uploadScheduleAllowed = true;//同时只能有一次延时上传
    public int delayMultiplier = 1;
    public int startCount2;
    public int savedMapLevel;
    public int routeCount2;
    public int mapLevelIndex;
    public int reserveCount = 0;
    public boolean isNetworkReady = false;

    /**
     * Builds the type 1 panel message from one navigation update.
     */
    public void sendNaviInfo(NaviInfo naviInfo) {
        if (naviInfo == null) {
            return;
        }
        int curStepRetainDistance = naviInfo.getCurStepRetainDistance();
        String stepDistance = RouteUtils.formatDistanceShort(curStepRetainDistance);
        String retainCDist = "";
        String disUnit = "";
        // The formatted step distance is split at whichever of the two unit strings it contains
        // into number and unit; with neither, both stay empty.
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
        // Exit direction info replaces the next road name with its first direction, and exit names
        // switch the enter type and fill the exit info.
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
        // The arrival clock is now plus the remaining seconds: 1500 s at 10:00 gives "10:25"
        // followed by the suffix.
        long eta = currentTimeMill + routeRemainTime * 1000L;
        String routeArriveTimeString = timeFormat.format(Long.valueOf(eta)) + "到达";

        // Order type 303 uses the first via entry instead of the whole route for time, distance,
        // arrival and traffic lights.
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
            NativeBridge.getInstance().send(obj.toString());
        } catch (JSONException e) {
        }

    }

    public final MarkerOptions createMarkerOptions(LatLng latlng, View view, double anchorU, double anchorV) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        // Anchors outside 0 to 1, such as the -1 default from parsing, fall back to the centre
        // (0.5, 0.5).
        if (anchorU >= 0 && anchorU <= 1.0 && anchorV >= 0 && anchorV <= 1.0) {
            markerOptions.anchor((float) anchorU, (float) anchorV);
        } else {
            markerOptions.anchor(0.5f, 0.5f);
        }
        return markerOptions;
    }

    public final void sendTraceLocations() {
        // An empty list returns at once. Otherwise the controller gets the locations and the trace
        // callback receives errorCode 0 with them as JSON.
        List<SCTXTraceLocation> traceLocations = LocationManager2.getInstance().getTraceLocations();
        if (traceLocations.isEmpty()) {
            return;
        }
        naviController.setTraceLocations(traceLocations);
        JSONObject jo = new JSONObject();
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

    @Override
    public void getRotation(JsFunctionCallback callback) {
        gpsCallback = callback;
    }

    public void resetLayoutParams() {
        // Zeroes the margins, switches the overlay manager to mode 0 ten milliseconds later and
        // exits navigation.
        layoutParams.setMargins(0, 0, 0, 0);

        containerLayout.setLayoutParams(layoutParams);
        containerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                MapModeManager overlayView = DriverNaviPage.this.mapViewBridge;
                overlayView.setMode(0);
            }
        }, 10L);

        exitNavi();
    }

    public final void checkUploadRoute(AMapNaviPath naviPath) {
        // Every call while uploads are enabled is counted, even in states that do not upload.
        // 35000 uploads regardless of uploadAllowed; 45000 and 65000 need it.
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

    @Override
    public void setLabel(final String id, final String data) {
        // Marks the order as updated and remembers the current map level before parsing.
        orderUpdated = true;
        savedMapLevel = mapViewBridge.getLevel();
        String endIcon = null;
        String pickUpIcon = null;
        LatLng pickupLatLng = null;
        LatLng endLatLng = null;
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
            // isUploadRouteMsg with the same data as last time re-uploads the engine path as
            // modification_route when needsRefresh allows; different data removes the current
            // state from ignoredStates.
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
                        ignoredStates.remove((Integer) getOrderStateValue());
                    }
                }
            }
            pendingCallbackName = data;
            Logger4.log("sdk", "sdk_order_via", data);
        } catch (Exception e) {
        }
        // Without a pick-up or end position nothing else changes.
        if (pickupLatLng == null && endLatLng == null) {
            return;
        }

        if (!TextUtils.isEmpty(endIcon)) {
            Bitmap endBitmap = BitmapLoader.loadBitmap(ajxContext, endIcon);
            if (endBitmap != null) {
                Marker endMarker = naviController.getEndMarker();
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
                Marker startMarker = naviController.getStartMarker();
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(startBitmap);
                if (startMarker != null) {
                    startMarker.setIcon(bitmapDescriptor);
                }
                routeOverlayOptions.startPointIcon(bitmapDescriptor);
            }
        }

        // Order entries are reset and start and end Pois replaced before the order is pushed to
        // the controller and redrawn.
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
        naviController.refresh();
    }

    public void switchParallelRoad(int mode) {
        if (naviEngine != null) {
            naviEngine.switchParallelRoad(mode);
        }
    }

    public final void uploadNaviPath(final AMapNaviPath naviPath) {

        // The first etaMode counted calls upload at once as "yaw" and record the state. With
        // etaMode 2, calls 1 and 2 upload directly; call 3 schedules one deferred upload after
        // delayMultiplier × lastCameraSpeed ms, and calls made while it is pending do nothing.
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
            final String orderId0 = getCurrentId();
            final int orderState0 = getOrderStateValue();
            uploadScheduleAllowed = false;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The deferred run frees the slot first, then uploads only if order id and
                    // state are unchanged, rebuilding from the engine's current path.
                    uploadScheduleAllowed = true;
                    if (getCurrentId().equals(orderId0)
                            && getOrderStateValue() == orderState0) {
                        if (getNavi(DriverNaviPage.this) != null) {
                            final JSONObject navipath = accessBuildPathJson(DriverNaviPage.this, getNavi(DriverNaviPage.this).getNaviPath(), "yaw");
                            if (navipath != null) {
                                try {
                                    Logger4.postRequest("open_sdk_route", "navipath", navipath, new HttpClient.ResponseCallback() {
                                        @Override
                                        public void onResponse(int retCode, int reason1, String data, String description) {
                                            // routeUploaded is set for any response; only an HTTP
                                            // 200 passes its result, code 1 meaning success, to
                                            // upNaviPath.
                                            setRouteUploaded(DriverNaviPage.this, true);
                                            isRouteUploaded(DriverNaviPage.this);

                                            if (retCode != 200) {
                                                Map<String, String> errorPairs = new ArrayMap<String, String>();
                                                errorPairs.put("action", "uploadRouteFail");
                                                errorPairs.put("routePath", navipath.toString());
                                                Logger4.logMap("sdk", "sdk_calc_route_upload_fail", errorPairs);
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
                                                accessNotifyResult(DriverNaviPage.this, uploadSuccess, data, navipath);
                                            }
                                        }
                                    });
                                    incrementRequestCount(DriverNaviPage.this);
                                } catch (Exception e) {
                                    accessReportError(DriverNaviPage.this, e);
                                }
                            }
                        }
                    }
                }
            }, delayMultiplier * lastCameraSpeed);
        }
    }

    @Override
    public void getTilt(JsFunctionCallback callback) {
        naviStateCallback = callback;
    }

    /**
     * 重算导航路径
     */
    public void recalculateRoute() {
        // States above 65000 never recalculate, and neither does a page without fine-location
        // permission.
        if ((orderState > 65000)) {
            return;
        }

        if (ContextCompat.checkSelfPermission(AMapAppGlobal.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return; // 没权限不能检算
        }

        // Recalculation runs when the engine exists without a path, or when no route has been
        // calculated; it refreshes the controller, shows a toast and clears waitingForNetwork.
        // Otherwise it returns without logging.
        if (naviEngine != null && (naviEngine.getNaviPath() == null)
                || !routeCalculated) {
            naviController.refresh();
            ToastHelper.showShortToast(AppResourceUtil.getString(R.string.navi_recalculate_route));
            waitingForNetwork = false;
        } else {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("orderId", getCurrentId());
            obj.put("action", "doReCalculateRoute");
            obj.put("orderState", getOrderStateValue());
            Logger4.log("sdk", "sdk_recalc_route", obj.toString());
        } catch (Exception e) {
        }
    }

    public final void uploadModifiedRoute(AMapNaviPath naviPath) {
        // Uploads as a "common" route with caching, and records the state as uploaded when the
        // payload was built.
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

    @Override
    public void showTraffic() {
        onRouteCallback = null;
    }

    /**
     * 开始导航
     */
    public final void startNavi(String type1, JsFunctionCallback callback) {
        // Resets startCount, starts the js bridge session, sets mode code 0 so a later exitNavi is
        // not treated as manual, and mounts the navigation view. Offline, waitingForNetwork is set
        // and the 60-second timeout armed.
        startCount = 0;
        try {
            JSONObject obj = new JSONObject();
            obj.put("orderId", getCurrentId());
            Logger4.log("sdk", "sdk_start_navi", obj.toString());
        } catch (Exception e) {
        }
        if (jsBridge != null) {
            jsBridge.startSession(callback, context, type1);
        }
        isNavigating = false;
        NaviAjxListenerManager.getInstance().setNaviModeCode(0);
        setupNaviView(0);
        if (!NetworkReachability.isConnected(AMapAppGlobal.getApplication())) {
            waitingForNetwork = true;
            startTimeout();
        }
    }

    /**
     * Logs a failed upload with the order id, state and the stack trace.
     */
    public final void logUploadError(Exception e) {
        Map<String, String> errorPairs = new ArrayMap<String, String>();
        errorPairs.put("action", "uploadRouteByLog");
        errorPairs.put("orderId", getCurrentId());
        errorPairs.put("orderState", "" + getOrderStateValue());
        errorPairs.put("msg", "error:" + Log.getStackTraceString(e));
        Logger4.logMap("sdk", "upload_navipath", errorPairs);
    }

    @Override
    public void hideTraffic() {
        naviCallback2 = null;
    }


    public final int getOrderTypeCode(String type) {
        // Fixed z-index bases: passenger 1, car 251, route 51, anything else 10. "startEnd"
        // advances routeRequestCode on every call.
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
        List<NaviLatLng> coordList = naviPath.getCoordList();
        // Fewer than five coordinates are logged with the reason and give null, so callers skip
        // the upload.
        if (coordList == null || coordList.size() < 5) {
            Map<String, String> errorPairs = new ArrayMap<String, String>();
            errorPairs.put("action", "sdk_navipath_error");
            errorPairs.put("orderId", getCurrentId());
            errorPairs.put("orderState", "" + getOrderStateValue());
            errorPairs.put("source", calcRouteSource);
            errorPairs.put("reason", coordList == null ? "coordList==null" : "coordList.size=" + coordList.size());
            errorPairs.put("orderSource", source);
            errorPairs.put("calcRouteType", type);
            Logger4.logMap("sdk", "sdk_navipath_error", errorPairs);
            return null;
        }

        JSONObject navipath = new JSONObject();
        StringBuilder sb = new StringBuilder();
        // routePath is "lon,lat" pairs joined by ";", each rounded half-up to seven decimals:
        // (116.1234567891, 39.9) gives "116.1234568,39.9".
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
        // One timestamp serves as navigationTime and, followed by "android", as navigationId.
        long millis = System.currentTimeMillis();
        try {
            navipath.put("orderId", getCurrentId());
            navipath.put("orderState", getOrderStateValue());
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

    public NaviController getMapController() {
        return naviController;
    }

    /**
     * The list is created on first use and holds each state once.
     */
    public final void recordUploadedOrderState() {
        if (ignoredStates == null) {
            ignoredStates = new ArrayList<Integer>();
        }
        if (!ignoredStates.contains(getOrderStateValue())) {
            ignoredStates.add(getOrderStateValue());
        }
    }

    public static JsFunctionCallback getCalcRouteCallback(DriverNaviPage page) {
        return page.calcRouteCallback;
    }

    public static int getCameraSpeedLimit(DriverNaviPage page) {
        return page.cameraSpeedLimit;
    }

    public static JsFunctionCallback getGpsWeakCallback(DriverNaviPage page) {
        return page.gpsWeakCallback;
    }

    public static int getMapType(DriverNaviPage page) {
        return page.mapType;
    }

    public static int getRemainingDistance(DriverNaviPage page) {
        return page.remainingDistance;
    }

    public static int getRemainingTime(DriverNaviPage page) {
        return page.remainingTime;
    }

    public static HashMap<String, String> getStartTextMap(DriverNaviPage page) {
        return page.startTextMap;
    }

    public static boolean isFlagD0(DriverNaviPage page) {
        return page.flagD0;
    }

    public static boolean isGreetingEnabled(DriverNaviPage page) {
        return page.greetingEnabled;
    }

    public static boolean isIntervalActive(DriverNaviPage page) {
        return page.intervalActive;
    }

    public static boolean isIntervalNormalShown(DriverNaviPage page) {
        return page.intervalNormalShown;
    }

    public static boolean isIntervalOverSpeedShown(DriverNaviPage page) {
        return page.intervalOverSpeedShown;
    }

    public static boolean isNormalSpeedShown(DriverNaviPage page) {
        return page.normalSpeedShown;
    }

    public static boolean isOverSpeedShown(DriverNaviPage page) {
        return page.overSpeedShown;
    }

    public static boolean isTtsPrepared(DriverNaviPage page) {
        return page.ttsPrepared;
    }

    public static int setCameraSpeedLimit(DriverNaviPage page, int value) {
        page.cameraSpeedLimit = value;
        return value;
    }

    public static int setEndAverageSpeed(DriverNaviPage page, int value) {
        page.endAverageSpeed = value;
        return value;
    }

    public static int setEndCameraDistance(DriverNaviPage page, int value) {
        page.endCameraDistance = value;
        return value;
    }

    public static int setEndCameraSpeed(DriverNaviPage page, int value) {
        page.endCameraSpeed = value;
        return value;
    }

    public static int setEndCameraType(DriverNaviPage page, int value) {
        page.endCameraType = value;
        return value;
    }

    public static int setEndDistance(DriverNaviPage page, int value) {
        page.endDistance = value;
        return value;
    }

    public static int setEndReasonableSpeed(DriverNaviPage page, int value) {
        page.endReasonableSpeed = value;
        return value;
    }

    public static int setEndRemainDistance(DriverNaviPage page, int value) {
        page.endRemainDistance = value;
        return value;
    }

    public static double setEndX(DriverNaviPage page, double value) {
        page.endX = value;
        return value;
    }

    public static double setEndY(DriverNaviPage page, double value) {
        page.endY = value;
        return value;
    }

    public static boolean setIntervalActive(DriverNaviPage page, boolean value) {
        page.intervalActive = value;
        return value;
    }

    public static boolean setIntervalNormalShown(DriverNaviPage page, boolean value) {
        page.intervalNormalShown = value;
        return value;
    }

    public static boolean setIntervalOverSpeedShown(DriverNaviPage page, boolean value) {
        page.intervalOverSpeedShown = value;
        return value;
    }

    public static boolean setNetConnected(DriverNaviPage page, boolean value) {
        page.netConnected = value;
        return value;
    }

    public static boolean setNormalSpeedShown(DriverNaviPage page, boolean value) {
        page.normalSpeedShown = value;
        return value;
    }

    public static boolean setOverSpeedShown(DriverNaviPage page, boolean value) {
        page.overSpeedShown = value;
        return value;
    }

    public static long setOverSpeedTime(DriverNaviPage page, long value) {
        page.overSpeedTime = value;
        return value;
    }

    public static int setRemainingDistance(DriverNaviPage page, int value) {
        page.remainingDistance = value;
        return value;
    }

    public static int setRemainingTime(DriverNaviPage page, int value) {
        page.remainingTime = value;
        return value;
    }

    public static boolean setRouteCalculated(DriverNaviPage page, boolean value) {
        page.routeCalculated = value;
        return value;
    }

    public static int setSpeedTipState(DriverNaviPage page, int value) {
        page.speedTipState = value;
        return value;
    }

    public static int setStartAverageSpeed(DriverNaviPage page, int value) {
        page.startAverageSpeed = value;
        return value;
    }

    public static int setStartCameraDistance(DriverNaviPage page, int value) {
        page.startCameraDistance = value;
        return value;
    }

    public static int setStartCameraSpeed(DriverNaviPage page, int value) {
        page.startCameraSpeed = value;
        return value;
    }

    public static int setStartCameraType(DriverNaviPage page, int value) {
        page.startCameraType = value;
        return value;
    }

    public static int setStartDistance(DriverNaviPage page, int value) {
        page.startDistance = value;
        return value;
    }

    public static int setStartReasonableSpeed(DriverNaviPage page, int value) {
        page.startReasonableSpeed = value;
        return value;
    }

    public static int setStartRemainDistance(DriverNaviPage page, int value) {
        page.startRemainDistance = value;
        return value;
    }

    public static double setStartX(DriverNaviPage page, double value) {
        page.startX = value;
        return value;
    }

    public static double setStartY(DriverNaviPage page, double value) {
        page.startY = value;
        return value;
    }

    public static boolean setTtsPrepared(DriverNaviPage page, boolean value) {
        page.ttsPrepared = value;
        return value;
    }

    public static boolean isDestroyed(DriverNaviPage page) {
        return page.hasDestroyed;
    }

    public static AMapNavi getNavi(DriverNaviPage page) {
        return page.naviEngine;
    }

    public static NaviHandler getNaviHandler(DriverNaviPage page) {
        return page.uiHandler;
    }

    public static NaviHandler getDelayHandler(DriverNaviPage page) {
        return page.uiHandler;
    }

    public static AtomicLong getPathIdHolder(DriverNaviPage page) {
        return page.pathId;
    }

    public static HashMap<String, String> getRouteParamMap(DriverNaviPage page) {
        return page.paramMap;
    }

    public static JsFunctionCallback getCrossNotifyCallback(DriverNaviPage page) {
        return page.crossStateCallback;
    }

    public static com.valdevia.global.Callback accessBridgeCallback(DriverNaviPage page) {
        return page.bridgeCallback;
    }

    public static boolean shouldPlaySound(DriverNaviPage page) {
        return page.playSoundEnabled;
    }

    public static boolean shouldSkipDepartText(DriverNaviPage page) {
        return page.departTextMuted;
    }

    public static boolean isGreetingPlayed(DriverNaviPage page) {
        return page.startTtsPlayed;
    }

    public static HashMap<String, String> getDepartTextMap(DriverNaviPage page) {
        return page.ttsRecordMap;
    }

    /**
     * The interval getters below read the stored start-camera values.
     */
    public static int getIntervalCameraType(DriverNaviPage page) {
        return page.startCameraType;
    }

    public static int getIntervalAverageSpeed(DriverNaviPage page) {
        return page.startAverageSpeed;
    }

    public static int getIntervalSpeedLimit(DriverNaviPage page) {
        return page.startCameraSpeed;
    }

    public static int getIntervalRemainDistance(DriverNaviPage page) {
        return page.startRemainDistance;
    }

    public static int getIntervalRemainDistanceValue(DriverNaviPage page) {
        return page.startRemainDistance;
    }

    public static NaviController getDriverRouteManager(DriverNaviPage page) {
        return page.naviController;
    }

    public static boolean isQuietMode(DriverNaviPage page) {
        return page.isTrafficShown;
    }

    public static SoundSetting getSoundSetting(DriverNaviPage page) {
        return page.soundSetting;
    }

    public static String getTtsExtra(DriverNaviPage page) {
        return page.ttsExtra;
    }

    /**
     * Route mode means naviMode 0, set when onViewModeChange leaves the sctx module.
     */
    public static boolean isRouteMode(DriverNaviPage page) {
        return page.naviMode == 0;
    }

    public static boolean isStartBlocked(DriverNaviPage page) {
        return page.startBlocked;
    }

    public static boolean isWideRouteLine(DriverNaviPage page) {
        return page.wideRouteLine;
    }

    public static boolean isRouteDrawSuspended(DriverNaviPage page) {
        return page.routeDrawSuspended;
    }

    /**
     * Same map as markerDescriptions, the yaw notice points.
     */
    public static Map<LatLng, String> getRouteNotifyRecords(DriverNaviPage page) {
        return page.markerDescriptions;
    }

    public static long getCalcDelay(DriverNaviPage page) {
        return page.calcDelay;
    }

    public static View getCrossImageView(DriverNaviPage page) {
        return CrossWayViewHolder.getInstance().getCrossLayout();
    }

    public static String getPersistedAutoNavi(DriverNaviPage page) {
        return page.getPersistedAutoNaviConfig();
    }

    public static String getGreetingSwitch(DriverNaviPage page) {
        return page.greetingSwitch;
    }

    public static MapModeManager getMapHolder(DriverNaviPage page) {
        return page.mapViewBridge;
    }

    public static JsFunctionCallback getParallelCallback(DriverNaviPage page) {
        return page.parallelCallback;
    }

    public static JsFunctionCallback getRouteInfoCallback(DriverNaviPage page) {
        return page.onInfoCallback;
    }

    public static JsFunctionCallback getRouteStatusCallback(DriverNaviPage page) {
        return page.statusCallback;
    }

    public static JsFunctionCallback getDriveEventCallback(DriverNaviPage page) {
        return page.naviEventCallback;
    }

    public static JsFunctionCallback getOrderStatusCallback(DriverNaviPage page) {
        return page.naviCallback2;
    }

    public static JsFunctionCallback getShowModeCallback(DriverNaviPage page) {
        return page.naviStateCallback;
    }

    public static JSONArray getViaPoints(DriverNaviPage page) {
        return page.viaPoints;
    }

    public static boolean setGreetingPlayed(DriverNaviPage page, boolean value) {
        page.startTtsPlayed = value;
        return value;
    }

    public static boolean setFlagO0(DriverNaviPage page, boolean value) {
        page.startTtsSent = value;
        return value;
    }

    public static boolean setTtsPending(DriverNaviPage page, boolean value) {
        page.ttsPending = value;
        return value;
    }

    public static boolean setTtsStarted(DriverNaviPage page, boolean value) {
        page.ttsStarted = value;
        return value;
    }

    public static boolean setWideRouteLine(DriverNaviPage page, boolean value) {
        page.wideRouteLine = value;
        return value;
    }

    public static void clearTtsExtra(DriverNaviPage page) {
        page.ttsExtra = null;
    }

    public static void accessStartNavi(DriverNaviPage page, String params, JsFunctionCallback callback) {
        page.startNavi(params, callback);
    }

    public static void applyFirstRoutePath(DriverNaviPage page, AMapNaviPath path) {
        page.checkUploadRoute(path);
    }

    public static void applyRoutePath(DriverNaviPage page, AMapNaviPath path) {
        page.uploadModifiedRoute(path);
    }

    /**
     * Uploads the path through uploadModifiedRoute as a common, cached route.
     */
    public static void drawNaviPath(DriverNaviPage page, AMapNaviPath path) {
        page.uploadModifiedRoute(path);
    }

    /**
     * Draws the wait bubble through showWaitInfo.
     */
    public static void applyRouteData(DriverNaviPage page, MapMarkerData data) {
        page.showWaitInfo(data);
    }

    /**
     * Passes the upload result to upNaviPath for logging.
     */
    public static void handleRouteResult(DriverNaviPage page, boolean success, String response, JSONObject data) {
        page.upNaviPath(success, response, data);
    }

    /** Whether the driver has agreed to the navigation declaration (its own preferences file). */
    public static boolean hasAgreedDeclaration() {
        return isNaviDeclareAgreed();
    }

    public static void setAgreedDeclaration(boolean agreed) {
        setNaviDeclareAgreed(agreed);
    }

    /** Whether the page draws the order's overlays itself: only while no navigation view shows them. */
    public boolean isNaviViewEnabled() {
        return !naviViewVisible;
    }

    /** The navigation voice switch of the page. */
    public static class SoundSetting {
        private boolean muted;

        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        public boolean isMuted() {
            return muted;
        }
    }

    public static int setMapType(DriverNaviPage page, int value) {
        page.mapType = value;
        return value;
    }

    public static void exitNavi(DriverNaviPage page) {
        page.exitNavi();
    }

    /** The map's day/night mode changed under the navigation (1 night, 2 day). */
    public void onMapModeChanged(int mode) {
        this.mapMode = mode;
    }

    /** Draws the order's route and markers again. */
    @Override
    public void refresh() {
        if (naviController != null) {
            naviController.refresh();
        }
    }

    /** The navigation page keeps no separate map state, city or map type for the script. */
    @Override
    public void getMapState(JsFunctionCallback callback) {
    }

    @Override
    public void getUserLocation(JsFunctionCallback callback) {
    }

    @Override
    public void setCityCode(String cityCode) {
    }

    @Override
    public void setMapType(String mapType) {
    }
}
