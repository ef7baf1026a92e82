/*
 * Reports two metrics to Logger4. One is page data large enough to reach a size limit; the other
 * is cold-boot timing, reported at most once per process. extractPagePath turns a scheme URI into
 * the page path that both the size check and its log use.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.saas.jni.SaasConfig;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ColdBootMonitor {
    /**
     * Set on the first call with a positive timestamp, even when the current page is not an
     * Ajx3Page, so no later call reports.
     */
    public static boolean coldBootReported = false;

    /**
     * An i of 1 labels the data "pageData"; any other value labels it "backPageData". It logs when
     * the default-charset byte length reaches the limit. The limit is maxSizeKb * 1024, or 204800
     * when maxSizeKb is zero or below. Example: maxSizeKb 100 gives 102400, so a 150000-byte
     * payload is logged.
     */
    public static void checkPageDataSize(String scheme, Object object, int i) {
        String path = extractPagePath(scheme);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String name = (i == 1) ? "pageData" : "backPageData";
        String params = String.valueOf(object);
        // A null object turns into "null" through valueOf, and it is skipped just like an empty
        // string.
        if (!("null".equals(params) || "".equals(params))) {
            int paramLen = params.getBytes().length;
            int confSize = ServiceLocator.getService(ModuleHost.class).getCloudConfig().pageDataConfig.maxSizeKb;
            if (confSize > 0) {
                confSize *= 1024;
            } else {
                confSize = 204800;
            }
            if (paramLen < confSize) {
                return;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("paramsSize", paramLen);
                json.put("pagePath", path);
                Logger4.logWithData("native", name, "page_data_monitor", json.toString());
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Logs ast as the absolute native start time, with "as" and "fd" as offsets from it. Example:
     * ast 1000, page start 1300 and first frame 2500 give as 300 and fd 1500.
     */
    public static void reportColdBoot(long flutterFirstFrameTimestamp) {
        if (flutterFirstFrameTimestamp <= 0 || coldBootReported) {
            return;
        }
        coldBootReported = true;
        Object page = PageRegistry.getCurrentPage();
        if (!(page instanceof Ajx3Page)) {
            return;
        }
        long astTimestamp = PerfTracker.getInstance().getNativeStartTime();
        long asTimestamp = PerfTracker.getInstance().getPageStartTime();
        try {
            JSONObject json = new JSONObject();
            json.put("ast", astTimestamp);
            json.put("as", asTimestamp - astTimestamp);
            json.put("fd", flutterFirstFrameTimestamp - astTimestamp);
            Logger4.logWithData("native", "clodBootData",
                    "cold_boot_data", json.toString());
        } catch (JSONException ignored) {
        }
    }

    public static String extractPagePath(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        if (uri.startsWith("path://")) {
            return uri;
        }
        ConfigStore sp = new ConfigStore(ConfigStore.PrefsSource.save_mult_cp);
        String scheme = sp.getString("scheme", "");
        // The saved scheme must be non-empty, because startsWith("") is true for every URI.
        boolean isAmapScheme = uri.startsWith(SaasConfig.getConfigValue107()) || (!TextUtils.isEmpty(scheme) && uri.startsWith(scheme));
        if (isAmapScheme) {
            Uri parsedUri = Uri.parse(uri);
            Set<String> paramNames = parsedUri.getQueryParameterNames();
            if (paramNames != null && paramNames.size() > 0) {
                if (paramNames.contains("path")) {
                    return parsedUri.getQueryParameter("path");
                }
            }
        }
        return "";
    }

}
