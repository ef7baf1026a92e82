// Stand-in for the navigation SDK's com.amap.api.navi.enums.AMapDriveEventType: kinds of driving events.
package com.amap.api.navi.enums;

public enum AMapDriveEventType {
    OVER_SPEED(1), RAPID_ACCELERATION(2), RAPID_DECELERATION(3), SHARP_TURN(4);

    private final int value;

    AMapDriveEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
