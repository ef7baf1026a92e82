/*
 * Drives the driver's navigation screen on an AMap map. It takes JSON strings from the script
 * bridge, keeps on-map markers and overlays in step with the order, and refreshes the speed,
 * next-turn and traffic widgets held by CrossWayViewHolder from navigation callbacks.
 * initNaviParams and updateOrderState parse order data into markerDescriptions and into via-point
 * markers handed to naviCallback. bindSctxNaviView needs mapViewBridge, naviView and naviCallback
 * to be set before it ties them together. State flows back out as small JSON envelopes with a
 * numeric "type" through NativeBridge, and as Analytics3 events. Several fields cache the last
 * value pushed to a view, so that repeated callbacks skip unchanged work.
 */
package unnamed;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.sctx.WayPointInfo;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.views.Ajx3NextTurnTipView;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverNaviPage extends OrderRouteOverlay {

    public List<Marker> markers;
    public List<WayPointInfo> wayPoints2;
    /**
     * Keyed by coordinate, so a start or end point that repeats an earlier coordinate replaces
     * that entry's description; initNaviParams fills it with JSON strings carrying tipContent and
     * showTip.
     */
    public Map<LatLng, String> markerDescriptions = new ArrayMap<>();
    /**
     * Holds the path_id of the last yaw notice list that was accepted; it stays 0 until
     * initNaviParams parses one successfully.
     */
    public AtomicLong currentPathId = new AtomicLong(0L);

    /**
     * Set by showWaitInfo to an invisible box beside the wait-info anchor; it is used to test
     * whether the driver would sit under the bubble.
     */
    public Polygon routePolygon = null;
    public LinearLayout infoWindowLayout;
    public Marker startMarker = null;
    public BitmapDescriptor markerIcon = null;

    public NaviPageJsBridge jsBridge = new NaviPageJsBridge(this);
    public NaviController naviCallback;
    public JsFunctionCallback jsCallback;
    /**
     * Receives message what 7, carrying the cross image bitmap, from showCrossImage.
     */
    public NaviHandler uiHandler = new NaviHandler(DriverNaviPage.this);
    public NaviViewConfig naviView;
    public AMapNavi naviEngine;
    public MapModeManager mapViewBridge;
    public int currentSpeed = 0;

    public int calcCounter = 0;
    public int cameraIndex;
    /**
     * Starts at 1, which setVoiceState reports as "1"; any other state is reported as "0".
     */
    public int voiceState = 1;
    public int savedState;
    public int pendingState;
    public int lastState;
    public int viewState;
    public HashMap<String, String> stringValues = new HashMap<>();
    public HashMap<String, String> extraValues = new HashMap<>();

    public boolean completed = false; //是否已经完成
    public boolean speedAlertShown = false;
    public boolean speedAlertPending = false;

    public long lastAnimationMillis = 0L;
    /**
     * Starts at -1 so that the first updateSpeed call with speed alerts enabled sends the type 14
     * state; after that it stays 0 and the message is not repeated.
     */
    public int currentRouteLayer = -1;
    public boolean crossAttrType = false;
    public double lastSpeed2;

    /**
     * Installed on naviCallback by bindSctxNaviView; both methods return null, so tapping a marker
     * brings up no info window.
     */
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            //不显示信息窗口
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            //不显示信息窗口
            return null;
        }
    };

    @Override
    public void onCameraIndexChanged(int switchState) {
        if (this.naviCallback != null) {
            this.naviCallback.setCameraIndex(switchState);
        }
    }

    public Bitmap mCrossBmp = null;
    public String mCrossType = "0";

    /**
     * The bitmap and type are cached and posted to the UI handler only while the navi view is
     * shown and the handler exists, but the analytics event is logged on every call, visible or
     * not.
     */
    public void showCrossImage(Bitmap bitmap, String crossType) {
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
        Analytics3.logEventWithParams("sdk", "show_cross_img", arrayMap);
    }

    /**
     * Sends a type 2 event through NativeBridge; for a weak signal the payload is
     * {"type":2,"data":{"GPSiSWeak":true}}, and a JSON error drops the event silently.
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

    @Override
    public void onBridgeCommand(String str) {
        if (this.jsBridge != null) {
            this.jsBridge.handleCommand(str);
        }
    }

    @Override
    public void onBridgeEvent(String str) {
        if (this.jsBridge != null) {
            this.jsBridge.handleEvent(str);
        }

    }

    @Override
    public void initNaviParams(String params, JsFunctionCallback jsFunctionCallback) {
        this.jsCallback = jsFunctionCallback;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jSONObject = new JSONObject(params);
                String pathId = jSONObject.optString("path_id");
                String orderId = jSONObject.optString("orderId");
                String yawNoticeList = jSONObject.optString("yaw_notice_list");
                // optString yields "" for a missing key and "null" for a JSON null, so both are
                // rejected; the notices are used only when the orderId matches the current order.
                if (!"null".equals(orderId) && !TextUtils.isEmpty(orderId) && orderId.equals(getCurrentId())
                        && !"null".equals(yawNoticeList) && !TextUtils.isEmpty(yawNoticeList)) {
                    markerDescriptions.clear();
                    JSONObject object = new JSONObject();
                    // Each array element is itself a JSON string, which is parsed again by the
                    // constructor below.
                    JSONArray array = new JSONArray(yawNoticeList);

                    // One JSONObject is reused across all entries; toString() is taken at each
                    // put, so each stored value is a snapshot of the current tipContent and
                    // showTip, e.g. {"tipContent":"…","showTip":true} for a start point.
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject jsonObject = new JSONObject(array.getString(i));
                        String startPoint = jsonObject.optString("start");
                        String endPoint = jsonObject.optString("end");
                        object.put("tipContent", jsonObject.optString("tipContent"));
                        if (!TextUtils.isEmpty(startPoint)) {
                            JSONObject startJsonObject = new JSONObject(startPoint);
                            object.put("showTip", true);
                            // A start point {"lat":30.1,"lon":120.2} becomes the key LatLng(30.1,
                            // 120.2); a missing lat or lon turns into NaN through optDouble.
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
                    // Parsed only after the whole list has been processed. An empty or non-numeric
                    // path_id throws NumberFormatException and leaves currentPathId unchanged, yet
                    // markerDescriptions keeps the entries already added.
                    currentPathId.set(Long.parseLong(pathId));
                }
            } catch (JSONException | NumberFormatException e) {
            }
        }

    }

    /**
     * Takes a JSON string with an optional "offset" object in standard units. It then wires
     * naviView options, the view holder and mapViewBridge into naviCallback, in a fixed order,
     * before resuming the navi view.
     */
    public void bindSctxNaviView(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                JSONObject jSONObject = jsonObject.optJSONObject("offset");
                // Without an "offset" object the earlier offsets are kept; missing sides default
                // to 0, and converted pixel values are truncated by the int cast, e.g. 12.7
                // becomes 12.
                if (jSONObject != null) {
                    this.offsetLeft = (int) DimensionUtils.standardUnitToPixelPrecise((float) jSONObject.optDouble("left", 0.0D));
                    this.offsetTop = (int) DimensionUtils.standardUnitToPixelPrecise((float) jSONObject.optDouble("top", 0.0D));
                    this.offsetRight = (int) DimensionUtils.standardUnitToPixelPrecise((float) jSONObject.optDouble("right", 0.0D));
                    this.offsetBottom = (int) DimensionUtils.standardUnitToPixelPrecise((float) jSONObject.optDouble("bottom", 0.0D));
                }
                this.mapViewBridge.getNaviView().setSCTXNaviViewOptions(this.naviView.getNaviViewOptions());
                this.mapViewBridge.bindNaviViewHolder(this.naviViewHolder);
                this.naviCallback.bindMapModeManager(this.mapViewBridge);
                // Padding is applied after the map mode manager has been bound, using the pixel
                // offsets computed above.
                this.setPadding(this.offsetLeft, this.offsetTop, this.offsetRight, this.offsetBottom);
                this.naviCallback.setInfoWindowAdapter(this.infoWindowAdapter);
                this.mapViewBridge.getNaviView().onResume();
                JSONObject object = new JSONObject();
                object.put("orderId", this.getCurrentId());
                object.put("action", "绑定SCTXNaviView完成");
                Analytics3.logEvent("sdk", "sctx_bind_driver_view", object.toString());
            } catch (JSONException e) {

            }
        }
    }


    @Override
    public void updateOrderState(String s) {
        try {
            JSONObject jSONObject = new JSONObject(s);
            String orderId = jSONObject.optString("orderId");
            int switchState = jSONObject.optInt("orderState");
            if (!TextUtils.isEmpty(orderId) && switchState != 0) {

                this.setViewLevel(switchState);
                // Old markers are hidden, removed and destroyed, and the list is emptied, before
                // the passenger ways are parsed, so the list starts empty for this order state.
                if (this.markers != null && this.markers.size() > 0) {
                    for (Marker marker : this.markers) {
                        marker.setVisible(false);
                        marker.remove();
                        marker.destroy();
                    }

                    this.markers.clear();
                }

                this.parsePassengersWay(jSONObject);
                // Passes wayPoints2 as it stands after parsePassengersWay has run.
                this.naviCallback.setWayPoints(this.wayPoints2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the bubble's text, then picks the side it opens to. An invisible polygon covers the
     * screen area up and to the left of the anchor, matching the measured bubble. If the driver
     * stands inside it, the bubble is anchored at x=0 and opens to the right. Otherwise, including
     * when no location is known, it is anchored at x=1 and opens to the left.
     */
    public final void showWaitInfo(MapMarkerData mapMarkerData) {
        LinearLayout waitInfoBackground = (LinearLayout) this.infoWindowLayout.findViewById(R.id.waitInfo_container);
        TextView title = (TextView) this.infoWindowLayout.findViewById(R.id.tip_title);
        TextView content = (TextView) this.infoWindowLayout.findViewById(R.id.tip_content);
        title.setText(mapMarkerData.title);
        // Both empty content and the literal "null" hide the content line (8 is View.GONE, 0 is
        // View.VISIBLE).
        if ("null".equals(mapMarkerData.content) || TextUtils.isEmpty(mapMarkerData.content)) {
            content.setVisibility(8);
        } else {
            content.setVisibility(0);
            content.setText(mapMarkerData.content);
        }

        LatLng anchorPoint = mapMarkerData.position;
        Location driverPosition = LocationManager2.getInstance().getLastLocation(false);
        LatLng driverPositionLatLng = null;
        if (driverPosition != null) {
            driverPositionLatLng = new LatLng(driverPosition.getLatitude(), driverPosition.getLongitude());
            Point anchorPointPixel = MapGeometryUtils.toScreenPoint(this.map, (float) anchorPoint.latitude, (float) anchorPoint.longitude);
            int x = anchorPointPixel.x;
            int y = anchorPointPixel.y;
            // Measuring with UNSPECIFIED, size 0, gives the layout its natural size, which is
            // needed before the bubble area can be projected onto the map.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            this.infoWindowLayout.measure(width, height);
            int containerWidth = this.infoWindowLayout.getMeasuredWidth();
            int containerHeight = this.infoWindowLayout.getMeasuredHeight();
            // With the anchor at pixel (500, 800) and a bubble of 300×120, the box runs from (200,
            // 680) to (500, 800), i.e. exactly where a left-opening bubble would be drawn.
            int containerTop = y - containerHeight;
            int containerLeft = x - containerWidth;
            PolygonOptions waitInfoWindowPolygon = new PolygonOptions();
            waitInfoWindowPolygon.add(MapGeometryUtils.fromScreenPoint(this.map, containerLeft, containerTop)).add(MapGeometryUtils.fromScreenPoint(this.map, x, containerTop)).add(MapGeometryUtils.fromScreenPoint(this.map, x, y)).add(MapGeometryUtils.fromScreenPoint(this.map, containerLeft, y));
            waitInfoWindowPolygon.strokeColor(0).fillColor(0);
            this.routePolygon = this.map.addPolygon(waitInfoWindowPolygon);
            if (this.routePolygon != null) {
                // The polygon and marker are registered with LocationManager2's optionBuilder so
                // that it can see the overlays drawn here.
                LocationManager2.getInstance().optionBuilder.add(this.routePolygon);
            }
        }

        // Starts true only when a location exists; it is cleared when the driver is outside the
        // left-hand box, so true means the left side is occupied.
        boolean isRightPosition = driverPosition != null;
        if (driverPosition != null && this.routePolygon != null && !this.routePolygon.contains(driverPositionLatLng)) {
            isRightPosition = false;
        }

        waitInfoBackground.setBackgroundResource(isRightPosition ? R.drawable.ic_bubble_right_bg : R.drawable.ic_bubble_left_bg);
        // The icon is rendered from the layout after the background has been chosen, so the
        // snapshot shows the right or left bubble shape; it is shared with LocationManager2 as
        // waitInfoIcon.
        this.markerIcon = BitmapDescriptorFactory.fromView(this.infoWindowLayout);
        LocationManager2.getInstance().waitInfoIcon = this.markerIcon;
        MarkerOptions marker = (new MarkerOptions()).anchor(isRightPosition ? 0.0F : 1.0F, 1.0F).position(anchorPoint).icon(this.markerIcon);
        this.startMarker = this.map.addMarker(marker);
        LocationManager2.getInstance().optionBuilder.add(this.startMarker);
    }

    /**
     * Holds the last speed value written to the speed text; the -9999 sentinel makes the first
     * call always write.
     */
    public int lastRouteIndex = -9999;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * The speed is truncated to an int, e.g. 42.7 becomes 42. When speed alerts are enabled, an
     * alert that has been showing for more than 1500 ms is reset, and a cross-attribute state
     * stops the method before the text update.
     */
    public void updateSpeed(AMapNaviLocation s) {
        if (s == null) {
            return;
        }
        this.currentSpeed = (int) s.getSpeed();
        if (speedAlertEnabled) {
            long currentTimeMillis = System.currentTimeMillis();
            // lastAnimationMillis of 0 means no alert is running, so the reset is skipped;
            // otherwise it restores the configured text colour and background and hides the circle
            // view.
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

            // While crossAttrType is set, the method returns here, so neither the type 14 state
            // nor the speed text is updated.
            if (this.crossAttrType) {
                return;
            }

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

        // The text is rewritten only when the speed changes; a negative speed shows "--".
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

    /**
     * Holds the last engine-supplied turn bitmap, compared by reference to skip redundant updates.
     */
    public Bitmap mCrossBmp2 = null;

    /**
     * Holds the last fallback icon type; -9999 guarantees that the first fallback is decoded.
     */
    public int lastIconType = -9999;


    /**
     * Prefers the engine's own bitmap. Without one, it decodes a default resource indexed by icon
     * type. Both paths return early when nothing has changed since the last call, and the result
     * is pushed to every registered next-turn view.
     */
    public void updateNextTurnIcon(NaviInfo info) {
        if (naviViewShown && CrossWayViewHolder.getInstance().getNextTurnTipViews().size() > 0 && info != null) {
            Bitmap bitmap = info.getIconBitmap();
            if (bitmap == null) {
                int iconType = info.getIconType();
                if (this.lastIconType == iconType) {
                    return;
                }

                // Only indices 0 to length-1 are decoded. An out-of-range type, e.g. -1, leaves
                // the bitmap null, so no view changes, yet it is still recorded in lastIconType,
                // and a repeat returns early.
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

    /**
     * Reads the total length and traffic segments from the engine's current path, and passes them
     * to the traffic bar together with the remaining distance; an empty segment list leaves the
     * bar as it is.
     */
    public void updateTrafficStatus(NaviInfo info) {
        if (naviViewShown && info != null) {
            int allLength = this.naviEngine.getNaviPath().getAllLength();
            List<AMapTrafficStatus> trafficStatuses = this.naviEngine.getNaviPath().getTrafficStatuses();
            if (CrossWayViewHolder.getInstance().getTrafficBarView() != null && trafficStatuses != null && !trafficStatuses.isEmpty()) {
                CrossWayViewHolder.getInstance().getTrafficBarView().updateTraffic(allLength, info.getPathRetainDistance(), trafficStatuses);
            }

        }
    }

    /**
     * While the navi view is hidden, the call is ignored entirely and voiceState is not changed.
     * Otherwise a type 4 state carries "1" for state 1 and "0" for any other value.
     */
    public void setVoiceState(int state) {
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
        if (!this.completed) {
            if (this.naviCallback != null) {
                this.calcCounter = 4;

                try {
                    JSONObject object = new JSONObject();
                    object.put("orderId", this.getCurrentId());
                    object.put("action", "onComplete");
                    // The cameraIndex value is logged under the mLastOrderState key.
                    object.put("mLastOrderState", cameraIndex);
                    object.put("orderState", "4");
                    Analytics3.logEvent("sdk", "sdkSetOrderState", object.toString());
                } catch (Exception e) {
                }

                this.naviCallback.setOrderState(4);
            }
        }

    }

    @Override
    public void focusOn(LatLng latLng) {
        this.naviCallback.updatePosition(latLng);
        this.naviCallback.refresh();
    }

    /**
     * Optionally replaces the view's icon with a bitmap loaded from snapshotPath, where a failed
     * load keeps the inflated icon. The view is then handed to getViewSnapshot with the target
     * size before the marker options are built from it. Each new marker is titled "passengerVia"
     * and appended to markers.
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
        // Type 3 markers take drawOrder as their z-index; the others sit half a step below the
        // point's own zIndex, e.g. 10 becomes 9.5.
        if (viaPointInfo.type == 3) {
            marker.setZIndex(drawOrder);
        } else {
            marker.setZIndex(viaPointInfo.zIndex - 0.5F);
        }

        markers.add(marker);
    }

    /**
     * Type 1 adds only the "before" marker, type 2 only the "after" marker, type 3 both, and any
     * other type adds nothing. For each side an icon path wins with a 56×56 icon-only layout.
     * Failing that, a tip object uses either the icon-only layout for empty text or the tip layout
     * sized to the measured text width by 100.
     */
    public final void addViaPointMarkers(AMap map, ViaPointInfo viaPointInfo, List<Marker> markers, int drawOrder) {
        Paint paint = new Paint();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        int type = viaPointInfo.type;
        int markerWidth = 56;
        int markerHeight = 56;
        if (type == 1) {
            if (!TextUtils.isEmpty(viaPointInfo.beforeIconPath)) {
                String iconPath = viaPointInfo.beforeIconPath;
                View markerView = inflater.inflate(R.layout.marker_via_point_notips, null);
                this.addViaPointMarker(map, viaPointInfo, markers, iconPath, markerView, 56, 56, (ImageView) markerView.findViewById(R.id.marker_icon), viaPointInfo.beforePosition, drawOrder, viaPointInfo.beforeAnchorX, viaPointInfo.beforeAnchorY);
            } else if (viaPointInfo.beforeTip != null) {
                String tipText = viaPointInfo.beforeTipText;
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
                    // The width comes from the tip's text size applied to a Paint, so longer tip
                    // text gives a wider snapshot.
                    width = TextMeasurer.measureWidth(paint, tipText);
                    height = 100;
                }
                // A tip icon path is passed only when non-empty; with null, addViaPointMarker
                // keeps the icon from the inflated layout.
                this.addViaPointMarker(map, viaPointInfo, markers, !TextUtils.isEmpty(viaPointInfo.beforeTipIconPath) ? viaPointInfo.beforeTipIconPath : null, markerView, width, height, iconView, viaPointInfo.beforePosition, drawOrder, viaPointInfo.beforeTipAnchorX, viaPointInfo.beforeTipAnchorY);
            }
        } else if (type == 2) {
            if (!TextUtils.isEmpty(viaPointInfo.afterIconPath)) {
                String iconPath = viaPointInfo.afterIconPath;
                View markerView = inflater.inflate(R.layout.marker_via_point_notips, null);
                this.addViaPointMarker(map, viaPointInfo, markers, iconPath, markerView, 56, 56, (ImageView) markerView.findViewById(R.id.marker_icon), viaPointInfo.afterPosition, drawOrder, viaPointInfo.afterAnchorX, viaPointInfo.afterAnchorY);
            } else if (viaPointInfo.afterTip != null) {
                String tipText = viaPointInfo.afterTipText;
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
                this.addViaPointMarker(map, viaPointInfo, markers, !TextUtils.isEmpty(viaPointInfo.afterTipIconPath) ? viaPointInfo.afterTipIconPath : null, markerView, width, height, iconView, viaPointInfo.afterPosition, drawOrder, viaPointInfo.afterTipAnchorX, viaPointInfo.afterTipAnchorY);
            }
        } else if (type == 3) {
            String tipIconPath;
            if (!TextUtils.isEmpty(viaPointInfo.beforeIconPath)) {
                String iconPath = viaPointInfo.beforeIconPath;
                View markerView = inflater.inflate(R.layout.marker_via_point_notips, null);
                this.addViaPointMarker(map, viaPointInfo, markers, iconPath, markerView, 56, 56, (ImageView) markerView.findViewById(R.id.marker_icon), viaPointInfo.beforePosition, drawOrder, viaPointInfo.beforeAnchorX, viaPointInfo.beforeAnchorY);
                // In type 3, markerWidth, markerHeight and tipIconPath carry over from the
                // "before" side to the "after" side below.
                markerWidth = 56;
                markerHeight = 56;
                tipIconPath = null;
            } else if (viaPointInfo.beforeTip != null) {
                String tipText = viaPointInfo.beforeTipText;
                View markerView;
                ImageView iconView;
                // An empty tip text leaves markerWidth and markerHeight at their initial 56×56.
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
                if (!TextUtils.isEmpty(viaPointInfo.beforeTipIconPath)) {
                    tipIconPath = viaPointInfo.beforeTipIconPath;
                } else {
                    tipIconPath = null;
                }
                this.addViaPointMarker(map, viaPointInfo, markers, tipIconPath, markerView, markerWidth, markerHeight, iconView, viaPointInfo.beforePosition, drawOrder, viaPointInfo.beforeTipAnchorX, viaPointInfo.beforeTipAnchorY);
            } else {
                markerWidth = 56;
                markerHeight = 56;
                tipIconPath = null;
            }

            if (!TextUtils.isEmpty(viaPointInfo.afterIconPath)) {
                String iconPath = viaPointInfo.afterIconPath;
                View markerView = inflater.inflate(R.layout.marker_via_point_notips, null);
                // This reuses the size left by the "before" branch; e.g. a before tip measured at
                // 180 wide makes this icon marker 180×100.
                this.addViaPointMarker(map, viaPointInfo, markers, iconPath, markerView, markerWidth, markerHeight, (ImageView) markerView.findViewById(R.id.marker_icon), viaPointInfo.afterPosition, drawOrder, viaPointInfo.afterAnchorX, viaPointInfo.afterAnchorY);
            } else if (viaPointInfo.afterTip != null) {
                String tipText = viaPointInfo.afterTipText;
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
                // Without its own tip icon, the "after" tip falls back to the tipIconPath chosen
                // on the "before" side, which is null unless a before tip icon was set.
                this.addViaPointMarker(map, viaPointInfo, markers, !TextUtils.isEmpty(viaPointInfo.afterTipIconPath) ? viaPointInfo.afterTipIconPath : tipIconPath, markerView, markerWidth, markerHeight, iconView, viaPointInfo.afterPosition, drawOrder, viaPointInfo.afterTipAnchorX, viaPointInfo.afterTipAnchorY);
            }
        }

    }
}
