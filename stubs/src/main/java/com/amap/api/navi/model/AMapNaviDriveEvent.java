// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapNaviDriveEvent: a driving event such as hard braking.
package com.amap.api.navi.model;

import com.amap.api.navi.enums.AMapDriveEventType;

public class AMapNaviDriveEvent {
    private final AMapDriveEventType eventType;
    private final int eventLevel;
    private final long eventStartTime, eventEndTime;
    private final double eventLatitude, eventLongitude;
    private final float eventMaxSpeed, eventMaxAcc;

    public AMapNaviDriveEvent(AMapDriveEventType eventType, int eventLevel, long eventStartTime, long eventEndTime,
                              double eventLatitude, double eventLongitude, float eventMaxSpeed, float eventMaxAcc) {
        this.eventType = eventType;
        this.eventLevel = eventLevel;
        this.eventStartTime = eventStartTime;
        this.eventEndTime = eventEndTime;
        this.eventLatitude = eventLatitude;
        this.eventLongitude = eventLongitude;
        this.eventMaxSpeed = eventMaxSpeed;
        this.eventMaxAcc = eventMaxAcc;
    }

    public AMapDriveEventType getEventType() {
        return eventType;
    }

    public int getEventLevel() {
        return eventLevel;
    }

    public long getEventStartTime() {
        return eventStartTime;
    }

    public long getEventEndTime() {
        return eventEndTime;
    }

    public double getEventLatitude() {
        return eventLatitude;
    }

    public double getEventLongitude() {
        return eventLongitude;
    }

    public float getEventMaxSpeed() {
        return eventMaxSpeed;
    }

    public float getEventMaxAcc() {
        return eventMaxAcc;
    }
}
