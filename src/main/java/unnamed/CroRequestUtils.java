/*
 * Network helpers that the CRO startup options route their transfer hooks to: a file download
 * adapter, two API posts and an event log call, plus helpers for the request bodies. The two posts
 * resolve the current adcode through LocationManager2 and normalise it with getCityCodeSpecial.
 * They then hand the map and a list of key names to HttpClient.request. All three requests pass
 * only the HTTP code and body to an optional HttpResultCallback. getTotalMemory supplies the
 * device memory figure for the model request.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.autonavi.common.filedownload.DownloadCallback;
import com.autonavi.common.filedownload.DownloadRequest;
import com.autonavi.common.filedownload.FileDownloader;
import com.autonavi.core.network.inter.response.HttpResponse;
import com.valdevia.global.AMapAppGlobal;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CroRequestUtils {

    public static void downloadFile(String url, File destFile, FileCallback callback) {
        // Any null argument returns silently without notifying the callback.
        if (url == null || destFile == null || callback == null)
            return;
        DownloadRequest request = new DownloadRequest(destFile.getAbsolutePath());
        request.setUrl(url);
        // Adapts the downloader's callback to FileCallback one to one, dropping the response
        // headers and the HttpResponse object.
        FileDownloader.getInstance().downLoad(request, new DownloadCallback() {
            @Override
            public void onStart(long length, Map<String, List<String>> headers, int code) {
                callback.onStart(length, code);
            }

            @Override
            public void onFinish(HttpResponse response) {
                callback.onFinish();
            }

            @Override
            public void onError(int code, int a) {
                callback.onError(code, a);
            }

            @Override
            public void onProgressUpdate(long curLength, long total) {
                callback.onProgressUpdate(curLength, total);
            }
        });
    }

    // 将区县 adcode 转换为所属城市的 adcode，直辖市等映射为 XX0100
    public static String getCityCodeSpecial(String originCityCode) {
        // Null or empty input returns null, and text that does not parse as a number is caught
        // below and also returns null.
        if (TextUtils.isEmpty(originCityCode)) {
            return null;
        }
        try {
            double originCode = Double.parseDouble(originCityCode);
            // Only values from 110000 to 829999 are remapped; anything else is logged and returned
            // as the parsed double's text.
            if (!(originCode < 110000.0D || originCode > 829999.0D)) {
                double special = Math.floor(originCode / 10000.0D);

                // Prefixes 11, 12, 31, 50, 81 and 82 map every district to one code. For example,
                // 110105 gives special 11.0, whose text "11.0" split at the dot gives "11", and
                // the result is "110100".
                if (special == 11.0D || special == 12.0D || special == 31.0D || special == 50.0D || special == 81.0D || special == 82.0D) {
                    String[] split = ("" + special).split("\\.");
                    String destCityCode = split[0] + "0100";
                    Logger4.getInstance().log("CroUploadManagergetCityCodeSpecial2:" + destCityCode, null);
                    return destCityCode;
                } else {
                    // When the third and fourth digits are "90" the code is kept as is; for
                    // example, 429004 returns unchanged.
                    if (TextUtils.equals(originCityCode.substring(2, 4), "90")) {
                        return originCityCode;
                    } else {
                        // Otherwise the last two digits are zeroed: 440305 / 100 floors to 4403,
                        // times 100 is 440300.0, and splitting off ".0" gives "440300".
                        String origin = ("" + Math.floor(originCode / 100.0D) * 100.0D).split("\\.")[0];
                        Logger4.getInstance().log("CroUploadManagergetCityCodeSpecial3:" + origin, null);
                        return origin;
                    }
                }
            } else {
                Logger4.getInstance().log("CroUploadManagergetCityCodeSpecial1:" + originCode, null);
                return "" + originCode;
            }
        } catch (Exception e) {
            Logger4.getInstance().log("CroUploadManagergetCityCodeSpecial exception:" + originCityCode, null);
            return null;
        }
    }

    public static Object getTotalMemory(Context context) {
        // Returns totalMem, the device's total RAM in bytes, boxed as a Long. A missing service or
        // any Throwable yields 0.
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            if (manager != null) {
                manager.getMemoryInfo(outInfo);
                return outInfo.totalMem;
            }
        } catch (Throwable th) {
        }
        return 0;
    }

    public static void uploadAsrSegment(ItemConfig config, HttpResultCallback callback) {
        // Posts one ASR segment built from ItemConfig fields. orderId, segmentIndex and
        // nonsupportType are added only when enabled is false.
        HttpClient httpClient = new HttpClient(AMapAppGlobal.getApplication());
        String url = AppConfig2.getDriverApiHost() + "/api/v1/driver/safety/asr/addSegment";

        String currentAdCode = LocationManager2.getInstance().getCurrentAdCode();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tenantId", AppInfo.getTenantId());
        params.put("originalAdCode", currentAdCode);
        // Both the raw adcode and its city-level form are sent, and adcode is null when the
        // current code is empty or does not parse.
        params.put("adcode", getCityCodeSpecial(currentAdCode));
        params.put("content", config.primaryText);
        params.put("domainType", config.sortOrder);
        params.put("source", config.secondaryText);
        params.put("serviceType", config.extraText);
        params.put("itinerarySign", config.priority);
        params.put("transfer", config.enabled);
        if (!config.enabled) {
            params.put("orderId", config.tag);
            params.put("segmentIndex", config.minValue);
            params.put("nonsupportType", config.maxValue);
        }

        // Key names passed with the map to HttpClient.request.
        ArrayList<String> sign = new ArrayList<>();
        sign.add("tenantId");
        sign.add("ts");
        sign.add("channel");
        httpClient.request(url, params, sign, true, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int httpCode, int responseCode, String responseString, String signMsg) {
                // With a null callback the response is dropped silently.
                if (callback == null)
                    return;
                callback.onResult(httpCode, responseString);
            }
        });
    }

    public static void fetchAsrModel(String origin, String target, HttpResultCallback callback) {
        // Requests the ASR model, sending origin as md5 and target as sdkRequestBody, together
        // with device, OS, app version and memory figures.
        HttpClient httpClient = new HttpClient(AMapAppGlobal.getApplication());
        String str = AppConfig2.getDriverApiHost() + "/api/v1/driver/riskcontrol/getAsrModel";
        String currentAdCode = LocationManager2.getInstance().getCurrentAdCode();

        HashMap<String, Object> params = new HashMap<>();
        params.put("tenantId", AppInfo.getTenantId());
        params.put("originalAdCode", currentAdCode);
        params.put("adcode", getCityCodeSpecial(currentAdCode));
        // Uses the fallback device id when getDiu returns empty.
        params.put("diu", TextUtils.isEmpty(DeviceIdHelper.getDiu()) ? DeviceIdHelper.getFallbackDiu() : DeviceIdHelper.getDiu());
        params.put("appVersion", AppUtils.getVersionName());
        params.put("algorithmCode", "1.0.0");
        params.put("sysType", 2);
        params.put("sysVersion", Build.VERSION.RELEASE);
        params.put("deviceType", Build.MANUFACTURER);
        params.put("totalMem", getTotalMemory(AMapAppGlobal.getApplication()));
        params.put("sdkRequestBody", target);
        params.put("md5", origin);
        ArrayList<String> set = new ArrayList<>();
        set.add("channel");
        set.add("tenantId");
        set.add("rid");
        httpClient.request(str, params, set, true, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int httpCode, int responseCode, String responseString, String signMsg) {
                if (callback == null)
                    return;
                callback.onResult(httpCode, responseString);
            }
        });
    }

    public static void logAsrEvent(String orderId, String params, String eventName, long value, HttpResultCallback callback) {
        // Puts orderId, params and value (as ts) into a JSON object. A failed put leaves the
        // earlier fields in place, and the event is still logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("params", params);
            jsonObject.put("ts", value);
        } catch (Exception ignore) {
        }

        // Sends under the cro_asr_sdk_log category, with eventName as the event name.
        Logger4.logEvent("cro_asr_sdk_log", eventName, jsonObject, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int httpCode, int responseCode, String responseString, String signMsg) {
                if (callback == null)
                    return;
                callback.onResult(httpCode, responseString);
            }
        });
    }
}
