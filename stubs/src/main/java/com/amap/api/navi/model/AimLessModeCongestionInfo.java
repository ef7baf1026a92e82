// Stand-in for the navigation SDK's com.amap.api.navi.model.AimLessModeCongestionInfo: congestion ahead while cruising (type only).
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
