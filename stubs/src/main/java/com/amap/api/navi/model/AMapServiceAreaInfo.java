// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapServiceAreaInfo: a service area ahead (type only).
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
