// Stand-in for the navigation SDK's com.amap.api.navi.model.AMapTrafficStatus: the traffic of one stretch of the path.
package com.amap.api.navi.model;

public class AMapTrafficStatus {
    private final int length;
    private final int status;

    public AMapTrafficStatus() {
        this(0, 0);
    }

    /** status: 0 unknown, 1 clear, 2 slow, 3 jammed, 4 heavily jammed. */
    public AMapTrafficStatus(int length, int status) {
        this.length = length;
        this.status = status;
    }

    public int getLength() {
        return length;
    }

    public int getStatus() {
        return status;
    }
}
