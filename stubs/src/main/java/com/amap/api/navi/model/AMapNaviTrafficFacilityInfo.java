// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapNaviTrafficFacilityInfo: a traffic facility ahead (type only).
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
