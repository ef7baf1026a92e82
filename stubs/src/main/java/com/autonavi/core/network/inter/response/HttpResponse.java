// Stands in for the map app's network library: the status, headers and body of a response.
package com.autonavi.core.network.inter.response;

import com.autonavi.core.network.inter.request.HttpRequest;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    private HttpRequest request;
    private int statusCode;
    private Map<String, List<String>> headers;
    private byte[] body;
    private Object result;

    /** Filled in by HttpService once the response has been read. */
    public void set(HttpRequest request, int statusCode, Map<String, List<String>> headers, byte[] body) {
        this.request = request;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public byte[] getResponseBodyData() {
        return body;
    }

    public String getResponseBodyString() {
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    /** What the request produced: a file download's counted stream, else the body. */
    public Object getResult() {
        return result != null ? result : body;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
