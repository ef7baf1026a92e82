// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapNaviLink: one stretch of road of a step, with its id.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviLink {
    private final long linkId;
    private final int length;
    private final List<NaviLatLng> coords;

    public AMapNaviLink(long linkId, int length, List<NaviLatLng> coords) {
        this.linkId = linkId;
        this.length = length;
        this.coords = coords;
    }

    public long getLinkId() {
        return linkId;
    }

    public int getLength() {
        return length;
    }

    public List<NaviLatLng> getCoords() {
        return coords;
    }
}
