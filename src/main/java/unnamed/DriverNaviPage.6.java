/*
 * Drives a driver's in-order navigation page. Requests from the script layer go through
 * requestNavi, which either opens a declaration page or starts navigation. When the declaration is
 * accepted, the agree listener starts navigation later. Once running, the page draws a waiting
 * route with an info window and camera fit, and sends lane and junction-image state back to the
 * script side as JSON messages through NativeBridge. Overlays live both in fields and in the
 * shared OverlayManager list, and clearOverlays2 empties both. destroy must come last: it detaches
 * listeners, releases the navigation engine and sets completed, which turns any later requestNavi
 * into a no-op.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import blmpkg.com.blm.business.sctx.NaviDeclarePage;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.view.DriveWayView;
import com.amap.sctx.DriverRouteManager;
import com.autonavi.core.network.NetworkReachability;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.image.ImageCache;
import com.autonavi.minimap.ajx3.loader.ImageCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.ajx3.views.AmapAjxView;
import com.valdevia.global.AMapAppGlobal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class DriverNaviPage extends NaviOrderBase {
    public RelativeLayout containerLayout;
    public String routeParams;
    public String naviParams;
    public NaviController naviController;
    public JsFunctionCallback etaCallback;
    public JsFunctionCallback naviCallback;
    public JsFunctionCallback naviEventCallback;
    public JsFunctionCallback onRouteCallback;
    public LinearLayout infoWindowLayout;
    public AMapNavi naviEngine;
    public DriveListenerAdapter naviListener;
    /**
     * Bottom padding, in pixels, passed to the camera bounds in showWaitRoute together with the
     * inherited left, right and top offsets.
     */
    public int offsetBottom;
    public com.valdevia.global.Callback bridgeCallback;
    public int stateFlag;
    public JsFunctionCallback onInfoCallback;
    public int modeFlag;
    public MapModeManager mapViewBridge;
    public JsFunctionCallback cameraCallback;
    public JsFunctionCallback gpsCallback;
    public int routeFlag;
    public RelativeLayout.LayoutParams overlayLayoutParams;
    public List<Marker> markers;
    public double lastDistance;
    /**
     * Order state values that updateWayPoints removes one at a time, when new order data arrives
     * while the current state is listed.
     */
    public List<Integer> ignoredStates;
    public IAjxContext pageAjxContext;
    public int orderFlag;

    public Poi startPoi = null;
    /**
     * Filled by updateWayPoints from its startPoint argument and passed to the controller as the
     * route's end point.
     */
    public Poi endPoi = null;
    public ParallelRoadListener parallelRoadListener = null;
    public boolean isRouteCalculating = false;
    /**
     * Order data from the previous updateWayPoints call; an identical value on the next call is
     * what allows the current path to be uploaded.
     */
    public String lastOrderData = null;
    /**
     * Set only by destroy; once true, requestNavi returns at once.
     */
    public boolean completed = false;
    /**
     * When true, startNavi never asks for a route calculation, even if the engine has no path yet.
     */
    public boolean routeRequested = false;
    /**
     * Label for why a route was calculated; updateWayPoints switches it to the way-point value
     * before uploading a modified route.
     */
    public String calcRouteSource = "first_calculate_route";

    public boolean recalculating = false;
    /**
     * Waiting-route overlays drawn by showWaitRoute and removed or recycled by clearOverlays2.
     */
    public Polyline routeLine = null;
    public Marker startMarker = null;
    public Polygon routePolygon = null;
    public BitmapDescriptor markerIcon = null;
    /**
     * Both methods return null, so this adapter supplies no custom view; destroy drops it when a
     * controller exists.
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
     * Latest navigation, lane and junction state, with "0" as the initial show flag; destroy puts
     * every one of these back to its initial value.
     */
    public NaviInfo currentNaviInfo = null;
    public boolean isCrossShowing = false;
    public AMapLaneInfo currentLaneInfo = null;
    public String laneShowFlag = "0";
    public AMapNaviCross currentCross = null;
    public String crossShowFlag = "0";
    public Bitmap crossBitmap = null;
    public String crossType = "0";
    public NaviPageJsBridge jsBridge = new NaviPageJsBridge(this);
    public NaviHandler uiHandler = new NaviHandler(this);
    /**
     * Starts at 201; resetRouteRequestCode restores exactly this value.
     */
    public int routeRequestCode = 201;
    public View naviSetView = null;
    public int lastStateValue = -9999;
    public Bitmap cachedBitmap = null;

    /**
     * Removes the waiting-route overlays held in fields, then empties the shared OverlayManager
     * list and its current overlay. Each field is nulled after removal, so repeated calls are
     * harmless. showWaitRoute calls this before every redraw, and destroy calls it first.
     */
    public final void clearOverlays2() {

        // The start marker is only removed if the map has not already removed it.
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
            // The marker icon's bitmap is recycled, so this descriptor must not be reused after
            // this call.
            markerIcon.recycle();
            markerIcon = null;
        }
        ArrayList<BaseOverlay> baseOverlays = OverlayManager.getInstance().overlays;
        if (OverlayManager.getInstance().currentOverlay != null) {
            OverlayManager.getInstance().currentOverlay = null;
        }
        // The list is only emptied; routeLine, which showWaitRoute also puts in it, has already
        // been removed from the map above.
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
    public void requestNavi(String naviParams, JsFunctionCallback callback, com.valdevia.global.Callback bridgeCallback, String routeParams){
        // After destroy has run, any further request is ignored and the bridge callback is not
        // called.
        if (completed) { 
            return;
        }
        this.routeParams = routeParams;
        this.naviParams = naviParams;
        // Without a stored agreement, the declaration page is shown and navigation starts only
        // from its agree listener; otherwise it starts immediately.
        boolean hasAgree = hasAgreedDeclaration();
        if (!hasAgree) {
            showNaviDeclare(naviParams, callback);
        } else {
            startNavi(naviParams, callback);
        }
        // bridgeCallback must be non-null, since it is called unconditionally. The declaration
        // listeners read it through accessBridgeCallback only when clicked, after this assignment.
        this.bridgeCallback = bridgeCallback;
        bridgeCallback.callback(hasAgree);
    }

    /**
     * Builds navigation parameters, switches the map controller to navigation mode 1 and sets up
     * the navigation view; does nothing unless navigation is already running.
     */
    public void startNavi() {

        if (!isNaviRunning()) {
            return;
        }
        DriverRouteManager.NaviParams naviParams2 = new DriverRouteManager.NaviParams();
        // A route calculation is requested only when the engine exists, has no path yet and no
        // route was requested. For example, engine present, path null and routeRequested false
        // gives true; any existing path gives false.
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
        getMapController().setNaviMode(1);
        setupNaviView(0);
    }

    public void setRecalculating(boolean refresh) {
        recalculating = refresh;
    }

    @Override
    public void showWaitRoute(String markerData) {
        // The waiting route is only drawn in order state 55000
        if (!TextUtils.isEmpty(markerData) && getOrderStateValue() == 55000) {
            // A JSONException stops drawing part-way; overlays cleared just before stay cleared.
            try {
                clearOverlays2();
                ArrayList<LatLng> pointList = new ArrayList<LatLng>();
                JSONObject data = new JSONObject(markerData);
                // The route is itself a JSON string nested inside the marker data, so it is parsed
                // a second time.
                String routeStr = data.optString("route");
                JSONObject route = new JSONObject(routeStr);
                String points = route.optString("points");
                String position = route.optString("position");
                LatLng positionLatLng;
                // optString yields the text "null" for a JSON null, so that text is treated like a
                // missing value.
                if (!"null".equals(position) && !TextUtils.isEmpty(position)) {
                    String[] pos = position.split(",");
                    // Coordinates arrive as "longitude,latitude"; for example, "116.4,39.9"
                    // becomes LatLng(39.9, 116.4).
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
                if (!TextUtils.isEmpty(points)) {
                    // Points are ";"-separated "longitude,latitude" pairs; any piece without
                    // exactly two parts is skipped, so "1,2;3;4,5" yields two points.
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

                // Inflates a fresh info-window layout on every call, keeps it in infoWindowLayout
                // and takes its icon view for the image result below.
                final ImageView imageView = (ImageView) (infoWindowLayout = (LinearLayout) LayoutInflater.from(AMapAppGlobal.getApplication()).inflate(R.layout.wait_info_window, null)).findViewById(R.id.marker_icon);

                // The info window is only shown when both tips and a position exist; otherwise
                // only the line and camera are updated.
                if (!"null".equals(tipsStr) && !TextUtils.isEmpty(tipsStr) && positionLatLng != null) {
                    if (!"null".equals(imgUrl) && !TextUtils.isEmpty(imgUrl)) {
                        // Both the loaded and the failed path hand the same data to
                        // applyRouteData, so the window still appears, with the icon hidden, when
                        // the image cannot be loaded.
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
                // Drawn only with at least one point: a textured 30 dp line with round caps at
                // z-index 2, also registered in OverlayManager so clearOverlays2 forgets it.
                if (pointList.size() > 0) {
                    routeLine = map.addPolyline(new PolylineOptions().zIndex(2.0F).width(RouteUtils.dpToPx(ActivityProvider.getContext(), 30)).lineCapType(PolylineOptions.LineCapType.LineCapRound).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green)).addAll(pointList));

                    OverlayManager.getInstance().overlays.add(routeLine);
                }
                // Mirror the anchor around the start point so that both lie inside the camera bounds
                LatLng targetLatLng;
                // The mirrored point puts the start at the centre of the bounds. For example,
                // start (30.0, 120.0) and anchor (30.1, 120.2) give target (29.9, 119.8).
                if (startPos != null && chargerPos != null) {
                    LatLng mStartLatLng = startPos;
                    targetLatLng = new LatLng(mStartLatLng.latitude * 2.0D - chargerPos.latitude, mStartLatLng.longitude * 2.0D - chargerPos.longitude);
                } else {
                    targetLatLng = null;
                }

                if (targetLatLng != null) {
                    CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(LatLngBounds.builder().include(targetLatLng).include(chargerPos).build(), offsetLeft, offsetRight, offsetTop, offsetBottom);
                    map.moveCamera(update);
                }
            } catch (JSONException e) {
            }
        } else {
            // Empty marker data or any other order state simply removes the waiting route.
            clearOverlays2();
        }
    }

    @Override
    public void setCameraCallback(JsFunctionCallback callback) {
        cameraCallback = callback;
    }

    /**
     * Replaces the container's layout params with full-size params. Only status 1 uses the
     * "padding" object from naviParams: top and bottom are converted from standard units to
     * pixels, while left and right are used as given. Any other status gets zero margins.
     */
    public final void applyPadding(int currentOrderStatus) {
        overlayLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (currentOrderStatus == 1) {
            // These early returns, and a JSON error, skip setLayoutParams, so the container keeps
            // its previous params.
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

    /**
     * Besides storing the flag, finishes the current page whenever the page stack holds more than
     * one page, such as a declaration page still on top.
     */
    @Override
    public void setRouteCalculating(boolean b) {
        isRouteCalculating = b;
        ArrayList<PageRecord> pageStacks = PageRegistry.getPageStacks();
        if (pageStacks != null && pageStacks.size() > 1) {
            PageRegistry.getCurrentPage().finish();
        }
    }

    /**
     * Opens NaviDeclarePage with two listeners passed under bundle keys. Cancel reports an error
     * event only while navigation is active. Agree stores the agreement and then starts navigation
     * unless it is blocked. Both then report true to the bridge callback, if one is set.
     */
    public final void showNaviDeclare(final String params, final JsFunctionCallback callback) {
        EventLogger.log("dri-fullNavigatorsafe", "show", null);
        final NaviDeclarePage.DeclareListener cancelListener = new NaviDeclarePage.DeclareListener() {
            @Override
            public void onClick() {
                if (DriverNaviPage.this.naviActive) {
                    EventDispatcher.getInstance().dispatch("onNaviError", null);
                }
                EventLogger.log("dri-fullNavigatorsafe", "cancelClick", null);
                if (DriverNaviPage.accessBridgeCallback(DriverNaviPage.this) != null) {
                    DriverNaviPage.accessBridgeCallback(DriverNaviPage.this).callback(true);
                }
            }
        };
        final NaviDeclarePage.DeclareListener agreeListener = new NaviDeclarePage.DeclareListener() {
            @Override
            public void onClick() {
                // The agreement is stored before starting, so the next requestNavi skips this
                // page.
                DriverNaviPage.setAgreedDeclaration(true);

                EventLogger.log("dri-fullNavigatorsafe", "agreeClick", null);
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
        PageRegistry.getCurrentPage().startPage(NaviDeclarePage.class, params2);
    }

    
    @Override
    public void recalculate() {
        recalculateRoute();
    }

    /**
     * Built during field initialisation, so it receives whatever context holds at construction
     * time.
     */
    public final NightModeSettingPanel jsEventDispatcher = new NightModeSettingPanel(context);

    /**
     * Inflates a fresh settings view each call, binds the panel to it and shows it as layer 2 only
     * under MainMapActivity. The auto-dismiss timer starts in either case.
     */
    public void showNaviSetLayout() {
        naviSetView = LayoutInflater.from(context).inflate(R.layout.sctx_navi_set_layout, null);
        jsEventDispatcher.setRootView(naviSetView);
        jsEventDispatcher.initViews();
        Activity activity = AMapAppGlobal.getNewMapActivity();
        if (activity instanceof MainMapActivity) {
            ((MainMapActivity) activity).showLayer(2, naviSetView);
        }
        jsEventDispatcher.startAutoDismiss();
    }

    /**
     * Tears down in a fixed order: overlays, map mode, junction view, controller, markers, engine,
     * shared overlays, listeners, and then callbacks and cached state. completed is set last, so
     * later requestNavi calls return immediately.
     */
    @Override
    public void destroy(String source) {
        clearOverlays2();
        // The map mode is only reset to 0 while navigation is still running.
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
                // Concatenating with an empty string records this object's string form in the log.
                jsonCrashReplay.put("DriverRouteManager", "" + this);
                Analytics3.logString("sdk", "sdk_manager_destroy", jsonCrashReplay.toString());
            } catch (Exception e) {

            }


            // Listeners are detached before the controller is destroyed, so no callback reaches
            // this page during or after teardown.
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
            // Each marker is hidden, removed from the map and destroyed before the list is
            // cleared.
            for (Marker marker : markers) {
                marker.setVisible(false);
                marker.remove();
                marker.destroy();
            }
            markers.clear();
        }
        if (naviEngine != null) {
            // Navigation is stopped and both listeners are removed before the engine's static
            // destroy runs; the fields are then nulled so later calls skip this block.
            naviEngine.stopNavi();
            naviEngine.removeParallelRoadListener(parallelRoadListener);
            naviEngine.removeAMapNaviListener(naviListener);
            AMapNavi.destroy();
            parallelRoadListener = null;
            naviListener = null;
            naviCallbacks = null;
            naviEngine = null;
        }
        // The shared overlay store is kept only when keepOverlays is set.
        if (!keepOverlays) {
            OverlayManager.getInstance().reset();
        }
        OrderStateListenerManager.getInstance().removeListener(getCurrentId());
        NetworkReachability.removeNetworkChangeListener(networkStateListener);
        jsBridge = null;
        naviCallback = null;
        etaCallback = null;
        onInfoCallback = null;
        naviEventCallback = null;
        onRouteCallback = null;
        cameraCallback = null;
        gpsCallback = null;
        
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

    /**
     * Removing any pending message 1 first means repeated calls restart a single 60-second timer
     * instead of queuing several.
     */
    public void startTimeout() {
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, 60000L);
    }

    @Override
    public void clearEtaCallback() {
        etaCallback = null;
    }

    /**
     * Opens a script page with request code 99, passing the root view's result executor so the
     * result can come back. It does nothing unless there is a top page and the root view is an
     * AmapAjxView. pageAjxContext must be set.
     */
    public final void openAjxPage(String url, Object data) {
        PageView topPage = PageRegistry.getCurrentPage();
        AjxView ajxView = pageAjxContext.getDomTree().getRootView();
        if (topPage != null && ajxView instanceof AmapAjxView) {
            PageParams params = new PageParams();
            params.putString("url", url);
            params.putObject("jsData", data);
            params.putObject("resultExecutor", ((AmapAjxView) ajxView).getAjxFragmentResultExecutor());
            topPage.startPageForResult(Ajx3Page.class, params, 99);
        }
    }

    @Override
    public void setRouteCallback(JsFunctionCallback cp) {
        onRouteCallback = cp;
    }

    public void cancelTimeout() {
        uiHandler.removeMessages(1);
    }

    /**
     * While navigation is active, caches the junction and its flag and sends a type 5 message
     * carrying the flag. The real junction bitmap is drawn only for type "1" with a non-null
     * junction. The analytics event is logged even when navigation is inactive.
     */
    public void showCross(AMapNaviCross cross, String type) {
        if (naviActive) {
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
        Analytics3.logMap("sdk", "show_cross_img", log);
    }

    /**
     * Applies way points and the order's point data, then pushes the points to the controller and
     * rebuilds the route.
     */
    @Override
    public void updateWayPoints(List<Poi> wpList, JSONObject startPoint, boolean priorRecalc, String orderInfo) {
        try {
            // The start point's lon/lat becomes endPoi; an icon that loads updates the current end
            // marker and the overlay options used for later routes.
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
            // With priorRecalc set, orderInfo must be non-null. Unchanged order data uploads the
            // engine's current path when a refresh is needed; new data instead drops the current
            // order state from ignoredStates.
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
            // An AMapException thrown earlier skips these assignments, so lastOrderData and
            // wayPointList keep their previous values.
            lastOrderData = orderInfo;
            wayPointList = wpList;

            naviController.setRoutePoints(orderProperty, startPoi, endPoi, wayPointList);
            naviController.updateRoute();
        } catch (AMapException ex) {
        }
    }

    /**
     * While navigation is active, renders the lane info into a bitmap and sends a type 6 message
     * with the flag and size. Only type "1" with a bitmap shows the image and reports its width
     * and height in standard units; otherwise the image is cleared and 0 by 0 is sent.
     */
    public void showDriveWay(AMapLaneInfo laneInfo, String type) {
        if (naviActive) {
            this.currentLaneInfo = laneInfo;
            this.laneShowFlag = type;
            Bitmap driverWayBitmap = null;
            if (laneInfo != null) {
                DriveWayView driveWayView = new DriveWayView(context.getApplicationContext());
                driveWayView.loadDriveWayBitmap(laneInfo);
                // The view is converted to a bitmap through a descriptor, so the lane image can be
                // set directly on the shared drive-way view.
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
            Analytics3.logMap("sdk", "show_drive_way_img", log);
        }
    }
}
