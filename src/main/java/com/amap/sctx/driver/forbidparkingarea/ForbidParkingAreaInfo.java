/*
 * Holds the forbidden-parking result for one path: the path id, the error code, message and
 * detail, and the list of ForbidInfo areas. Every field is a plain value that its setter stores as
 * given.
 */
package com.amap.sctx.driver.forbidparkingarea;

import java.util.List;

public class ForbidParkingAreaInfo {
    private String pathId;
    /**
     * Defaults to 0 until set.
     */
    private int errorCode;
    private String errMsg;
    private String errDetail;
    /**
     * Null until set, and stored as given.
     */
    private List<ForbidInfo> forbidInfoList;

    public String getErrDetail() {
        return errDetail;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<ForbidInfo> getForbidInfoList() {
        return forbidInfoList;
    }

    public String getPathId() {
        return pathId;
    }

    public void setErrDetail(String errDetail) {
        this.errDetail = errDetail;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setForbidInfoList(List<ForbidInfo> forbidInfoList) {
        this.forbidInfoList = forbidInfoList;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

}
