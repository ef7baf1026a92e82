/*
 * Builds and reads one upload call to the track refresh path. getEntityBytes turns the order id,
 * optional via and start/end points, source and cpProduct from the shared UploadParams into JSON,
 * encodes it and caches the bytes. getRequestHead supplies the key and cipher headers. parseResult
 * maps the JSON reply into an UploadResult. The constructor sets the base fields needsSign,
 * maxRetries (to 3) and cacheEnabled.
 */
package com.amap.sctx.request.waypoints.upload;

import android.content.Context;

import com.amap.api.col._3nslsc.mj;
import com.amap.api.col._3nslsc.nz;
import com.amap.sctx.request.BaseRequest;
import com.amap.sctx.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TrackRefreshRequest extends BaseRequest {
    /**
     * Encoded body from the first successful build; every later call returns these same bytes.
     */
    private byte[] cachedEntityBytes;

    public TrackRefreshRequest(Context context, UploadParams params) {
        super(context, params);
        this.cachedEntityBytes = null;
        this.needsSign = true;
        this.maxRetries = 3;
        this.cacheEnabled = false;
    }

    @Override
    public final Object parseResult(String response) throws Throwable {
        // A reply that is not valid JSON makes this constructor throw, and the exception
        // propagates out of parseResult.
        JSONObject json = new JSONObject(response);
        int code = -1;  // default errcode
        String message = "";
        String detail = "";

        // Without errcode, all three values keep their defaults, so {} gives code -1 with an empty
        // message and detail. With errcode, a missing errmsg or errdetail becomes an empty string
        // through optString, so {"errcode":0} gives code 0.
        if (json.has("errcode")) {
            code = json.optInt("errcode");
            message = json.optString("errmsg");
            detail = json.optString("errdetail");
        }

        UploadResult result = new UploadResult();
        result.code = code;
        result.message = message;
        result.detail = detail;
        return result;
    }

    @Override
    public final Map<String, String> getRequestHead() {
        Map<String, String> headers = new HashMap<>(8);
        headers.put("key", mj.f(this.context));
        // The cipher value from the request data is sent as a header, apart from the JSON body.
        headers.put("cipher", ((UploadParams) this.requestParams).getRequestData().cipher);
        return headers;
    }

    @Override
    public final byte[] getEntityBytes() {
        byte[] resultBytes;
        // Locking on this makes concurrent callers share a single build instead of each encoding
        // the body.
        synchronized (this) {
            byte[] cached = this.cachedEntityBytes;
            if (cached != null) {
                resultBytes = cached;
            } else {
                String requestEntity = "";
                try {
                    JSONObject object = new JSONObject();
                    object.put("orderId", ((UploadParams) this.requestParams).getRequestData().orderId);
                    if (((UploadParams) this.requestParams).getRequestData().viaPoints != null) {
                        object.put("viaPoints", CommonUtil.formatPoints(((UploadParams) this.requestParams).getRequestData().viaPoints));
                    }
                    // startEnd is sent only when it is non-empty, while viaPoints is sent whenever
                    // it is non-null, even if empty.
                    if (((UploadParams) this.requestParams).getRequestData().startEnd != null && ((UploadParams) this.requestParams).getRequestData().startEnd.size() > 0) {
                        object.put("startEnd", CommonUtil.formatPoints(((UploadParams) this.requestParams).getRequestData().startEnd));
                    }
                    object.put("source", ((UploadParams) this.requestParams).getRequestData().source);
                    // cpProduct is a static field shared by all requests and is added only when
                    // CommonUtil.isEmpty reports it as set.
                    if (!CommonUtil.isEmpty(BaseRequest.cpProduct)) {
                        object.put("cpProduct", BaseRequest.cpProduct);
                    }
                    requestEntity = object.toString();
                    // only a successful build is cached
                    this.cachedEntityBytes = CommonUtil.encodeEntity(requestEntity.getBytes("utf-8"));
                    resultBytes = this.cachedEntityBytes;
                } catch (Throwable th) {
                    nz.c(th, getClass().getSimpleName(), "getEntityBytes");
                    // The next call starts the build over. This fallback encodes requestEntity
                    // with the platform default charset, and requestEntity still holds its initial
                    // value unless the failure came after toString.
                    resultBytes = CommonUtil.encodeEntity(requestEntity.getBytes());
                }
            }
        }
        return resultBytes;
    }

    @Override
    public final String getPath() {
        return "v1/traffic/track/refresh";
    }
}
