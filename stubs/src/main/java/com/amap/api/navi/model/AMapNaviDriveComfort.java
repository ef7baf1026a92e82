// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapNaviDriveComfort: a driving comfort score (type only).
package com.amap.api.navi.model;

public class AMapNaviDriveComfort {
}
