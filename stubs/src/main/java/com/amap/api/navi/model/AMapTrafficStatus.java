// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapTrafficStatus: the traffic of one stretch of the path (type only).
package com.amap.api.navi.model;

public class AMapTrafficStatus {
}
