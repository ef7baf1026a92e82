// Stand-in for the shared-route SDK's com.amap.sctx.request.waypoints.upload.UploadResult: the server's answer to a track refresh.
package com.amap.sctx.request.waypoints.upload;

public class UploadResult {
    public int code;
    public String message;
    public String detail;
}
