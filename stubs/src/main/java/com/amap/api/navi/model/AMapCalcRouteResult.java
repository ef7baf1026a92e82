// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapCalcRouteResult: the outcome of a route calculation.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private final String errorDetail;
    private final int calcRouteType;
    private final int[] routeId;

    public AMapCalcRouteResult(int errorCode, String errorDetail, int calcRouteType, int[] routeId) {
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
        this.calcRouteType = calcRouteType;
        // Kept without a getter here; the SDK returns these through getRouteid().
        this.routeId = routeId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public int getCalcRouteType() {
        return calcRouteType;
    }
}
