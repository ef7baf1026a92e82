// Stands in for the map app's network library: what one request did (status, timing, sizes).
package com.autonavi.core.network.inter.statistics;

public class RequestStatistics {
    public String url;
    public String method;
    public int statusCode;
    public int result;
    public String netType;
    public long requestStartTime;
    public long sendDataSize;
    public long recDataSize;
    public long requestEndTime;
}
