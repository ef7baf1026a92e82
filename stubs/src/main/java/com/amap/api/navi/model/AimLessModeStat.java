// Stand-in for the navigation SDK's com.amap.api.navi.model.AimLessModeStat: cruise statistics (type only).
package com.amap.api.navi.model;

public class AimLessModeStat {
}
