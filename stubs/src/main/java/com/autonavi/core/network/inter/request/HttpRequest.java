// Stands in for the map app's network library: a request (url, method, headers, params, body).
package com.autonavi.core.network.inter.request;

import com.autonavi.core.network.inter.statistics.RequestStatistics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    public final RequestStatistics requestStatistics = new RequestStatistics();
    protected String mUrl;
    protected int mMethod = METHOD_GET;
    protected String mContentType;
    protected int mRetryTimes;
    protected int mTimeout = 15000;
    protected int mPriority;
    protected int mChannel;
    protected byte[] mBody;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private volatile boolean canceled;

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getMethod() {
        return mMethod;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setBody(byte[] body) {
        mBody = body;
    }

    public byte[] getBody() {
        return mBody;
    }

    public void setRetryTimes(int retryTimes) {
        mRetryTimes = retryTimes;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
