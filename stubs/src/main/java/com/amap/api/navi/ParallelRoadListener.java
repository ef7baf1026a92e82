// Stand-in for the navigation SDK's com.amap.api.navi.ParallelRoadListener: main/side and elevated road status changes.
package com.amap.api.navi;

import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;

public interface ParallelRoadListener {
    void notifyParallelRoad(AMapNaviParallelRoadStatus status);
}
