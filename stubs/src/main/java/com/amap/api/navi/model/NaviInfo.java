// Stand-in for the navigation SDK's com.amap.api.navi.model.NaviInfo: the guidance state at the car's position.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class NaviInfo extends InnerNaviInfo {
    private final int pathRetainDistance, pathRetainTime, curStepRetainDistance, iconType;
    private final String currentRoadName, nextRoadName;
    private final AMapNaviToViaInfo[] toViaInfo;

    public NaviInfo(long pathId, int curStep, int curLink, int pathRetainDistance, int pathRetainTime,
                    int curStepRetainDistance, int iconType, String currentRoadName, String nextRoadName,
                    AMapNaviToViaInfo[] toViaInfo) {
        super(pathId, curStep, curLink);
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.curStepRetainDistance = curStepRetainDistance;
        this.iconType = iconType;
        this.currentRoadName = currentRoadName;
        this.nextRoadName = nextRoadName;
        this.toViaInfo = toViaInfo;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public int getIconType() {
        return iconType;
    }

    /** No drawn turn icons: the icon type tells the turn. */
    public Bitmap getIconBitmap() {
        return null;
    }

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public AMapNaviToViaInfo[] getToViaInfo() {
        return toViaInfo;
    }

    public int getRouteRemainLightCount() {
        // Always 0 in this stub, where the SDK counts the traffic lights left on the route.
        return 0;
    }

    public AMapExitDirectionInfo getExitDirectionInfo() {
        // Always null in this stub, while the SDK can return exit names and directions here.
        return null;
    }
}
