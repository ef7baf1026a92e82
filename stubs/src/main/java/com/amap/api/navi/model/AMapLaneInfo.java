// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapLaneInfo: lane guidance of a junction (type only).
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
