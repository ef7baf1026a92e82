// Stand-in for the shared-route SDK's com.amap.sctx.driver.historyaccident.HistoryAccidentEventInfo: one past accident.
package com.amap.sctx.driver.historyaccident;

public class HistoryAccidentEventInfo {
    private long eventId, updateTime, startDate;
    private int evtTypeSubId;
    private String roadName;
    private double lng, lat;

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getEvtTypeSubId() {
        return evtTypeSubId;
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

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
