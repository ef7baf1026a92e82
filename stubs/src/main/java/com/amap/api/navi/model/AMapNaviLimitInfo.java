// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapNaviLimitInfo: a height or weight limit on the path.
package com.amap.api.navi.model;

public class AMapNaviLimitInfo {
    public int type;
    public String currentRoadName;
    public double latitude;
    public double longitude;
}
