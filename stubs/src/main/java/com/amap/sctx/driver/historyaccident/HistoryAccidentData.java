// Stand-in for the shared-route SDK's com.amap.sctx.driver.historyaccident.HistoryAccidentData: the accidents on one path.
package com.amap.sctx.driver.historyaccident;

import java.util.List;

public class HistoryAccidentData {
    private int eventNum;
    private String traceId;
    private List<HistoryAccidentEventInfo> eventInfos;

    public void setEventNum(int eventNum) {
        this.eventNum = eventNum;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public List<HistoryAccidentEventInfo> getEventInfos() {
        return eventInfos;
    }

    public void setEventInfos(List<HistoryAccidentEventInfo> eventInfos) {
        this.eventInfos = eventInfos;
    }
}
