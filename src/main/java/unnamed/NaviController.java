/*
 * Keeps one order's points (start, end, way points) and the car position, and draws them on the
 * AMap map as markers and a polyline. createOrder or setRoutePoints store the points,
 * updatePosition records the car and marks nearby way points as passed, and refresh redraws
 * everything from that stored state. routePoints builds the single ordered point list that
 * drawing, camera fitting, the route callback and the navigation engine all share. Nothing is
 * drawn until a map is bound and updateRoute or setRouteEnabled(true) has run; after destroy,
 * refresh does nothing and updateRoute throws. setNaviMode(1) starts the driver-side managers and
 * asks the engine for a route, starting GPS navigation when one is found.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.WayPointInfo;
import com.amap.sctx.core.statistic.StatisticReporter;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaInfoListener;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaOptions;
import com.amap.sctx.driver.forbidparkingarea.core.ForbidParkingAreaManager;
import com.amap.sctx.driver.forbidparkingarea.core.NaviListenerBase;
import com.amap.sctx.driver.historyaccident.core.HistoryAccidentManager;
import com.amap.sctx.request.waypoints.upload.TrackRefreshRequest;
import com.amap.sctx.request.waypoints.upload.UploadParams;
import com.amap.sctx.utils.CloudUtil;
import com.amap.sctx.utils.TaskExecutor2;
import com.amap.sctx.trace.SCTXTraceLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The driver's shared-route controller of one order on the navigation map: the order (start,
 * end, way points), its markers (start, end, car, way points), the route line through them, the
 * order state (1 to pick-up, 2 waiting, 3 in service, 4 done), camera fitting, and the callbacks
 * of the route (status, selected route, forbidden parking areas).
 */
public class NaviController {
    private final Context context;
    private final RouteOverlayOptions options;
    private final boolean showOverlay;
    private MapModeManager mapModeManager;
    private AMap map;

    private OrderProperty orderProperty;
    private LatLng start;
    private LatLng end;
    private LatLng carPosition;
    /**
     * Kept in the order given; getRemainingWayPoints and routePoints follow this order.
     */
    private final List<WayPointInfo> wayPoints = new ArrayList<>();
    /**
     * Positions, not WayPointInfo objects, so a way point counts as passed by its coordinate
     * through contains.
     */
    private final List<LatLng> passedWayPoints = new ArrayList<>();
    /**
     * Always a list, never null: setTraceLocations swaps null for an empty list.
     */
    private List<SCTXTraceLocation> traceLocations = Collections.emptyList();

    private Marker startMarker;
    private Marker endMarker;
    private Marker carMarker;
    private final List<Marker> wayPointMarkers = new ArrayList<>();
    private Polyline routeLine;
    /**
     * Each group holds the markers of the latest refresh and keeps its own visibility across
     * redraws.
     */
    private final OverlayGroup taxiOverlay = new OverlayGroup();
    private final OverlayGroup wayPointOverlay = new OverlayGroup();
    private final OverlayGroup carOverlay = new OverlayGroup();

    /**
     * 1 and 2 (and any value up to 2) keep the start marker and route the line through the start;
     * 3 and 4 drop it.
     */
    private int orderState;
    /**
     * refresh draws nothing while this is false; updateRoute sets it.
     */
    private boolean routeEnabled;
    private boolean multipleRouteNaviMode;
    private boolean noParkingEnabled;
    private boolean showWaiting;
    private int waitingMode;
    private int etaMode;
    private int routeStrategy;
    private long requestDelayMillis;
    private int cameraIndex;
    private boolean cameraLevelEnabled = true;
    private int cameraLevel;
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    private ForbidParkingAreaInfoListener forbidParkingListener;
    private DriverRouteManager.DriverRouteCallback driverRouteCallback;
    private DriverRouteManager.OnSelectRouteListener selectRouteListener;
    private DriverRouteManager.DriverRouteCallback routeListener;
    private DriverRouteManager.OnSelectRouteListener statusListener;
    private boolean destroyed;
    private int naviMode;
    private ForbidParkingAreaManager forbidParkingManager;
    private HistoryAccidentManager historyAccidentManager;

    /** A set of markers shown or hidden together (taxi, way points, car). */
    public static class OverlayGroup {
        private final List<Marker> markers = new ArrayList<>();
        private boolean visible = true;

        /**
         * Replaces the group's contents, skipping nulls, and gives each new marker the group's
         * stored visibility, so a hidden group stays hidden when refresh creates fresh markers.
         */
        void set(Marker... list) {
            markers.clear();
            for (Marker m : list) {
                if (m != null) {
                    markers.add(m);
                    m.setVisible(visible);
                }
            }
        }

        void set(List<Marker> list) {
            set(list.toArray(new Marker[0]));
        }

        public void setVisible(boolean visible) {
            // Stored first so markers added by a later set inherit it.
            this.visible = visible;
            for (Marker m : markers) {
                m.setVisible(visible);
            }
        }

        public boolean isVisible() {
            return visible;
        }
    }

    public NaviController(MapModeManager mapModeManager, Context context, RouteOverlayOptions options, boolean showOverlay) {
        this.context = context;
        this.options = options;
        this.showOverlay = showOverlay;
        bindMapModeManager(mapModeManager);
        CloudUtil.init(context, false); // the SDK's cloud log settings
    }

    /** The navigation map the order is drawn on. */
    public void bindMapModeManager(MapModeManager mapModeManager) {
        this.mapModeManager = mapModeManager;
        // A manager without a map leaves map null, and each drawing method then returns early.
        this.map = mapModeManager == null ? null : mapModeManager.getAMap();
        // An adapter set before the map was bound is applied now.
        if (map != null && infoWindowAdapter != null) {
            map.setInfoWindowAdapter(infoWindowAdapter);
        }
    }

    /** A new order: its start, end and passengers' way points; drawn at once. */
    public void createOrder(OrderProperty orderProperty, Poi startPoi, Poi endPoi, List<Poi> wayPointList) throws AMapException {
        // Throws before anything is stored when the order has no id; otherwise the state resets to
        // 1 and updateRoute enables drawing.
        setRoutePoints(orderProperty, startPoi, endPoi, wayPointList);
        orderState = 1;
        updateRoute();
    }

    public void updateOrder(OrderProperty orderProperty) throws AMapException {
        // Checked before assignment, so a refused order leaves the previous one in place.
        checkOrder(orderProperty);
        this.orderProperty = orderProperty;
        refresh();
    }

    public OrderProperty getOrderProperty() {
        return orderProperty;
    }

    /** An order needs its id; the SDK refuses one without. */
    private static void checkOrder(OrderProperty orderProperty) throws AMapException {
        // A null order, a null id and an empty id are all refused.
        if (orderProperty == null || orderProperty.getOrderId() == null || orderProperty.getOrderId().isEmpty()) {
            throw new AMapException("order without id");
        }
    }

    public void setRoutePoints(OrderProperty orderProperty, Poi startPoi, Poi endPoi, List<Poi> wayPointList) throws AMapException {
        checkOrder(orderProperty);
        this.orderProperty = orderProperty;
        this.start = startPoi == null ? null : startPoi.getCoordinate();
        this.end = endPoi == null ? null : endPoi.getCoordinate();
        wayPoints.clear();
        // Passed points are cleared with the way points, so a new order starts with none passed.
        passedWayPoints.clear();
        if (wayPointList != null) {
            for (Poi poi : wayPointList) {
                wayPoints.add(new WayPointInfo(0, poi.getPoiId(), poi.getCoordinate()));
            }
        }
    }

    public void setWayPoints(List<WayPointInfo> list) {
        // passedWayPoints is kept, so a way point sent again at an already passed position stays
        // hidden.
        wayPoints.clear();
        if (list != null) {
            wayPoints.addAll(list);
        }
        refresh();
        // The redraw comes first; the upload then sends the remaining way points as they stand
        // now.
        refreshTrack();
    }

    /** The order's changed stops go to the shared-route server (track refresh), off the main thread. */
    private void refreshTrack() {
        // Without an order there is no id to send, so nothing is uploaded.
        if (orderProperty == null) {
            return;
        }
        final UploadParams.RequestData data = new UploadParams.RequestData();
        data.orderId = orderProperty.getOrderId();
        data.viaPoints = getRemainingWayPoints();
        data.startEnd = new ArrayList<>();
        // A null start or end is skipped, so startEnd holds zero, one or two points.
        for (LatLng p : new LatLng[]{start, end}) {
            if (p != null) {
                data.startEnd.add(p);
            }
        }
        // The request runs on the shared executor; any failure is only logged and never reaches
        // the caller.
        TaskExecutor2.getInstance().execute(() -> {
            try {
                new TrackRefreshRequest(context, new UploadParams(data)).makeRequest();
            } catch (Throwable e) {
                AppLog.e("NaviController", "track refresh: " + e);
            }
        });
    }

    /** The way points not reached yet, in order. */
    public List<LatLng> getRemainingWayPoints() {
        List<LatLng> points = new ArrayList<>();
        for (WayPointInfo w : wayPoints) {
            // Two way points at the same position are both dropped once either is passed.
            if (!passedWayPoints.contains(w.getPosition())) {
                points.add(w.getPosition());
            }
        }
        return points;
    }

    /** 1 to pick-up, 2 waiting for the passenger, 3 in service, 4 done. */
    public void setOrderState(int state) {
        this.orderState = state;
        // Reported together with the last known car position, which may be null.
        if (orderProperty != null) {
            StatisticReporter.reportOrderStatus(context, orderProperty.getOrderId(), orderProperty.getOrderType(), carPosition, "setOrderState", state);
        }
        if (forbidParkingManager != null) {
            // A running forbidden-parking manager follows the new state; without navigation there
            // is none.
            forbidParkingManager.setCurrentStatus(state);
        }
        refresh();
    }

    public int getOrderState() {
        return orderState;
    }

    /** The car moved: its marker follows; a way point within 50 m counts as passed. */
    public void updatePosition(LatLng position) {
        this.carPosition = position;
        for (WayPointInfo w : wayPoints) {
            LatLng p = w.getPosition();
            // The contains check makes each position fire the callback once only; for example, a
            // car 30 m from a way point marks it passed, while one 60 m away does not.
            if (p != null && position != null && !passedWayPoints.contains(p) && distance(p, position) < 50) {
                passedWayPoints.add(p);
                if (driverRouteCallback != null) {
                    driverRouteCallback.onArriveWayPoint(w);
                }
            }
        }
    }

    /** Draws the order again (markers and line) for the state and positions it has now. */
    public void refresh() {
        // Without a map, after destroy, or before the route is enabled, nothing is drawn.
        if (map == null || destroyed || !routeEnabled) {
            return;
        }
        // Passing null for the position removes the start marker, so it disappears from state 3
        // on.
        startMarker = place(startMarker, orderState <= 2 ? start : null, options == null ? null : options.getStartPointIcon());
        endMarker = place(endMarker, end, options == null ? null : options.getEndPointIcon());
        carMarker = place(carMarker, carPosition, options == null ? null : options.getCarIcon());
        // Way-point markers are rebuilt every time, so a passed point loses its marker on the next
        // refresh.
        for (Marker m : wayPointMarkers) {
            m.remove();
        }
        wayPointMarkers.clear();
        for (LatLng p : getRemainingWayPoints()) {
            Marker m = place(null, p, options == null ? null : options.getNormalWayPointDescriptor());
            if (m != null) {
                wayPointMarkers.add(m);
            }
        }
        // The groups are set after the markers are replaced so they never hold removed markers.
        taxiOverlay.set(startMarker, endMarker);
        wayPointOverlay.set(wayPointMarkers);
        carOverlay.set(carMarker);
        List<LatLng> line = routePoints();
        // The old line goes even when no new one is drawn, so a list of fewer than two points
        // leaves no line.
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        // With showOverlay false only the markers are drawn; the width falls back to 20 when the
        // options are missing or give 0 or less.
        if (showOverlay && line.size() >= 2) {
            routeLine = map.addPolyline(new PolylineOptions().addAll(line)
                    .width(options == null || options.getRouteLineWidth() <= 0 ? 20 : options.getRouteLineWidth()));
        }
    }

    /** Calculates the route through the order's points again and draws it. */
    public void updateRoute() throws AMapException {
        if (destroyed) {
            // A destroyed controller refuses instead of silently drawing nothing.
            throw new AMapException("controller destroyed");
        }
        routeEnabled = true;
        refresh();
        if (driverRouteCallback != null) {
            List<LatLng> line = routePoints();
            // No engine runs here: success only means there are at least two points, and the
            // single id reported is the point list's hashCode.
            if (line.size() >= 2) {
                driverRouteCallback.onCalculateRouteSuccess(new int[]{line.hashCode()});
            } else {
                driverRouteCallback.onCalculateRouteFailure();
            }
        }
    }

    /**
     * From the car (or the start without one), then the start while the state is 2 or lower, then
     * the unpassed way points, then the end. For example, state 1 with car C, start S, way point W
     * and end E gives C, S, W, E; state 3 gives C, W, E.
     */
    private List<LatLng> routePoints() {
        List<LatLng> line = new ArrayList<>();
        LatLng from = carPosition != null ? carPosition : start;
        if (from != null) {
            line.add(from);
        }
        // The identity test skips the start when it already heads the list because there is no
        // car.
        if (orderState <= 2 && start != null && from != start) {
            line.add(start);
        }
        line.addAll(getRemainingWayPoints());
        if (end != null) {
            line.add(end);
        }
        return line;
    }

    /**
     * Callers must store the return value: a null position removes the marker and yields null, a
     * missing or removed marker is recreated, and otherwise the existing one is moved. A null icon
     * leaves the map's default.
     */
    private Marker place(Marker marker, LatLng position, com.amap.api.maps.model.BitmapDescriptor icon) {
        if (position == null) {
            if (marker != null) {
                marker.remove();
            }
            return null;
        }
        if (marker == null || marker.isRemoved()) {
            MarkerOptions o = new MarkerOptions().position(position);
            if (icon != null) {
                o.icon(icon);
            }
            return map.addMarker(o);
        }
        marker.setPosition(position);
        return marker;
    }

    private static double distance(LatLng a, LatLng b) {
        // Flat-earth approximation with a 6371000 m radius, scaling longitude by the cosine of the
        // mean latitude; a latitude gap of 0.0005 degrees gives about 55.6 m.
        double lat = Math.toRadians((a.latitude + b.latitude) / 2);
        double dx = Math.toRadians(b.longitude - a.longitude) * Math.cos(lat);
        double dy = Math.toRadians(b.latitude - a.latitude);
        return 6371000 * Math.sqrt(dx * dx + dy * dy);
    }

    /** Fits the camera to the order's points inside the padding. */
    public void zoomToSpan() {
        // Uses the same points as the route line, even when showOverlay keeps the line hidden.
        List<LatLng> line = routePoints();
        if (map == null || line.isEmpty()) {
            return;
        }
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (LatLng p : line) {
            b.include(p);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(b.build(), paddingLeft, paddingRight, paddingTop, paddingBottom));
    }

    public void setNaviPadding(int left, int right, int top, int bottom) {
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;
    }

    /** A fixed zoom level for the camera while enabled; a disabled level leaves the camera alone. */
    public void setCameraLevel(int level) {
        this.cameraLevel = level;
        // A level of 0 or less, or a disabled level, is only stored and does not move the camera.
        if (cameraLevelEnabled && map != null && level > 0) {
            map.moveCamera(CameraUpdateFactory.zoomTo(level));
        }
    }

    public void setCameraLevelEnabled(boolean enabled) {
        this.cameraLevelEnabled = enabled;
    }

    public void setCameraIndex(int index) {
        this.cameraIndex = index;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public Marker getStartMarker() {
        return startMarker;
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public OverlayGroup getTaxiOverlay() {
        return taxiOverlay;
    }

    public OverlayGroup getWayPointOverlay() {
        return wayPointOverlay;
    }

    public OverlayGroup getCarOverlay() {
        return carOverlay;
    }

    public void setTraceLocations(List<SCTXTraceLocation> locations) {
        // A copy, so the caller's later changes to its list do not reach this controller.
        this.traceLocations = locations == null ? Collections.<SCTXTraceLocation>emptyList() : new ArrayList<>(locations);
    }

    public List<SCTXTraceLocation> getTraceLocations() {
        return traceLocations;
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
        if (map != null) {
            map.setInfoWindowAdapter(adapter);
        }
    }

    public void setForbidParkingListener(ForbidParkingAreaInfoListener listener) {
        this.forbidParkingListener = listener;
    }

    public void setNoParkingEnabled(boolean enabled) {
        this.noParkingEnabled = enabled;
    }

    public void setMultipleRouteNaviMode(boolean enabled) {
        this.multipleRouteNaviMode = enabled;
    }

    public boolean isMultipleRouteNaviMode() {
        return multipleRouteNaviMode;
    }

    public void setRouteEnabled(boolean enabled) {
        this.routeEnabled = enabled;
    }

    public void setOnSelectRouteListener(DriverRouteManager.OnSelectRouteListener listener) {
        this.selectRouteListener = listener;
    }

    public void setDriverRouteCallback(DriverRouteManager.DriverRouteCallback callback) {
        this.driverRouteCallback = callback;
    }

    public void setRouteListener(DriverRouteManager.DriverRouteCallback listener) {
        this.routeListener = listener;
    }

    public void setStatusListener(DriverRouteManager.OnSelectRouteListener listener) {
        this.statusListener = listener;
    }

    /** 1: wait at the start with a countdown; 2: no waiting view. */
    public void setWaitingMode(int mode) {
        this.waitingMode = mode;
    }

    public void setShowWaiting(boolean show) {
        this.showWaiting = show;
    }

    public void setEtaMode(Context context, int mode) {
        this.etaMode = mode;
    }

    public int getEtaMode() {
        return etaMode;
    }

    public void setRouteStrategy(int strategy) {
        this.routeStrategy = strategy;
    }

    public void setRequestDelay(long millis) {
        this.requestDelayMillis = millis;
    }

    public void destroy() {
        destroyed = true;
        // Markers and the line are removed from the map; the destroyed flag then keeps refresh
        // from adding new ones.
        for (Marker m : new Marker[]{startMarker, endMarker, carMarker}) {
            if (m != null) {
                m.remove();
            }
        }
        for (Marker m : wayPointMarkers) {
            m.remove();
        }
        wayPointMarkers.clear();
        if (routeLine != null) {
            routeLine.remove();
        }
        // Without the callback, updatePosition stops reporting arrivals.
        driverRouteCallback = null;
        selectRouteListener = null;
        stopDriverParts();
    }

    /**
     * Navigation starts: like the SDK's driver side, forbidden parking areas near the next stop
     * are asked for and drawn while no-parking is on, and history accidents follow the route.
     */
    private void startDriverParts(AMapNavi engine) {
        // Stops any earlier managers first, so two never run at once.
        stopDriverParts();
        historyAccidentManager = new HistoryAccidentManager(context, engine);
        historyAccidentManager.setOrderProperty(orderProperty);
        historyAccidentManager.setNavType(1);
        // Read only here, so changing no-parking during navigation takes effect at the next start.
        if (noParkingEnabled) {
            forbidParkingManager = new ForbidParkingAreaManager(context, map, engine);
            forbidParkingManager.setListener(forbidParkingListener);
            forbidParkingManager.setOptions(new ForbidParkingAreaOptions().setDrawAble(true));
            forbidParkingManager.setOrderProperty(orderProperty);
            forbidParkingManager.setCurrentStatus(orderState);
            forbidParkingManager.setEnabled(true);
        }
    }

    private void stopDriverParts() {
        if (forbidParkingManager != null) {
            forbidParkingManager.destroy();
            forbidParkingManager = null;
        }
        if (historyAccidentManager != null) {
            historyAccidentManager.destroy();
            historyAccidentManager = null;
        }
    }

    /** 0 route only, 1 navigating: the engine guides along the order's route (GPS, type 1). */
    public void setNaviMode(int mode) {
        this.naviMode = mode;
        final AMapNavi engine = engine();
        // Any other mode, or a missing engine, is only stored.
        if (mode == 1 && engine != null) {
            startDriverParts(engine);
            // navigation starts once the engine has the route; a refused calculation starts none
            AMapNaviListener startOnRoute = new NaviListenerBase() {
                @Override
                public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
                    // The listener removes itself on either result, so one calculation starts
                    // navigation at most once.
                    engine.removeAMapNaviListener(this);
                    engine.startNavi(1);
                }

                @Override
                public void onCalculateRouteFailure(AMapCalcRouteResult result) {
                    engine.removeAMapNaviListener(this);
                }
            };
            engine.addAMapNaviListener(startOnRoute);
            // Fewer than two points or a refused request means no result will arrive, so the
            // listener is removed now and a later calculation cannot start navigation.
            if (!calculate(engine)) {
                engine.removeAMapNaviListener(startOnRoute);
            }
        }
    }

    private AMapNavi engine() {
        try {
            // Null when the engine cannot be created; setNaviMode then does nothing more.
            return AMapNavi.getInstance(context);
        } catch (AMapException e) {
            return null;
        }
    }

    /** The engine calculates the drive route from the car (or the start) through the way points to the end. */
    private boolean calculate(AMapNavi engine) {
        // The first point becomes the origin, the last the destination, and every point between
        // them a via point; for example car, start, W and end give origin car, via start and W,
        // and destination end.
        List<LatLng> line = routePoints();
        if (line.size() < 2) {
            return false;
        }
        List<NaviLatLng> from = new ArrayList<>();
        List<NaviLatLng> to = new ArrayList<>();
        List<NaviLatLng> via = new ArrayList<>();
        from.add(new NaviLatLng(line.get(0).latitude, line.get(0).longitude));
        LatLng last = line.get(line.size() - 1);
        to.add(new NaviLatLng(last.latitude, last.longitude));
        for (LatLng p : line.subList(1, line.size() - 1)) {
            via.add(new NaviLatLng(p.latitude, p.longitude));
        }
        return engine.calculateDriveRoute(from, to, via, routeStrategy);
    }

    public int getNaviMode() {
        return naviMode;
    }
}
