// Stand-in for the shared-route SDK's com.amap.sctx.log.LogConfig: the cloud-set switches of the SDK log.
package com.amap.sctx.log;

public class LogConfig {
    private boolean able = true;
    private boolean mobile;
    private boolean debugWrite;
    private boolean debugUpload;
    private String filter = "";
    private boolean forcedUpload;

    public boolean isAble() {
        return able;
    }

    public void setAble(boolean able) {
        this.able = able;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public boolean isDebugWrite() {
        return debugWrite;
    }

    public void setDebugWrite(boolean debugWrite) {
        this.debugWrite = debugWrite;
    }

    public boolean isDebugUpload() {
        return debugUpload;
    }

    public void setDebugUpload(boolean debugUpload) {
        this.debugUpload = debugUpload;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter == null ? "" : filter;
    }

    public boolean isForcedUpload() {
        return forcedUpload;
    }

    public void setForcedUpload(boolean forcedUpload) {
        this.forcedUpload = forcedUpload;
    }

    @Override
    public String toString() {
        return "{\"able\":" + able + ",\"mobile\":" + mobile + ",\"debugwrite\":" + debugWrite + ",\"debugupload\":" + debugUpload
                + ",\"filter\":\"" + filter.replace("\"", "\\\"") + "\",\"forcedUpload\":" + forcedUpload + "}";
    }
}
