// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapNaviToViaInfo: distance and time to a via point.
package com.amap.api.navi.model;

public class AMapNaviToViaInfo {
    private final int viaIndex;
    private final int distance;
    private final int time;
    private final int trafficLightNum;

    public AMapNaviToViaInfo(int viaIndex, int distance, int time, int trafficLightNum) {
        this.viaIndex = viaIndex;
        this.distance = distance;
        this.time = time;
        this.trafficLightNum = trafficLightNum;
    }

    public int getViaIndex() {
        return viaIndex;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }

    public int getTrafficlightNum() {
        return trafficLightNum;
    }
}
