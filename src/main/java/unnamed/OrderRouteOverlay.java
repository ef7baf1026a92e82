/*
 * Base for a ride-order route overlay bridged to JS. The constructor parses an order JSON string
 * into public fields, then builds the route overlay options and order property that a subclass
 * draws with. All parsing runs in one try block, so the first bad field stops it and later fields
 * keep their defaults. The icon and property steps after it run only when orderId is non-empty.
 * Most bridge methods are empty. setViewLevel stores orderState, setCallbackName routes visibility
 * changes to the three abstract setters, and parsePassengersWay is a hook for passenger-waypoint
 * orders.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.sctx.CarInfo;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.RouteOverlayOptions;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.valdevia.global.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OrderRouteOverlay implements MapJsBridge2 {
    private static final String ACTION_INITRODER = "initOrder";

    private static final String ETRAVEL = "etravel";

    /**
     * The orderType value that selects the taxi drawable instead of the generic car drawable when
     * no custom car icon loads.
     */
    private static final int ORDER_TYPE_CTAXI = 302;

    public ArrayList<OverlayItem> overlayItems;

    public Context context = null;

    public IAjxContext ajxContext;

    public AMap map = null;

    public int serviceType;

    /**
     * -1 until the constructor reads orderState; setViewLevel overwrites it later.
     */
    public int orderState = -1;

    public boolean configFlagP = false;

    public boolean configFlagX = false;

    /**
     * Defaults to 1 when noParkingEnable is absent from the intent.
     */
    public int noParkingEnable;

    public String orderId = null;

    public RouteOverlayOptions routeOverlayOptions;

    public OrderProperty orderProperty;

    /**
     * Falls back to orderId when empty, and is the id passed to OrderProperty.
     */
    public String sctxOrderId = null;

    /**
     * Edge offsets in pixels, converted from the intent's standard units; each stays 0 when no
     * offset object is given.
     */
    public int offsetLeft = 0;
    public int offsetRight = 0;
    public int offsetTop = 0;
    public int offsetBottom = 0;

    public String source = null;

    /**
     * Stays true unless a non-empty source other than etravel is given.
     */
    public boolean fromEtravel = true;

    public int orderType = -1;

    public boolean unbindMap = false;

    /**
     * -1 when the intent has no driverArriveTime.
     */
    public long driverArriveTime = -1L;

    public boolean closeNetworkNavi = false;

    public boolean isStation = false;

    public int navigationType = 0;

    /**
     * -1 when carLocationUploadInterval is absent.
     */
    public int carUploadInterval = -1;

    public int showRouteWaiting = 0;

    public boolean multipleRouteNaviMode = true;

    public JSONObject carInfoJson;

    /**
     * True when the intent has a passengersWay key. In that case the start, end, way and mid
     * points are not parsed by this class.
     */
    public boolean hasPassengersWay = false;

    /**
     * Each is set only when both of its coordinates parse as positive; otherwise it stays null.
     */
    public LatLng startPos = null;
    public LatLng endPos = null;
    public LatLng midPos = null;

    /**
     * Null unless normalWayPoint is a non-empty array.
     */
    public List<Poi> wayPointList = null;

    /**
     * Kept within 0..1. Any value outside that range, including the -1 used for a missing key,
     * becomes 0.5 for X and 1.0 for Y.
     */
    public double startAnchorX;
    public double startAnchorY;
    public double endAnchorX;
    public double endAnchorY;

    /**
     * Names passed to BitmapLoader. A blank name or a null bitmap falls back to a bundled
     * drawable. carIcon is read from the driverIcon key.
     */
    public String startIcon = null;
    public String endIcon = null;
    public String carIcon = null;
    public String wayPointIcon = null;

    public IAjxContext getAjxContext() {
        return ajxContext;
    }

    public int getOrderType() {
        return orderType;
    }

    public boolean isUnbindMap() {
        return unbindMap;
    }

    /**
     * Visibility setters the subclass implements; in this class only setCallbackName calls them.
     */
    public abstract void setCarVisible(boolean visible);

    public abstract void setWayPointVisible(boolean visible);

    public abstract void setTaxiVisible(boolean visible);


    /**
     * isCompact and the pixel offsets go into RouteUtils.createRouteOverlayOptions, and intentStr
     * is the order JSON parsed below.
     */
    public OrderRouteOverlay(IAjxContext context, AMap map, boolean isCompact, String intentStr) {
        String sourceValue = null;
        this.context = context.getNativeContext();
        this.map = map;
        this.ajxContext = context;
        configFlagP = AppConfig.getConfigFlagP();

        configFlagX = AppConfig.getConfigFlagX();

        try {
            JSONObject intentJson = new JSONObject(intentStr);
            // optString gives an empty string and optInt gives 0 for a missing key. An absent
            // orderId therefore makes the constructor return right after parsing.
            orderId = intentJson.optString("orderId");
            orderState = intentJson.optInt("orderState");
            orderType = intentJson.optInt("orderType");
            serviceType = intentJson.optInt("serviceType");
            driverArriveTime = intentJson.optLong("driverArriveTime", -1);
            carIcon = intentJson.optString("driverIcon");
            closeNetworkNavi = intentJson.optBoolean("closeNetworkNavi", false);
            sourceValue = intentJson.optString("source");
            sctxOrderId = intentJson.optString("sctxOrderId");
            isStation = intentJson.optBoolean("isStation", false);
            navigationType = intentJson.optInt("navigationType");
            carUploadInterval = intentJson.optInt("carLocationUploadInterval", -1);
            showRouteWaiting = intentJson.optInt("showRouteWaiting", 0);
            multipleRouteNaviMode = intentJson.optBoolean("multipleRouteNaviMode", true);
            carInfoJson = intentJson.optJSONObject("carInfo");
            unbindMap = intentJson.optBoolean("unbindMap", false);

            noParkingEnable = intentJson.optInt("noParkingEnable", 1);

            JSONObject offsetJson = intentJson.optJSONObject("offset");
            if (offsetJson != null) {
                // Each side is read in standard units, converted to pixels and truncated by the
                // int cast. For example, a converted 12.7 px becomes 12.
                offsetLeft = (int) DimensionUtils.standardUnitToPixelPrecise((float)offsetJson.optDouble("left", 0));
                offsetTop = (int) DimensionUtils.standardUnitToPixelPrecise((float)offsetJson.optDouble("top", 0));
                offsetRight = (int) DimensionUtils.standardUnitToPixelPrecise((float)offsetJson.optDouble("right", 0));
                offsetBottom = (int) DimensionUtils.standardUnitToPixelPrecise((float)offsetJson.optDouble("bottom", 0));
            }

            // Built before any point parsing, so the options exist even if a later parsing step
            // throws.
            routeOverlayOptions = RouteUtils.createRouteOverlayOptions(context.getNativeContext(),
                    isCompact, offsetLeft, offsetRight, offsetTop, offsetBottom);

            // 乘客按途径点下单
            if (intentJson.has("passengersWay")) {
                // parsePassengersWay reads this layout, and this class skips its own start, end,
                // way and mid point handling.
                hasPassengersWay = true;
                parsePassengersWay(intentJson);
            } else {
                // 起点位置
                JSONObject start = intentJson.optJSONObject("pickUpPos");
                // optDouble returns NaN for a missing key, and NaN fails the > 0 test, so startPos
                // stays null. For example, lat 39.9 and lon 116.4 pass, while lon -0.1 is
                // rejected.
                double startLon = start.optDouble("lon");
                double startLat = start.optDouble("lat");
                if (startLon > 0 && startLat > 0) {
                    startPos = new LatLng(startLat, startLon);
                    startIcon = start.optString("icon");
                }
                startAnchorX = start.optDouble("anchorX", -1);
                startAnchorY = start.optDouble("anchorY", -1);
                // For example, a missing anchorX reads -1, falls outside 0..1 and becomes 0.5,
                // while an explicit 0.3 is kept.
                if (startAnchorX < 0 || startAnchorX > 1) {
                    startAnchorX = 0.5f;
                }
                if (startAnchorY < 0 || startAnchorY > 1) {
                    startAnchorY = 1.0f;
                }
                // 终点位置
                JSONObject end = intentJson.optJSONObject("endPos");
                // Same rules as the start point: positive coordinates are needed for endPos and
                // endIcon, and anchors outside 0..1 are reset.
                double endLat = end.optDouble("lat");
                double endLon = end.optDouble("lon");
                if (endLat > 0 && endLon > 0) {
                    endPos = new LatLng(endLat, endLon);
                    endIcon = end.optString("icon");
                }
                endAnchorX = end.optDouble("anchorX", -1);
                endAnchorY = end.optDouble("anchorY", -1);
                if (endAnchorX < 0 || endAnchorX > 1) {
                    endAnchorX = 0.5f;
                }
                if (endAnchorY < 0 || endAnchorY > 1) {
                    endAnchorY = 1.0f;
                }

                // 途径点位置
                JSONArray wayPoints = intentJson.optJSONArray("normalWayPoint");
                if (wayPoints != null && wayPoints.length() > 0) {
                    wayPointList = new ArrayList<Poi>();
                    for (int i = 0; i < wayPoints.length(); i++) {
                        JSONObject wayPoint = wayPoints.getJSONObject(i);
                        // Way points have no positive check, so a missing lat or lon is added as
                        // NaN.
                        Double wayLat = wayPoint.optDouble("lat");
                        Double wayLon = wayPoint.optDouble("lon");
                        wayPointList.add(new Poi(null, new LatLng(wayLat, wayLon), null));
                    }
                }
                // Read even when there are no way points; an empty value means the default
                // way-point drawable is used.
                wayPointIcon = intentJson.optString("normalWayPointIcon");

                // 中间点位置
                JSONObject mid = intentJson.optJSONObject("midPos");
                if (mid != null) {
                    double midlat = mid.optDouble("lat");
                    double midlng = mid.optDouble("lon");
                    if (midlat > 0 && midlng > 0) {
                        midPos = new LatLng(midlat, midlng);
                        String midIcon = end.optString("icon");
                    }
                }
            }

            // 埋点用到的参数
            Map<String, String> logParams = new ArrayMap<>();
            logParams.put("action", ACTION_INITRODER);
            logParams.put("data", intentStr);
            logParams.put("ajxPath", context.getJsPath());
            Logger4.actionLog("native", ACTION_INITRODER, logParams);
        } catch (Exception e) {
        }
        // 日志埋点
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        try {
            JSONObject logJo = new JSONObject();
            logJo.put("orderId", orderId);
            Logger4.trackEvent("calRoute_Start", logJo);
        } catch (JSONException e) {
        }
        // For example, orderId X with no sctxOrderId gives an OrderProperty built with X.
        if (TextUtils.isEmpty(sctxOrderId)) {
            sctxOrderId = orderId;
        }

        if (hasPassengersWay) {
            // Passenger-waypoint orders pass 1 as OrderProperty's first argument, hide the way
            // points, and give start and end a transparent 25x33 bitmap.
            orderProperty = new OrderProperty(1, sctxOrderId);
            //hide waypoint
            routeOverlayOptions.setWayPointVisible(false);
            Bitmap transparentBitmap = RouteUtils.getScaledBitmap(com.autonavi.minimap.common.R.drawable.transparent, 25, 33);
            routeOverlayOptions.startPointIcon(
                    BitmapDescriptorFactory.fromBitmap(transparentBitmap));
            routeOverlayOptions.endPointIcon(
                    BitmapDescriptorFactory.fromBitmap(transparentBitmap));
        } else {
            // Start, end and way-point icons each try the intent's name through BitmapLoader
            // first. On a blank name or a null bitmap they use a bundled drawable scaled to 25x33,
            // or 33x33 for the way point.
            orderProperty = new OrderProperty(0, sctxOrderId);
            boolean startIconOK = false;
            if (!TextUtils.isEmpty(startIcon)) {
                Bitmap bitmap = BitmapLoader.loadBitmap(context, startIcon);
                if (bitmap != null) {
                    routeOverlayOptions.startPointIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    startIconOK = true;
                }
            }
            if (!startIconOK) {
                Bitmap bitmap = RouteUtils.getScaledBitmap(com.autonavi.minimap.common.R.drawable.map_icon_origin, 25, 33);
                routeOverlayOptions.startPointIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            boolean endIconOK = false;
            if (!TextUtils.isEmpty(endIcon)) {
                Bitmap bitmap = BitmapLoader.loadBitmap(context, endIcon);
                if (bitmap != null) {
                    routeOverlayOptions.endPointIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    endIconOK = true;
                }
            }
            if (!endIconOK) {
                Bitmap bitmap = RouteUtils.getScaledBitmap(com.autonavi.minimap.common.R.drawable.map_icon_destination, 25, 33);
                routeOverlayOptions.endPointIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            boolean wayPointIconOK = false;
            if (!TextUtils.isEmpty(wayPointIcon)) {
                Bitmap bitmap = BitmapLoader.loadBitmap(context, wayPointIcon);
                if (bitmap != null) {
                    routeOverlayOptions.setNormalWayPointDescriptor(BitmapDescriptorFactory.fromBitmap(bitmap));
                    wayPointIconOK = true;
                }
            }
            if (!wayPointIconOK) {
                Bitmap bitmap = RouteUtils.getScaledBitmap(com.autonavi.minimap.common.R.drawable.map_ic_tujingdian, 33, 33);
                routeOverlayOptions.setNormalWayPointDescriptor(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
        }


        // Only a non-empty source replaces the defaults; otherwise source stays null and
        // fromEtravel stays true.
        if (!TextUtils.isEmpty(sourceValue)) {
            source = sourceValue;
            if (ETRAVEL.equals(sourceValue)) {
                fromEtravel = true;
            } else {
                fromEtravel = false;
            }
        }

        // The configured remark mode decides setFromAMap: 0 gives false, 1 gives true only when
        // source is etravel, 2 gives true, and any other value leaves the order property
        // unchanged.
        int configsource = AppConfig.getEtravelRemarkMode();
        // 添加打标
        HashMap<String, String> logParams = new HashMap<>();
        logParams.put("action", "sctx.etravelRemark");
        logParams.put("orderId", getCurrentId());
        logParams.put("value", "etravelRemark " + configsource + " source " + sourceValue);
        Logger4.actionLog("native", "mark_share_source", logParams);

        if (configsource == 0) {
            orderProperty.setFromAMap(false);
        } else if (configsource == 1) {
            if (!TextUtils.isEmpty(sourceValue) && ETRAVEL.equals(sourceValue)) {
                orderProperty.setFromAMap(true);
            } else {
                orderProperty.setFromAMap(false);
            }
        } else if (configsource == 2) {
            orderProperty.setFromAMap(true);
        }

        // carinfo处理
        if (carInfoJson != null && !TextUtils.isEmpty(carInfoJson.optString("plateNumber", ""))) {
            CarInfo carInfo = new CarInfo();
            String plateNumber = carInfoJson.optString("plateNumber", "");
            int powerType = carInfoJson.optInt("powerType");

            carInfo.setPlateNumber(plateNumber);
            carInfo.setPowerType(powerType);
            carInfo.setVehicleType(carInfoJson.optInt("vehicleType", 6));

            orderProperty.setCarInfo(carInfo);

            Map<String, String> carInfoLog = new ArrayMap<>();
            carInfoLog.put("action", "initOrder_carInfo");
            carInfoLog.put("plateNumber", plateNumber);
            carInfoLog.put("powerType", powerType + "");
            Logger4.actionLog("native", "initOrder", carInfoLog);
        }

        // The car icon is set for both order layouts. A loadable carIcon wins; otherwise orderType
        // 302 gets the taxi drawable and any other type gets the car drawable, both 38x38.
        boolean carIconOK = false;
        if (!TextUtils.isEmpty(carIcon)) {
            Bitmap bitmap = BitmapLoader.loadBitmap(context, carIcon);
            if (bitmap != null) {
                routeOverlayOptions.carIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                carIconOK = true;
            }
        }
        if (!carIconOK) {
            if (orderType == ORDER_TYPE_CTAXI) {
                Bitmap bitmap = RouteUtils.getScaledBitmap(com.autonavi.minimap.common.R.drawable.map_icon_taxi, 38, 38);
                routeOverlayOptions.carIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            } else {
                Bitmap bitmap = RouteUtils.getScaledBitmap(com.autonavi.minimap.common.R.drawable.map_icon_car, 38, 38);
                routeOverlayOptions.carIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
        }
    }

    /**
     * Empty hook called from inside the constructor. An override runs before the subclass's own
     * field initialisers and constructor body, so it cannot rely on them.
     */
    public void parsePassengersWay(JSONObject jsonObject) {
        //sub class get the data
    }

    @Override
    public void setViewLevel(int newLevel) {
        // Overwrites the orderState parsed from the intent.
        orderState = newLevel;
    }

    @Override
    public boolean isReady() {
        // True only when the intent's serviceType was 1; a missing key reads as 0.
        return (serviceType == 1);
    }

    @Override
    public String getCurrentId() {
        // Null if parsing failed before orderId was read, and an empty string if the key was
        // absent.
        return orderId;
    }

    /**
     * This and the other bodiless bridge methods accept the call and do nothing unless a subclass
     * overrides them.
     */
    @Override
    public void callWithLevel(int level, JsFunctionCallback callback) {
    }

    @Override
    public void setStyle(String style) {
    }

    @Override
    public void setLanguage(String language) {
    }

    @Override
    public void getZoom(JsFunctionCallback callback) {
    }

    @Override
    public void setZoomLevel(int level) {
    }

    @Override
    public void setMarkerValue(String markerValue, double width) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void getScale(JsFunctionCallback callback) {
    }

    @Override
    public void setScaleLevel(int level) {
    }

    @Override
    public void requestPoi(String poi, JsFunctionCallback poiFromName, Callback suggestion, String center) {
    }

    @Override
    public void setKeyword(String keyword) {
    }

    @Override
    public void setTimeStamp(long stamp) {
    }

    @Override
    public void getTilt(JsFunctionCallback callback) {
    }

    @Override
    public void setCallbackName(String msg) {
        // Expects JSON such as {"type":2,"visible":1}. Type 1 is the taxi, 2 the way points and 3
        // the car, and visible is true only for 1. A missing key or bad JSON throws JSONException,
        // which is swallowed. An unknown type does nothing.
        int type = -1;
        boolean visible = false;
        try {
            final JSONObject json = new JSONObject(msg);
            type = json.getInt("type");
            visible = json.getInt("visible") == 1;

            switch (type) {
                case 1:
                    setTaxiVisible(visible);
                    break;
                case 2:
                    setWayPointVisible(visible);
                    break;
                case 3:
                    setCarVisible(visible);
                    break;
            }
        } catch (JSONException e1) {
        }
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void setSource(String source) {
    }

    @Override
    public void release() {
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
    }

    @Override
    public void showTraffic() {
    }

    @Override
    public void hideTraffic() {
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
    }

    @Override
    public void getCenter(JsFunctionCallback callback) {
    }

    @Override
    public void getCameraInfo(JsFunctionCallback callback) {
    }

    /**
     * Empty here. The callback overload delegates to this one, so overriding it covers both forms.
     */
    @Override
    public void animateToUser() {
    }

    /** The bridge's form of animateToUser: the move itself answers nothing to JS. */
    @Override
    public void animateToUser(JsFunctionCallback callback) {
        animateToUser();
    }

    @Override
    public void queryState(JsFunctionCallback callback) {
    }

    @Override
    public void setLayer(String msg) {
    }

    @Override
    public void startTracking() {
    }

    @Override
    public void stopTracking() {
    }

    @Override
    public void reset() {
    }

    /**
     * Empty in this class, like reset and release; an override must do any overlay removal.
     */
    @Override
    public void clearOverlays() {
    }
}
