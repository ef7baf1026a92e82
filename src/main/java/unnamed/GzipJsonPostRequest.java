/*
 * Builds a POST request whose body is a JSON object of the request params, with any common params
 * nested under a "commonParams" key. That JSON is run through a codec and then gzip-compressed.
 * Common params are collected through addCommonParam before build. Build also applies the
 * inherited retry, timeout, priority, channel and content-type fields and returns this same
 * request.
 */
package unnamed;

import android.text.TextUtils;

import com.autonavi.core.network.inter.request.HttpRequest;
import com.autonavi.core.network.inter.request.PostRequest;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class GzipJsonPostRequest extends PostRequest {
    public Map<String, String> commonParams;

    /**
     * The map is created on the first call. Null values are skipped, and a repeated key overwrites
     * the earlier value.
     */
    public void addCommonParam(String key, String value) {
        if (commonParams == null) {
            commonParams = new HashMap<>();
        }

        if (value != null) {
            commonParams.put(key, value);
        }
    }

    public GzipJsonPostRequest() {
        new ArrayList<>();
        // 设置请求方法类型
        setMethodType(1);
        // 设置默认的contentType
        setContentType("text/html;charset=UTF-8");
    }

    public HttpRequest build() {
        // 设置基础参数
        setRetryTimes(mRetryTimes);
        setTimeout(mTimeout);

        setPriority(mPriority);
        setChannel(mChannel);
        JSONObject jsonObject = new JSONObject();
        // A JSON failure is swallowed, leaving only the keys already put.
        try {
            Map<String, String> paramsMap = getParams();
            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }

            if (commonParams != null) {
                JSONObject commonObject = new JSONObject();
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    commonObject.put(entry.getKey(), entry.getValue());
                }
                jsonObject.put("commonParams", commonObject);
            }

        } catch (Exception e1) {
        }

        String rawJsonContent = jsonObject.toString();
        byte[] body = null;

        try {
            body = rawJsonContent.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // 不可能出现该异常，不处理
        }

        if (body != null) {
            com.sg.SGImp codec = DebugFlags.sgInstance;
            // The codec gets the JSON string, its UTF-8 byte length and the mode 2. The string it
            // returns is turned back into bytes with the platform default charset.
            body = codec.getEn(rawJsonContent, body.length, 2).getBytes();
        }
        this.setBody(body);

        // The constructor already sets a content type, so this fallback applies only if it was
        // cleared afterwards.
        if (TextUtils.isEmpty(mContentType)) {
            setContentType("application/x-www-form-urlencoded");
        }

        setBody(gzip(getBody()));
        return this;
    }

    /**
     * Returns null for null or empty input and for any compression failure, which leaves the body
     * null. Closing the stream before reading the buffer writes the gzip trailer.
     */
    public final byte[] gzip(byte[] data) {
        if (data != null && data.length > 0) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                GZIPOutputStream gzip = new GZIPOutputStream(bos);
                gzip.write(data);
                gzip.close();
                return bos.toByteArray();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    public void setMethodType(int methodType) {
        this.mMethod = methodType;
    }
}
