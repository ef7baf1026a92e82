/*
 * Collects app-wide helpers: version lookup, a payment authorization request, SDK parameter
 * assembly and a Wi-Fi hardware address read. Version getters prefer the VersionInfo fields. They
 * fall back to the lazily built AppVersion singleton, which asks the package manager once, and the
 * save methods persist whatever those getters resolve. getAlipayAuth checks its inputs, asks the
 * cruise API for a signed string and reports back through the callback in one JSON shape:
 * jsCallData holding code and msg, plus url. buildSdkParams and getWifiMacAddress swallow their
 * checked exceptions and return partial data or a fixed default instead.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.autonavi.common.utils.RemotePackageConfig;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.global.Callback;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Shared store created once at class load over the NativeTinkerUpdate preference source.
     */
    public static ConfigStore sConfig = new ConfigStore(ConfigStore.PrefsSource.NativeTinkerUpdate);

    public static String getVersionName() {
        // An empty or null VersionInfo.versionName falls back to the package manager value through
        // AppVersion, which is "" if that lookup failed.
        return TextUtils.isEmpty(VersionInfo.versionName) ? AppVersion.getInstance().versionName : VersionInfo.versionName;
    }

    public static int getVersionCode() {
        // VersionInfo.versionCode is text parsed with Integer.valueOf, so a non-numeric value
        // throws NumberFormatException here. When it is empty the package manager code is used, or
        // 0 if that lookup failed.
        return TextUtils.isEmpty(VersionInfo.versionCode) ? AppVersion.getInstance().versionCode : Integer.valueOf(VersionInfo.versionCode);
    }

    public static int saveVersionCode() {
        // Persists whichever code getVersionCode resolved, so a VersionInfo value takes precedence
        // over the installed package's code in what VersionPrefs records.
        int versionCode = getVersionCode();
        VersionPrefs.saveVersionCode(AMapAppGlobal.getApplication(), versionCode);
        return versionCode;
    }

    public static String saveVersionName() {
        String versionName = getVersionName();
        VersionPrefs.saveVersionName(AMapAppGlobal.getApplication(), versionName);
        return versionName;
    }

    /**
     * Version data read once from the package manager and cached in a process-wide singleton.
     */
    public static class AppVersion {
        public int versionCode;
        public String versionName;
        /**
         * volatile lets the unsynchronized first check in getInstance see a fully constructed
         * object published by another thread.
         */
        public volatile static AppVersion instance;

        public AppVersion() {
            // Defaults stay in place on failure: a missing package or a null PackageInfo leaves
            // versionName "" and versionCode 0.
            versionName = "";
            PackageManager packageManager = AMapAppGlobal.getApplication().getPackageManager();
            PackageInfo info;
            try {
                info = packageManager.getPackageInfo(AMapAppGlobal.getApplication().getPackageName(), 0);
                if (info == null){
                    return;
                }
                versionCode = info.versionCode;
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        public static AppVersion getInstance() {
            if (instance == null) {
                synchronized (AppVersion.class) {
                    // The second check under the lock stops two threads that both saw null from
                    // each building an instance.
                    if (instance == null) {
                        instance = new AppVersion();
                    }
                }
            }
            return instance;
        }
    }


    public static void getAlipayAuth(String driverId, final Callback<JSONObject> callback) {
        String alipayAppId = AppConfig2.getAlipayAppId();
        String alipayReturnUrl = AppConfig2.getAlipayReturnUrl();
        // A missing driver id, app id or return URL short-circuits with code 0 and an empty url,
        // without any network call. When several are missing, the message names the driver id
        // first.
        if (TextUtils.isEmpty(driverId) || TextUtils.isEmpty(alipayAppId) || TextUtils.isEmpty(alipayReturnUrl)) {
            try {
                JSONObject returnData = new JSONObject();
                JSONObject jsData = new JSONObject();
                jsData.put("code", 0);
                jsData.put("msg", TextUtils.isEmpty(driverId) ? "DriverID为空" : "APPID或URL为空");
                returnData.put("jsCallData",jsData);
                returnData.put("url", "");
                callback.callback(returnData);
            } catch (Exception e) {
            }
            return;
        }

        // The payment app counts as installed when its package reports a version code above 0, and
        // that decides the URL form below.
        boolean installAliPay = AppInfo.getPackageVersionCode(AMapAppGlobal.getApplication(), "com.eg.android.AlipayGphone") > 0;

        HashMap<String, Object> params = new HashMap<>();
        JSONArray scopes = new JSONArray();
        scopes.put("auth_user");
        scopes.put("auth_base");
        params.put("app_id", alipayAppId);
        params.put("scopes", scopes);
        params.put("return_url", alipayReturnUrl);
        // state packs the driver id and channel as a query-style pair; for example, driver id 42
        // gives "driverId=42&channel=" followed by the EName.
        params.put("state", String.format("driverId=%s&channel=%s", driverId, AppConfig2.getEName()));
        params.put("is_mobile", "true");
        HttpClient httpClient = new HttpClient(AMapAppGlobal.getApplication());
        String uri = AppInfo.getCruiseApiHost() + "/api/v1/cruise/alipay/getAlipaySign";
        // Key names passed with the map to HttpClient.request.
        ArrayList<String> set = new ArrayList<>();
        set.add("channel");
        set.add("diu");
        set.add("_yy_eid");
        httpClient.request(uri, params, set, true, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int httpCode, int responseCode, String responseString, String signMsg) {
                Logger4.getInstance().log("getAliPayAuth response :  httpCode: " + httpCode + "\t msg: " + responseString, null);
                try {
                    JSONObject returnData = new JSONObject();
                    JSONObject jsData = new JSONObject();
                    String url = "";

                    // On HTTP 200 the body's data field becomes the url, and its code and msg are
                    // copied. Without the app installed, the url is percent-encoded into the
                    // scheme parameter of a web page address. Any other status gives code 0, a
                    // fixed failure message and an empty url.
                    if (httpCode == 200) {
                        // A body that is not JSON throws JSONException here, and the callback is
                        // then not called for this request.
                        JSONObject ret = new JSONObject(responseString);
                        url = ret.optString("data");
                        if (!installAliPay) {
                            url = "https://render.alipay.com/p/s/i/?scheme=" + Uri.encode(url);
                        }
                        jsData.put("code", ret.optInt("code"));
                        jsData.put("msg", ret.optString("msg"));
                    } else {
                        jsData.put("code", 0);
                        jsData.put("msg", "接口请求失败");
                    }
                    returnData.put("jsCallData", jsData);
                    returnData.put("url", url);
                    callback.callback(returnData);
                } catch (JSONException e) {
                }
            }
        });
    }


    public static void onLogEvent(String event, String label) {
    }

    public static JSONObject buildSdkParams(){
        // Two objects share most fields, but the nested OneAppParam copy omits isOneApp,
        // productId, rid and terminal.
        JSONObject sdkParams = new JSONObject();
        JSONObject oneAppParams = new JSONObject();
        try {
            sdkParams.put("eid", AppConfig2.getEid());
            sdkParams.put("eName", AppConfig2.getEName());
            sdkParams.put("appName", AppConfig2.getAppName());
            sdkParams.put("scheme", AppConfig2.getScheme());
            sdkParams.put("serverHost", AppConfig2.getServerHost());
            sdkParams.put("h5Host", AppConfig2.getH5Host());
            sdkParams.put("connectionHost", AppConfig2.getConnectionHost());
            sdkParams.put("env", AppConfig2.getEnv());
            sdkParams.put("isDebug", false);
            // logRootPath is set to the EName, the same value as eName.
            sdkParams.put("logRootPath", AppConfig2.getEName());
            sdkParams.put("isOneApp", false);
            sdkParams.put("productId", "");
            sdkParams.put("netRSAPublicKey", AppConfig2.getNetRsaPublicKey());
            sdkParams.put("netSignSalt", AppConfig2.getNetSignSalt());
            // rid is 2 when RemotePackageConfig reports type 0, and 1 for any other type.
            sdkParams.put("rid", RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 0 ? 2:1);
            sdkParams.put("terminal", TerminalInfo.get());

            oneAppParams.put("eid", AppConfig2.getEid());
            oneAppParams.put("eName", AppConfig2.getEName());
            oneAppParams.put("appName", AppConfig2.getAppName());
            oneAppParams.put("scheme", AppConfig2.getScheme());
            oneAppParams.put("serverHost", AppConfig2.getServerHost());
            oneAppParams.put("h5Host", AppConfig2.getH5Host());
            oneAppParams.put("connectionHost", AppConfig2.getConnectionHost());
            oneAppParams.put("env", AppConfig2.getEnv());
            oneAppParams.put("isDebug", false);
            oneAppParams.put("logRootPath", AppConfig2.getEName());
            oneAppParams.put("netRSAPublicKey", AppConfig2.getNetRsaPublicKey());
            oneAppParams.put("netSignSalt", AppConfig2.getNetSignSalt());
            sdkParams.put("OneAppParam", oneAppParams);
        } catch (JSONException ignore) {
        }
        // A JSONException stops filling midway, and the partly built object is still returned.
        return sdkParams;
    }

    /**
     * 获取wifi mac地址
     */
    public static String getWifiMacAddress() {
        // Returns the first interface named wlan0 (ignoring case) that has a non-empty hardware
        // address. Null or nameless entries and other interfaces are skipped.
        try {
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface iface : networkInterfaces) {
                if (iface == null || TextUtils.isEmpty(iface.getName())) {
                    continue;
                }
                if ("wlan0".equalsIgnoreCase(iface.getName())) {
                    byte[] macBytes = iface.getHardwareAddress();
                    if (macBytes == null || macBytes.length <= 0) {
                        continue;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X prints each byte as two uppercase hex digits, with negative bytes
                        // shown unsigned; for example, bytes 0x0A and (byte) 0xB1 give "0A:B1:"
                        // before the trailing colon is trimmed.
                        stringBuilder.append(String.format("%02X:", b));
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    return stringBuilder.toString();
                }
            }
        } catch (SocketException ignored) {
        }
        // Reached when no usable wlan0 address is found or enumeration throws SocketException, so
        // callers get this fixed text rather than null.
        return "02:00:00:00:00:00";
    }
}
