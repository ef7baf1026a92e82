// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapNaviStep: the part of a path up to the next via point or the end.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviStep {
    private final List<AMapNaviLink> links;
    private final int length;

    public AMapNaviStep(List<AMapNaviLink> links) {
        this.links = links;
        int sum = 0;
        for (AMapNaviLink l : links) {
            sum += l.getLength();
        }
        this.length = sum;
    }

    public List<AMapNaviLink> getLinks() {
        return links;
    }

    public int getLength() {
        return length;
    }
}
