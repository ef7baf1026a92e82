// Stand-in for the navigation SDK's com.amap.api.navi.AMapNavi: the navigation engine (straight-line routes between the given points, guidance from fed GPS fixes).
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.col._3nslsc.mj;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    /** Navigation types of startNavi. */
    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;
    /** Error codes of route calculation. */
    public static final int CALC_ROUTE_SUCCESS = 0;
    public static final int CALC_ROUTE_INVALID_PARAMS = 3;
    public static final int CALC_ROUTE_NO_START = 6;

    private static final int LINK_MAX_METRES = 500;
    private static final int ASSUMED_SPEED = 10;
    private static final int ARRIVAL_METRES = 30;
    private static volatile AMapNavi instance;

    private final Context context;
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ParallelRoadListener> parallelListeners = new CopyOnWriteArrayList<>();
    private final NaviSetting naviSetting = new NaviSetting();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile AMapNaviPath path;
    private volatile boolean useExtraGps;
    private volatile int naviType = -1;
    private volatile int nextVia;
    private volatile AMapNaviLocation lastLocation;
    private long nextPathId = 1;
    private int parallelFlag;

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        if (instance == null) {
            synchronized (AMapNavi.class) {
                if (instance == null) {
                    instance = new AMapNavi(context);
                }
            }
        }
        return instance;
    }

    public static void setApiKey(Context context, String key) {
        mj.setKey(key);
    }

    public static String getVersion() {
        // Returns a fixed string in this stub, whereas the SDK reports the version of the
        // navigation library in use.
        return "10.0.800-standin";
    }

    public NaviSetting getNaviSetting() {
        return naviSetting;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void addParallelRoadListener(ParallelRoadListener listener) {
        if (listener != null && !parallelListeners.contains(listener)) {
            parallelListeners.add(listener);
        }
    }

    public void removeParallelRoadListener(ParallelRoadListener listener) {
        parallelListeners.remove(listener);
    }

    /** Switches between main road (0/1) and side road (2); listeners hear the new status. */
    public void switchParallelRoad(int type) {
        parallelFlag = type;
        AMapNaviParallelRoadStatus status = new AMapNaviParallelRoadStatus(type, 0);
        for (ParallelRoadListener l : parallelListeners) {
            l.notifyParallelRoad(status);
        }
        for (AMapNaviListener l : listeners) {
            l.notifyParallelRoad(type);
        }
    }

    public void setIsUseExtraGPSData(boolean use) {
        useExtraGps = use;
    }

    /**
     * Calculates a drive route from the first start point through the way points to the first end
     * point (the last GPS fix when no start is given). Listeners hear the result on the main thread.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        // The strategy argument is ignored in this stub; the SDK uses it to pick route preferences
        // such as avoiding congestion or tolls.
        NaviLatLng start = from != null && !from.isEmpty() ? from.get(0) : lastLocation != null ? lastLocation.getCoord() : null;
        NaviLatLng end = to != null && !to.isEmpty() ? to.get(0) : null;
        int error = CALC_ROUTE_SUCCESS;
        if (start == null) {
            error = CALC_ROUTE_NO_START;
        } else if (!valid(start) || end == null || !valid(end)) {
            error = CALC_ROUTE_INVALID_PARAMS;
        } else if (wayPoints != null) {
            for (NaviLatLng p : wayPoints) {
                if (!valid(p)) {
                    error = CALC_ROUTE_INVALID_PARAMS;
                }
            }
        }
        final int code = error;
        final AMapNaviPath built = code == CALC_ROUTE_SUCCESS ? build(start, end, wayPoints) : null;
        main.post(() -> {
            if (built == null) {
                AMapCalcRouteResult result = new AMapCalcRouteResult(code, code == CALC_ROUTE_NO_START ? "no start point" : "invalid points", 1, new int[0]);
                for (AMapNaviListener l : listeners) {
                    l.onCalculateRouteFailure(code);
                    l.onCalculateRouteFailure(result);
                }
                return;
            }
            path = built;
            nextVia = 0;
            int[] ids = {(int) built.getPathid()};
            AMapCalcRouteResult result = new AMapCalcRouteResult(CALC_ROUTE_SUCCESS, "", 1, ids);
            for (AMapNaviListener l : listeners) {
                l.onCalculateRouteSuccess(ids);
                l.onCalculateRouteSuccess(result);
                l.onUpdateNaviPath();
            }
        });
        return code == CALC_ROUTE_SUCCESS;
    }

    private static boolean valid(NaviLatLng p) {
        return p != null && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180
                && !(p.getLatitude() == 0 && p.getLongitude() == 0);
    }

    private synchronized AMapNaviPath build(NaviLatLng start, NaviLatLng end, List<NaviLatLng> wayPoints) {
        long pathId = nextPathId++;
        List<NaviLatLng> stops = new ArrayList<>();
        stops.add(start);
        if (wayPoints != null) {
            stops.addAll(wayPoints);
        }
        stops.add(end);
        List<AMapNaviStep> steps = new ArrayList<>();
        long linkId = pathId * 100000;
        for (int i = 0; i + 1 < stops.size(); i++) {
            NaviLatLng a = stops.get(i), b = stops.get(i + 1);
            double legLength = distance(a, b);
            // Unlike the SDK, whose links follow the road network, each straight leg is cut into
            // equal links of at most LINK_MAX_METRES: a 1,200 m leg gives ceil(2.4) = 3 links of
            // 400 m.
            int parts = Math.max(1, (int) Math.ceil(legLength / LINK_MAX_METRES));
            List<AMapNaviLink> links = new ArrayList<>();
            for (int k = 0; k < parts; k++) {
                NaviLatLng p = lerp(a, b, k / (double) parts), q = lerp(a, b, (k + 1) / (double) parts);
                List<NaviLatLng> coords = new ArrayList<>();
                coords.add(p);
                coords.add(q);
                links.add(new AMapNaviLink(linkId++, (int) Math.round(distance(p, q)), coords));
            }
            steps.add(new AMapNaviStep(links));
        }
        return new AMapNaviPath(pathId, start, end, wayPoints, steps, ASSUMED_SPEED);
    }

    private static NaviLatLng lerp(NaviLatLng a, NaviLatLng b, double f) {
        return new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
    }

    static double distance(NaviLatLng a, NaviLatLng b) {
        return com.amap.api.maps.AMapUtils.calculateLineDistance(
                new com.amap.api.maps.model.LatLng(a.getLatitude(), a.getLongitude()),
                new com.amap.api.maps.model.LatLng(b.getLatitude(), b.getLongitude()));
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    /**
     * Only the current path is returned here, while the SDK returns every route of a multi-route
     * calculation.
     */
    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
        AMapNaviPath current = path;
        if (current != null) {
            paths.put((int) current.getPathid(), current);
        }
        return paths;
    }

    /**
     * This stub only records the type and tells listeners: in EmulatorNaviMode no simulated drive
     * moves the car and onEndEmulatorNavi is never sent, and in either mode guidance comes only
     * from fixes passed to setExtraGPSData, not from the device GPS as in the SDK.
     */
    public boolean startNavi(int type) {
        if (path == null) {
            return false;
        }
        naviType = type;
        for (AMapNaviListener l : listeners) {
            l.onStartNavi(type);
        }
        return true;
    }

    public void stopNavi() {
        boolean wasNavigating = naviType != -1;
        naviType = -1;
        if (wasNavigating) {
            for (AMapNaviListener l : listeners) {
                l.onStopNavi();
            }
        }
    }

    /**
     * Does nothing in this stub; the SDK stops the voice broadcast in progress.
     */
    public void stopSpeak() {
    }

    /**
     * Feeds a position fix: type 1 is WGS-84 (converted to the map's GCJ-02), type 2 is GCJ-02.
     * Ignored unless setIsUseExtraGPSData(true). While navigating, listeners get the guidance.
     */
    public void setExtraGPSData(int type, Location location) {
        if (!useExtraGps || location == null) {
            return;
        }
        double lat = location.getLatitude(), lon = location.getLongitude();
        if (type == 1) {
            double[] gcj = com.amap.api.col._3nslsc.Gcj02.fromWgs84(lat, lon);
            lat = gcj[0];
            lon = gcj[1];
        }
        AMapNaviLocation fix = new AMapNaviLocation(new NaviLatLng(lat, lon), location.getSpeed() * 3.6f,
                location.getBearing(), location.getAccuracy(), location.getTime() != 0 ? location.getTime() : System.currentTimeMillis());
        lastLocation = fix;
        for (AMapNaviListener l : listeners) {
            l.onLocationChange(fix);
        }
        AMapNaviPath current = path;
        if (naviType == -1 || current == null) {
            return;
        }
        guide(current, fix);
    }

    /**
     * Unlike the SDK's engine, this never reroutes when the car strays: each fix snaps to the
     * nearest link however far away it is, and no voice text, lane or camera callbacks are sent.
     */
    private void guide(AMapNaviPath p, AMapNaviLocation fix) {
        NaviLatLng at = fix.getCoord();
        // nearest link of the path
        int bestStep = 0, bestLink = 0, globalLink = 0, bestGlobal = 0;
        double bestDistance = Double.MAX_VALUE, bestAlong = 0;
        List<AMapNaviStep> steps = p.getSteps();
        for (int s = 0; s < steps.size(); s++) {
            List<AMapNaviLink> links = steps.get(s).getLinks();
            for (int k = 0; k < links.size(); k++) {
                List<NaviLatLng> c = links.get(k).getCoords();
                double[] proj = project(c.get(0), c.get(1), at);
                double d = distance(new NaviLatLng(proj[0], proj[1]), at);
                if (d < bestDistance) {
                    bestDistance = d;
                    bestStep = s;
                    bestLink = k;
                    bestAlong = proj[2] * links.get(k).getLength();
                    bestGlobal = globalLink;
                }
                globalLink++;
            }
        }
        // metres from the start of the path to the car, and to the end of every step
        double travelled = 0;
        double[] stepEnds = new double[steps.size()];
        double acc = 0;
        for (int s = 0; s < steps.size(); s++) {
            List<AMapNaviLink> links = steps.get(s).getLinks();
            for (int k = 0; k < links.size(); k++) {
                if (s == bestStep && k == bestLink) {
                    travelled = acc + bestAlong;
                }
                acc += links.get(k).getLength();
            }
            stepEnds[s] = acc;
        }
        // Times are distance over the fix speed in m/s, floored at ASSUMED_SPEED, not the SDK's
        // own estimate: 3,000 m left at 36 km/h (10 m/s) gives 300 s.
        int speed = Math.max(ASSUMED_SPEED, Math.round(fix.getSpeed() / 3.6f));
        int remain = (int) Math.max(0, Math.round(acc - travelled));
        List<AMapNaviToViaInfo> vias = new ArrayList<>();
        int viaCount = steps.size() - 1;
        // a via point is reached when the car comes within the arrival distance of it along the path
        while (nextVia < viaCount && stepEnds[nextVia] - travelled <= ARRIVAL_METRES) {
            int reached = nextVia++;
            for (AMapNaviListener l : listeners) {
                l.onArrivedWayPoint(reached);
            }
        }
        for (int v = nextVia; v < viaCount; v++) {
            int d = (int) Math.max(0, Math.round(stepEnds[v] - travelled));
            vias.add(new AMapNaviToViaInfo(v, d, d / speed, 0));
        }
        int stepRemain = (int) Math.max(0, Math.round(stepEnds[bestStep] - travelled));
        int icon = bestStep == steps.size() - 1 ? 15 : 10;
        NaviInfo info = new NaviInfo(p.getPathid(), bestStep, bestGlobal, remain, remain / speed, stepRemain, icon, "", "",
                vias.toArray(new AMapNaviToViaInfo[0]));
        for (AMapNaviListener l : listeners) {
            l.onNaviInfoUpdate(info);
            l.onInnerNaviInfoUpdate(new InnerNaviInfo[]{new InnerNaviInfo(p.getPathid(), bestStep, bestGlobal)});
        }
        if (remain <= ARRIVAL_METRES) {
            naviType = -1;
            for (AMapNaviListener l : listeners) {
                l.onArriveDestination();
            }
        }
    }

    /** Projection of p on segment a-b (flat locally): {lat, lon, fraction}. */
    private static double[] project(NaviLatLng a, NaviLatLng b, NaviLatLng p) {
        double k = Math.cos(Math.toRadians(a.getLatitude()));
        double ax = a.getLongitude() * k, ay = a.getLatitude(), bx = b.getLongitude() * k, by = b.getLatitude();
        double px = p.getLongitude() * k, py = p.getLatitude();
        double dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len));
        return new double[]{ay + t * dy, (ax + t * dx) / k, t};
    }

    /** Like the SDK's: ends the navigation of the shared instance and drops it. */
    public static void destroy() {
        AMapNavi navi;
        synchronized (AMapNavi.class) {
            navi = instance;
            instance = null;
        }
        if (navi == null) {
            return;
        }
        navi.stopNavi();
        navi.listeners.clear();
        navi.parallelListeners.clear();
        navi.path = null;
    }
}
