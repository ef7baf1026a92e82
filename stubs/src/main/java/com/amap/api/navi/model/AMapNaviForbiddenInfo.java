// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapNaviForbiddenInfo: a turn or road forbidden to the car on the path.
package com.amap.api.navi.model;

public class AMapNaviForbiddenInfo {
    public int forbiddenType;
    public int carType;
    public String carTypeDesc;
    public String forbiddenTime;
    public String roadName;
    public double latitude;
    public double longitude;
}
