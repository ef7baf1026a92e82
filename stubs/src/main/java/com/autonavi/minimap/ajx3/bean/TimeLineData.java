// Stand-in for the AJX engine's timing record of a released page.
package com.autonavi.minimap.ajx3.bean;

public class TimeLineData {
    public String url;
    public long createTime;
    public long releaseTime;
}
