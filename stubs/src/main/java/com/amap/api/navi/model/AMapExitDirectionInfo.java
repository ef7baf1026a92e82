// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapExitDirectionInfo: exit names and directions of a junction.
package com.amap.api.navi.model;

public class AMapExitDirectionInfo {
    private final String[] exitNameInfo;
    private final String[] directionInfo;

    public AMapExitDirectionInfo(String[] exitNameInfo, String[] directionInfo) {
        this.exitNameInfo = exitNameInfo;
        this.directionInfo = directionInfo;
    }

    public String[] getExitNameInfo() {
        return exitNameInfo;
    }

    public String[] getDirectionInfo() {
        return directionInfo;
    }
}
