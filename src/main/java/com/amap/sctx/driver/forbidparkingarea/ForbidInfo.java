/*
 * Holds one forbidden-parking area: its time, its type and the points that outline it.
 */
package com.amap.sctx.driver.forbidparkingarea;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class ForbidInfo {
    private long forbidTime;

    /**
     * The shape's points, stored exactly as set.
     */
    private List<LatLng> points;

    private int forbidType;

    public long getForbidTime() {
        return forbidTime;
    }

    public int getForbidType() {
        return forbidType;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setForbidTime(long forbidTime) {
        this.forbidTime = forbidTime;
    }

    public void setForbidType(int forbidType) {
        this.forbidType = forbidType;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

}
