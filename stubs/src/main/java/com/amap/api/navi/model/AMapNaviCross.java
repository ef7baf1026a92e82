// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapNaviCross: a junction picture (type only).
package com.amap.api.navi.model;

public class AMapNaviCross {
}
