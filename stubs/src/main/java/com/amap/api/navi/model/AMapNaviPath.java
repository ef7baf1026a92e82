// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapNaviPath: a calculated drive path (steps between stops, links within steps).
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMapNaviPath {
    private final long pathId;
    private final NaviLatLng startPoint, endPoint;
    private final List<NaviLatLng> wayPoints;
    private final List<AMapNaviStep> steps;
    private final List<NaviLatLng> coordList = new ArrayList<>();
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(long pathId, NaviLatLng startPoint, NaviLatLng endPoint, List<NaviLatLng> wayPoints,
                        List<AMapNaviStep> steps, int speedMetresPerSecond) {
        this.pathId = pathId;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.wayPoints = wayPoints == null ? Collections.emptyList() : new ArrayList<>(wayPoints);
        this.steps = steps;
        int sum = 0;
        for (AMapNaviStep s : steps) {
            sum += s.getLength();
            for (AMapNaviLink l : s.getLinks()) {
                List<NaviLatLng> c = l.getCoords();
                coordList.addAll(coordList.isEmpty() ? c : c.subList(1, c.size()));
            }
        }
        this.allLength = sum;
        // In the SDK the path time comes from its route calculation, but this stub divides the
        // total length by one fixed speed of at least 1 m/s, so 12,000 m at 10 m/s gives 1,200 s.
        this.allTime = sum / Math.max(1, speedMetresPerSecond);
    }

    public long getPathid() {
        return pathId;
    }

    public NaviLatLng getStartPoint() {
        return startPoint;
    }

    public NaviLatLng getEndPoint() {
        return endPoint;
    }

    public List<NaviLatLng> getWayPoint() {
        return wayPoints;
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public int getAllLength() {
        return allLength;
    }

    /** No traffic data: an empty list. */
    public List<AMapTrafficStatus> getTrafficStatuses() {
        return new ArrayList<>();
    }

    /** No restriction data: none. */
    public AMapRestrictionInfo getRestrictionInfo() {
        return null;
    }

    public List<AMapNaviForbiddenInfo> getForbiddenInfos() {
        return new ArrayList<>();
    }

    public List<AMapNaviLimitInfo> getLimitInfos() {
        return new ArrayList<>();
    }
}
