/*
 * Receives a ForbidParkingAreaInfo result.
 */
package com.amap.sctx.driver.forbidparkingarea;

public interface ForbidParkingAreaInfoListener {
    public void onForbidParkingInfo(ForbidParkingAreaInfo forbidInfo);
}
