// Stand-in for the shared-route SDK's com.amap.sctx.request.BaseRequest: an HTTP request to the shared-route server (URL params, headers, optional body), answer parsed by the subclass.
package com.amap.sctx.request;

import android.content.Context;

import com.amap.sctx.SCTXConfig;
import com.amap.sctx.core.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseRequest<P, R> {
    /** The product name the app registered, sent with route requests. */
    public static volatile String cpProduct;
    private static volatile String serverUrl = "https://tsapi.amap.com/";

    protected Context context;
    protected P requestParams;
    /** POST even when getEntityBytes() gives nothing (a request with an entity is always a POST). */
    protected boolean useEntityBody;
    /** Add a time stamp and a signature over the URL parameters. */
    protected boolean needsSign;
    /** Attempts when the network fails. */
    protected int maxRetries = 1;
    protected boolean cacheEnabled = true;

    protected BaseRequest(Context context, P requestParams) {
        this.context = context;
        this.requestParams = requestParams;
    }

    /** The server the requests go to (a setting: tests point it at a local server). */
    public static void setServerUrl(String url) {
        serverUrl = url.endsWith("/") ? url : url + "/";
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public abstract R parseResult(String response) throws Throwable;

    public abstract String getPath();

    public Map<String, String> getUrlParams() {
        return new HashMap<>();
    }

    public Map<String, String> getRequestHead() {
        Map<String, String> head = new HashMap<>();
        head.put("User-Agent", "AMAP_SDK_Android_SCTX_" + SCTXConfig.getVersion());
        head.put("platinfo", "platform=Android&sdkversion=" + SCTXConfig.getVersion());
        return head;
    }

    public byte[] getEntityBytes() {
        return null;
    }

    public R makeRequest() throws ApiException {
        ApiException failure = null;
        for (int attempt = 0; attempt < Math.max(1, maxRetries); attempt++) {
            String response;
            try {
                response = send();
            } catch (IOException e) {
                failure = new ApiException(SCTXConfig.ERROR_NETWORK, SCTXConfig.getErrorDetail(SCTXConfig.ERROR_NETWORK), e);
                continue;
            }
            try {
                return parseResult(response);
            } catch (Throwable t) {
                throw new ApiException(SCTXConfig.ERROR_PARSE, SCTXConfig.getErrorDetail(SCTXConfig.ERROR_PARSE), t);
            }
        }
        throw failure;
    }

    private String send() throws IOException, ApiException {
        Map<String, String> params = new TreeMap<>(getUrlParams() == null ? new HashMap<>() : getUrlParams());
        if (needsSign) {
            params.put("ts", String.valueOf(System.currentTimeMillis()));
            params.put("scode", sign(params));
        }
        StringBuilder url = new StringBuilder(serverUrl).append(getPath());
        char sep = '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            sep = '&';
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setUseCaches(cacheEnabled);
            Map<String, String> head = getRequestHead();
            if (head != null) {
                for (Map.Entry<String, String> e : head.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            byte[] body = getEntityBytes();
            if (useEntityBody || body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ApiException(SCTXConfig.ERROR_HTTP, SCTXConfig.getErrorDetail(SCTXConfig.ERROR_HTTP) + " " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String sign(Map<String, String> params) {
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte d : digest) {
                hex.append(String.format("%02x", d));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
