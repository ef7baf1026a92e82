package unnamed;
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
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.WayPointInfo;
import com.amap.sctx.driver.forbidparkingarea.ForbidInfo;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaInfo;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaInfoListener;
import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverNaviPage extends OrderRouteOverlay {
    public boolean routeDrawn = false;
    public int routeRequestCode = 201;
    public Bitmap markerIcon = null;
    public RelativeLayout containerLayout;
    public RelativeLayout.LayoutParams containerLayoutParams;
    public int continueLightGreenDegree;
    public int continueLightRedDegree;
    public int screenWidth;
    public int screenHeight;
    public CrossOverlay crossOverlay;
    public String naviParams;
    public String routeParams;
    public NaviController naviController;
    public JsFunctionCallback jsCallback;
    public JsFunctionCallback onRouteCallback;
    public JsFunctionCallback onInfoCallback;
    public JsFunctionCallback routeCallback;
    public JsFunctionCallback cameraCallback;
    public float currentBearing;
    public long currentTime;
    public LinearLayout bottomLayout;
    public AMapNavi naviEngine;
    public DriveListenerAdapter naviListener;
    public int cameraSpeedLimit;
    public int crossAttrType;
    public com.valdevia.global.Callback callback;
    public int afterCrossAttrType;
    public int beforeFrontAttrType;
    public NaviViewConfig naviView;
    public int frontBuildingIndex;
    public JsFunctionCallback naviStateCallback;
    public int frontBuildingCount;
    public IsDrivingListener drivingListener;
    public JsFunctionCallback gpsCallback;
    public int frontBuildingDistance;
    public JsFunctionCallback etaCallback;
    public int frontRemainDistance;
    public int lastRemainDistance;
    public View layoutView;
    public int currentSpeed;
    public int cameraCount;
    public RelativeLayout.LayoutParams layoutParams;
    public List<WayPointInfo> wayPoints;
    public int stateTime;
    public List<Marker> markers;
    public double longitude;
    public double latitude;
    public double speed;
    public List<Integer> ignoredStates;
    public double heading;
    public IAjxContext ajxContext;
    public int pageId;
    public Poi startPoi = null;
    public Poi endPoi = null;
    public ParallelRoadListener parallelRoadListener = null;
    public int calcCounter = 0;
    public boolean routeCalculating = false;
    public boolean naviStarted = false;
    public String lastOrderData = null;
    public int calcRetryCount = 0;
    public HashMap<String, String> paramMap = new HashMap<>();
    public HashMap<String, String> activeOrders = new HashMap<>();
    public boolean orderUpdated = false;
    public boolean completed = false;
    public boolean closed = false;
    public boolean trafficVisible = false;
    public boolean fullScreen = false;
    public boolean lodeFinished = false;
    public boolean naviVisible = false;
    /**
     * The calculation source starts as first_calculate_route and is reset to it when the first
     * route is applied in route mode.
     */
    public String calcRouteSource = "first_calculate_route";
    public boolean routeReset = false;
    public boolean netConnected = true;
    public boolean pingRepeat = true;
    public int crossAttrTypeFlag = 0;
    public boolean mapBtnVisible = true;
    public int mapMode = 1;
    public AVectorCrossAttr crossAttr = new AVectorCrossAttr();
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * This initializer reads context from the superclass, so it relies on the superclass
     * constructor having set context before field initializers run.
     */
    public WindowManager windowManager = (WindowManager) context.getSystemService("window");
    public boolean watchDog = false;
    public Map<LatLng, String> markerDescriptions = new ArrayMap<>();
    /**
     * Route counters and timestamps are atomic so that callbacks on other threads can update them
     * without locking.
     */
    public AtomicInteger calcRouteCount = new AtomicInteger(0);
    public AtomicLong lastCalcTime = new AtomicLong(0L);
    public AtomicLong lastLocationTime = new AtomicLong(0L);
    public AtomicLong lastReportTime = new AtomicLong(0L);
    public Polyline routeLine = null;
    public Marker startMarker = null;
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
    public ConfigStore configStore = new ConfigStore(ConfigStore.PrefsSource.sdk_chenge_address);
    /**
     * Forbidden parking areas are forwarded to the route info callback as callbackType "4", with
     * one item per area that has points.
     */
    public final ForbidParkingAreaInfoListener forbidParkingListener = new ForbidParkingAreaInfoListener() {
        @Override
        public void onForbidParkingInfo(ForbidParkingAreaInfo forbidParkingAreaInfo) {
            // Nothing is sent, not even an empty result, when the info or the route info callback
            // is null.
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
                            // An entry with no points is dropped entirely, so its type and time
                            // never reach the front end.
                            if (info.getPoints() != null && info.getPoints().size() > 0) {
                                // 禁停区域坐标串：lat,lon;lat,lon;...
                                StringBuilder points = new StringBuilder();
                                for (int pointIndex = 0; pointIndex < info.getPoints().size(); pointIndex++) {
                                    LatLng point = info.getPoints().get(pointIndex);
                                    if (point != null) {
                                        // Points are written as latitude,longitude and every
                                        // point, the last included, is followed by ";", so the
                                        // string always ends in a semicolon. For example:
                                        // "39.9,116.4;39.8,116.3;". Null points are skipped
                                        // without a placeholder.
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
                    obj.put("callbackType", "4");
                    // When no entry survived, "data" is sent as an empty string rather than "[]",
                    // so the receiver has to treat both as "no forbidden areas".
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
     * Both methods return null, so the info window is rendered by the map's default behaviour.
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
     * These route callbacks forward route manager events to analytics, to the registered listeners
     * and, when enabled, to the native bridge.
     */
    public DriverRouteManager.DriverRouteCallback driverRouteCallback = new DriverRouteManager.DriverRouteCallback() {
        /**
         * 到达目的地回调
         */
        @Override
        public void onArriveDestination() {
            // 埋点上报：外部回调-到达目的地
            Map<String, String> params = new ArrayMap<>();
            params.put("action", "DriverRouteCallback.onArriveDestination");
            params.put("orderId", DriverNaviPage.this.getCurrentId());
            Logger4.reportMap("sdk", "sdk_callback", params);
            NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onArriveDestination", null);
            // 通知 Bridge
            if (DriverNaviPage.this.bridgeEnabled) {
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
            // Arrival at the pick-up position is forwarded to listeners under the same
            // "onArriveDestination" name used for arrival at the destination.
            NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onArriveDestination", null);
            if (DriverNaviPage.this.bridgeEnabled) {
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
            LatLng position = waypoint.getPosition();
            // Initial capacity 8 covers at most four entries.
            HashMap hashMap = new HashMap(8);
            OrderRouteOverlay page = DriverNaviPage.this;
            // Passenger waypoints report the order and the waypoint's user id as subOrderId with
            // type "2". Plain waypoints report their coordinates with type "1".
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
            // The analytics orderId here is the waypoint's user id for passenger waypoints and the
            // literal "normal" otherwise, not the current order id.
            params.put("orderId", DriverNaviPage.this.hasPassengersWay ? waypoint.getUserId() : "normal");
            Logger4.reportMap("sdk", "sdk_callback", params);
            // Waypoint arrival goes to the bridge as type 11, while arrival at a destination or
            // pick-up point goes as type 10. All of them carry value "1".
            if (DriverNaviPage.this.bridgeEnabled) {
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
                // Coordinates are only reported when a navi instance exists. The action and order
                // id are reported either way.
                if (DriverNaviPage.getNavi(DriverNaviPage.this) != null) {
                    // 起点坐标，保留7位小数
                    List<NaviLatLng> coordList = DriverNaviPage.getNavi(DriverNaviPage.this).getNaviPath().getCoordList();
                    // Both ends are rounded with BigDecimal rounding mode 4 (half-up) to 7 decimal
                    // places and written as "lon,lat". For example, 116.39747615 becomes
                    // 116.3974762. An empty coordinate list makes get(0) throw, and the outer
                    // catch then drops the whole analytics report.
                    params.put("path_start", new BigDecimal(coordList.get(0).getLongitude()).setScale(7, 4).doubleValue() + "," + new BigDecimal(coordList.get(0).getLatitude()).setScale(7, 4).doubleValue());
                    // 终点坐标，保留7位小数
                    params.put("path_end", new BigDecimal(coordList.get(coordList.size() - 1).getLongitude()).setScale(7, 4).doubleValue() + "," + new BigDecimal(coordList.get(coordList.size() - 1).getLatitude()).setScale(7, 4).doubleValue());
                }
                Logger4.reportString("sdk", "sdk_calc_route_success", params.toString());
            } catch (Exception ignored) {}
            // 2. 路线处理
            if (DriverNaviPage.getNavi(DriverNaviPage.this) != null) {
                AMapNaviPath path = DriverNaviPage.getNavi(DriverNaviPage.this).getNaviPath();
                if (DriverNaviPage.isRouteMode(DriverNaviPage.this)) {
                    // In route mode only order states 35000, 45000 and 65000 apply the path, and
                    // each resets the source to first_calculate_route. In any other state the path
                    // is not drawn here, but the restriction info below is still reported.
                    if (DriverNaviPage.this.getOrderState() == 35000 || DriverNaviPage.this.getOrderState() == 45000 || DriverNaviPage.this.getOrderState() == 65000) {
                        DriverNaviPage.setCalcRouteSource(DriverNaviPage.this, "first_calculate_route");
                        DriverNaviPage.applyFirstRoutePath(DriverNaviPage.this, path);
                    }
                } else if (!DriverNaviPage.this.fromEtravel) {
                    DriverNaviPage.applyRoutePath(DriverNaviPage.this, path);
                }
                // 3. 构建回调数据
                if (DriverNaviPage.getRouteInfoCallback(DriverNaviPage.this) != null) {
                    // callbackType "1" marks route restriction data on the shared route info
                    // callback, while "4" marks the forbidden parking areas sent by the listener
                    // above.
                    JSONObject retObj = new JSONObject();
                    try {
                        JSONObject jsonData = new JSONObject();
                        // 路线限行信息
                        AMapRestrictionInfo info = path.getRestrictionInfo();
                        // The restrictionInfo, forbiddenInfos and trafficIncidentInfos keys are
                        // only present when there is data, so the front end must allow each of
                        // them to be missing. cityCode is always sent empty.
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
            // Code 0 produces neither a retry nor a report.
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
                // Every " - " in the message is collapsed to "-" before reporting. For example,
                // "net - timeout" becomes "net-timeout".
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
            // Remaining distance and time are forwarded only while a route status callback is
            // registered. The totals are not sent.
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
            // Returning false from onSelectRoute leaves route selection to the route manager.
            return false;
        }
    };
    public DriverRouteManager.OnSelectRouteListener selectRouteListener = new DriverRouteManager.OnSelectRouteListener() {
        @Override
        public void onSelectRouteId(String pathId, int source) {
            // Source 0 means the route was chosen on the client. It drives the "200-1" or "200-2"
            // event type and whether the bridge hears about it.
            boolean isClientSelect = (source == 0);

            // 通知前端客户端已选路
            if (isClientSelect) {
                NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onClientSelectRoute", null);
            }
            try {
                JSONObject params = new JSONObject();
                params.put("type", isClientSelect ? "200-1" : "200-2");
                params.put("orderid", DriverNaviPage.this.getCurrentId());
                params.put("orderstate", DriverNaviPage.this.getOrderState());
                Logger4.logEvent("dri-Navigation", "Calculatetheway", params);
            } catch (JSONException ignored) {
            }
            // The analytics report is sent for every source, while the listener and bridge
            // notifications below fire only for source 0.
            Map<String, String> params = new ArrayMap<>();
            params.put("action", "OnSelectRouteListener.onSelectRouteId()");
            params.put("routeId", pathId);
            params.put("source", source + "");
            Logger4.reportMap("sdk", "sdk_client_select_route", params);
            // The bridge message of type 12 is sent only for a client-side selection and only when
            // the bridge is enabled.
            if (source == 0) {
                NaviAjxListenerManager.getInstance().invokeCommonCallbacks("onClientSelectRoute", null);
                if (DriverNaviPage.this.bridgeEnabled) {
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
            Logger4.getInstance().log("选路成功后的路线ID：" + pathId + "，来源类型：" + source, null);
        }
    };
}
