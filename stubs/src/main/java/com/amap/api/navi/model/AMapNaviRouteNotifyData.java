// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapNaviRouteNotifyData: a notice about the route (closure, jam, reroute).
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
    private final int notifyType;
    private final String roadName, reason, subTitle;
    private final int distance;
    private final double latitude, longitude;
    private final boolean success;

    public AMapNaviRouteNotifyData(int notifyType, String roadName, String reason, String subTitle, int distance,
                                   double latitude, double longitude, boolean success) {
        this.notifyType = notifyType;
        this.roadName = roadName;
        this.reason = reason;
        this.subTitle = subTitle;
        this.distance = distance;
        this.latitude = latitude;
        this.longitude = longitude;
        this.success = success;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getReason() {
        return reason;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isSuccess() {
        return success;
    }
}
