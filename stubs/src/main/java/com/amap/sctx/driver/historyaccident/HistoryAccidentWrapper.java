// Stand-in for the shared-route SDK's com.amap.sctx.driver.historyaccident.HistoryAccidentWrapper: the accident history query's answer (0 = success).
package com.amap.sctx.driver.historyaccident;

import java.util.List;

public class HistoryAccidentWrapper {
    private int errorCode;
    private String errMsg;
    private String errDetail;
    private List<HistoryAccidentData> historyAccidentDataList;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrDetail() {
        return errDetail;
    }

    public void setErrDetail(String errDetail) {
        this.errDetail = errDetail;
    }

    public List<HistoryAccidentData> getHistoryAccidentDataList() {
        return historyAccidentDataList;
    }

    public void setHistoryAccidentDataList(List<HistoryAccidentData> list) {
        this.historyAccidentDataList = list;
    }
}
