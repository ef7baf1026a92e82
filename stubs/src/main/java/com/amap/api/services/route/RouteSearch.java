// Stand-in for the search SDK's com.amap.api.services.route.RouteSearch: a drive route through the asked points (straight legs), answered on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    /** Metres per second assumed for the duration (40 km/h). */
    private static final double SPEED = 40 / 3.6;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;
        private String extensions = "base";

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public int getMode() {
            return mode;
        }
    }

    public RouteSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The result is posted to the main thread with no network request, and the listener is read
     * only when the post runs, so one set in between still gets the answer; the real search asks
     * the online routing service in the background.
     */
    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            try {
                listener.onDriveRouteSearched(calculateDriveRoute(query), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                listener.onDriveRouteSearched(null, e.getErrorCode());
            }
        });
    }

    /**
     * Mode, avoid polygons, avoid road and extensions are ignored in this stub, so every query
     * gives one straight-leg path, while the real search uses them to pick and describe a road
     * route.
     */
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) throws AMapException {
        if (query == null || query.getFromAndTo() == null || !valid(query.getFromAndTo().getFrom()) || !valid(query.getFromAndTo().getTo())) {
            throw new AMapException("invalid parameter", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            for (LatLonPoint p : query.getPassedByPoints()) {
                if (!valid(p)) {
                    throw new AMapException("invalid parameter", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                }
                points.add(p);
            }
        }
        points.add(query.getFromAndTo().getTo());
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            distance += com.amap.api.maps.AMapUtils.calculateLineDistance(
                    new com.amap.api.maps.model.LatLng(points.get(i - 1).getLatitude(), points.get(i - 1).getLongitude()),
                    new com.amap.api.maps.model.LatLng(points.get(i).getLatitude(), points.get(i).getLongitude()));
        }
        DrivePath path = new DrivePath(points, (float) distance, Math.round(distance / SPEED));
        return new DriveRouteResult(query, Collections.singletonList(path));
    }

    private static boolean valid(LatLonPoint p) {
        return p != null && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180;
    }
}
