// Stand-in for the navigation SDK's com.amap.api.navi.model.InnerNaviInfo: where the car is on one of the paths.
package com.amap.api.navi.model;

public class InnerNaviInfo {
    protected long pathId;
    protected int curStep;
    protected int curLink;

    public InnerNaviInfo(long pathId, int curStep, int curLink) {
        this.pathId = pathId;
        this.curStep = curStep;
        this.curLink = curLink;
    }

    public long getPathId() {
        return pathId;
    }

    public int getCurStep() {
        return curStep;
    }

    /** Index of the current link, counted over the whole path. */
    public int getCurLink() {
        return curLink;
    }
}
