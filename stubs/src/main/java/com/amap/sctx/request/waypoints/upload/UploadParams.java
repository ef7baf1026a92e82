// Stand-in for the shared-route SDK's com.amap.sctx.request.waypoints.upload.UploadParams: what a track refresh sends.
package com.amap.sctx.request.waypoints.upload;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class UploadParams {
    public static class RequestData {
        public String orderId;
        public String cipher;
        public List<LatLng> viaPoints;
        public List<LatLng> startEnd;
        public int source;
    }

    private final RequestData requestData;

    public UploadParams(RequestData requestData) {
        this.requestData = requestData;
    }

    public RequestData getRequestData() {
        return requestData;
    }
}
