// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapNaviCameraInfo: a speed camera ahead.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
    private final int cameraType, cameraSpeed, cameraDistance, distance, averageSpeed, intervalRemainDistance, reasonableSpeedInRemainDist;
    private final double x, y;

    public AMapNaviCameraInfo(int cameraType, int cameraSpeed, int cameraDistance, int distance, int averageSpeed,
                              int intervalRemainDistance, int reasonableSpeedInRemainDist, double x, double y) {
        this.cameraType = cameraType;
        this.cameraSpeed = cameraSpeed;
        this.cameraDistance = cameraDistance;
        this.distance = distance;
        this.averageSpeed = averageSpeed;
        this.intervalRemainDistance = intervalRemainDistance;
        this.reasonableSpeedInRemainDist = reasonableSpeedInRemainDist;
        this.x = x;
        this.y = y;
    }

    public int getCameraType() {
        return cameraType;
    }

    public int getCameraSpeed() {
        return cameraSpeed;
    }

    public int getCameraDistance() {
        return cameraDistance;
    }

    public int getDistance() {
        return distance;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getIntervalRemainDistance() {
        return intervalRemainDistance;
    }

    public int getReasonableSpeedInRemainDist() {
        return reasonableSpeedInRemainDist;
    }

    /** Longitude. */
    public double getX() {
        return x;
    }

    /** Latitude. */
    public double getY() {
        return y;
    }
}
