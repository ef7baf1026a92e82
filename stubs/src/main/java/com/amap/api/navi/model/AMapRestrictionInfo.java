// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapRestrictionInfo: the licence-plate restriction met by the path.
package com.amap.api.navi.model;

public class AMapRestrictionInfo {
    private final String restrictionTitle;
    private final String restrictionDesc;
    private final int titleType;

    public AMapRestrictionInfo(String restrictionTitle, String restrictionDesc, int titleType) {
        this.restrictionTitle = restrictionTitle;
        this.restrictionDesc = restrictionDesc;
        this.titleType = titleType;
    }

    public String getRestrictionTitle() {
        return restrictionTitle;
    }

    public String getRestrictionDesc() {
        return restrictionDesc;
    }

    public int getTitleType() {
        return titleType;
    }
}
