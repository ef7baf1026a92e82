package unnamed;

import android.content.Context;

import com.autonavi.core.network.inter.HttpService;
import com.autonavi.core.network.inter.request.GetRequest;
import com.autonavi.core.network.inter.request.HttpRequest;
import com.autonavi.core.network.inter.request.PostRequest;
import com.autonavi.core.network.inter.response.ResponseCallback;
import com.autonavi.core.network.inter.response.ResponseException;
import com.autonavi.core.network.inter.response.StringResponse;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.utils.os.UiExecutor;
import com.valdevia.utils.MD5Util;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's HTTP calls to its own servers, over the map app's network service. The named common
 * values (channel, tenantId, diu, _yy_eid, ts, rid) are added to a request and signed: "sign" is
 * the MD5 of their values joined with "@" and the app's sign salt. Answers come back on the main
 * thread as (HTTP status, "code" of the JSON answer or -1, body, "message" of the answer); a
 * request that could not be sent answers status -1 with the error.
 */
public class HttpClient {

    /**
     * httpCode is -1 when the request could not be sent; responseCode is -1 when the body has no
     * JSON "code".
     */
    public interface ResponseCallback {
        void onResponse(int httpCode, int responseCode, String body, String message);
    }

    /**
     * Callback adds nothing to ResponseCallback.
     */
    public interface Callback extends ResponseCallback {
    }

    public HttpClient(Context context) {
    }

    /** Sends params (POST form when post, else GET query) with the signed common values. */
    public void request(String url, Map<String, ?> params, List<String> signKeys, boolean post,
                        ResponseCallback callback) {
        HttpRequest request = post ? new PostRequest() : new GetRequest();
        request.setUrl(url);
        addParams(request, params);
        // sign must run after addParams: it reads the request's params, so a caller's value wins
        // over the common one.
        sign(request, signKeys);
        send(request, callback);
    }

    /** Signs the named values: a param's own value, else the common value (then added as a param). */
    private static void sign(HttpRequest request, List<String> signKeys) {
        StringBuilder signed = new StringBuilder();
        if (signKeys != null) {
            for (String key : signKeys) {
                // A common value is fetched and added only when absent, so the value sent is the
                // value signed.
                String value = request.getParams().get(key);
                if (value == null) {
                    value = commonValue(key);
                    request.addParam(key, value);
                }
                // Only values are joined, in signKeys order. With channel "c1" and ts "1700",
                // "c1@1700@" plus the salt is hashed. An unknown key contributes "@".
                signed.append(value).append('@');
            }
        }
        // With null or empty signKeys, the sign is the MD5 of the salt alone.
        request.addParam("sign", MD5Util.getStringMD5(signed.append(AppConfig2.getNetSignSalt()).toString()));
    }

    /**
     * Sends the request that the JSON describes ({"url", "method": "post"/"get", "body": {params},
     * "aosSign": {"sign": [names to sign]}}), signed when asked; the callback gets the HTTP status
     * and the body. name names the request in the log.
     */
    public void sendRequest(String name, String json, boolean signed, final JsFunctionCallback callback) {
        HttpRequest request;
        try {
            JSONObject description = new JSONObject(json);
            // Any method but "get", including a missing one, gives POST.
            request = "get".equalsIgnoreCase(description.optString("method")) ? new GetRequest() : new PostRequest();
            // A missing "url" makes getString throw, which is answered in the catch below.
            request.setUrl(description.getString("url"));
            JSONObject body = description.optJSONObject("body");
            if (body != null) {
                for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Non-string values are sent as their text form.
                    request.addParam(key, body.optString(key));
                }
            }
            if (signed) {
                JSONObject aosSign = description.optJSONObject("aosSign");
                org.json.JSONArray names = aosSign == null ? null : aosSign.optJSONArray("sign");
                java.util.List<String> keys = new java.util.ArrayList<>();
                for (int i = 0; names != null && i < names.length(); i++) {
                    // When signing is asked but aosSign is absent, the list stays empty and only
                    // the salt is signed.
                    keys.add(names.optString(i));
                }
                sign(request, keys);
            }
        } catch (org.json.JSONException e) {
            Logger4.error("HttpClient", name + ": " + e.getMessage());
            // A parse failure is answered directly on the calling thread, not posted to the main
            // thread.
            callback.callback(-1, "");
            return;
        }
        // The JSON code and message are dropped; the script gets only status and body.
        send(request, (httpCode, responseCode, body, message) -> callback.callback(httpCode, body));
    }

    /** Sends params with the named common values as headers. */
    public void postWithParams(String url, Map<String, ?> params, List<String> headerKeys, boolean post,
                               ResponseCallback callback) {
        HttpRequest request = post ? new PostRequest() : new GetRequest();
        request.setUrl(url);
        addParams(request, params);
        if (headerKeys != null) {
            for (String key : headerKeys) {
                // Header values always come fresh from commonValue, never from params. Unknown
                // names send "", and ts and rid differ per call.
                request.addHeader(key, commonValue(key));
            }
        }
        send(request, callback);
    }

    /** POSTs the file as the body; the query values of the url are signed, but for the named ones. */
    public void upload(String url, File file, List<String> noSign, final UploadCallback callback) {
        StringBuilder signed = new StringBuilder();
        android.net.Uri uri = android.net.Uri.parse(url);
        for (String key : uri.getQueryParameterNames()) {
            if (noSign == null || !noSign.contains(key)) {
                // getQueryParameter returns the first decoded value, so a repeated key signs only
                // its first value.
                signed.append(uri.getQueryParameter(key)).append('@');
            }
        }
        PostRequest request = new PostRequest();
        request.setUrl(url + (url.contains("?") ? "&" : "?") + "sign="
                + MD5Util.getStringMD5(signed.append(AppConfig2.getNetSignSalt()).toString()));
        request.setContentType("application/octet-stream");
        try {
            // The whole file is read into memory as the body.
            request.setBody(readFile(file));
        } catch (IOException e) {
            // A read error is answered directly on the calling thread, not posted.
            callback.onResult(-1, e.getMessage());
            return;
        }
        send(request, (httpCode, responseCode, body, message) -> callback.onResult(httpCode, body));
    }

    private static void addParams(HttpRequest request, Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null values are sent as "".
                request.addParam(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
    }

    private static String commonValue(String key) {
        switch (key) {
            case "channel":
                return AppConfig2.getChannel();
            case "tenantId":
                return AppConfig2.getTenantId();
            case "_yy_eid":
                return AppConfig2.getEid();
            case "diu":
                return AppConfig5.getDiu();
            case "ts":
                // ts is milliseconds since the epoch and rid a random UUID, both new on each call.
                return String.valueOf(System.currentTimeMillis());
            case "rid":
                return UUID.randomUUID().toString();
            default:
                return "";
        }
    }

    private void send(HttpRequest request, final ResponseCallback callback) {
        HttpService.getInstance().send(request, new com.autonavi.core.network.inter.response.ResponseCallback<StringResponse>() {
            @Override
            public void onSuccess(StringResponse response) {
                String body = response.getResponseBodyString();
                int code = -1;
                String message = "";
                try {
                    JSONObject json = new JSONObject(body);
                    // The code is -1 when the body is not a JSON object or has no "code". The
                    // message falls back from "message" to "msg" to "".
                    code = json.optInt("code", -1);
                    message = json.optString("message", json.optString("msg", ""));
                } catch (Exception notJson) {
                    // a body that is not a JSON object has no code
                }
                answer(callback, response.getStatusCode(), code, body, message);
            }

            @Override
            public void onFailure(HttpRequest failed, ResponseException e) {
                // A failure gives status and code -1 and body "". A null exception message becomes
                // the text "null".
                answer(callback, -1, -1, "", String.valueOf(e.getMessage()));
            }
        });
    }

    private static void answer(final ResponseCallback callback, final int status, final int code,
                               final String body, final String message) {
        if (callback != null) {
            // Answers always run on the main thread; with a null callback the request is still
            // sent and the answer dropped.
            UiExecutor.post(() -> callback.onResponse(status, code, body, message));
        }
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
