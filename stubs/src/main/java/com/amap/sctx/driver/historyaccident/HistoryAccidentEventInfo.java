// Stand-in for the shared-route SDK's com.amap.sctx.driver.historyaccident.HistoryAccidentEventInfo: one past accident.
package com.amap.sctx.driver.historyaccident;

public class HistoryAccidentEventInfo {
    private long eventId, updateTime, startDate;
    private int evtTypeSubId;
    private String roadName;
    private double lng, lat;

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setEvtTypeSubId(int evtTypeSubId) {
        this.evtTypeSubId = evtTypeSubId;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
