/*
 * Gathers page, launch and network performance data and sends each report as a JSON string through
 * Logger4.track with "native" and "buryingPoint". One shared instance keeps three start timestamps
 * that the mark methods set. reportLaunch turns those timestamps into two durations and sends them
 * once per instance. Page and launch reports need AppConfig's page monitor switch to equal 1;
 * network reports need the net monitor switch to equal 1.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.autonavi.minimap.ajx3.context.IAjxContext;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfTracker {
    /**
     * The holder class is only initialised on first access, and JVM class initialisation ensures a
     * single instance is created, even with several threads.
     */
    public static final class InstanceHolder {
        public static final PerfTracker instance = new PerfTracker();

        public static PerfTracker getInstance() {
            return instance;
        }
    }

    public static PerfTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The three start fields hold milliseconds from System.currentTimeMillis. They stay 0 until
     * the matching mark method is called, and because they are public, other code can also
     * overwrite them.
     */
    public long pageStartTime;   // 页面数据开始加载时间
    public long ajxStartTime;    // ajx样式开始加载时间
    public long nativeStartTime; // 大原生容器开始加载时间
    /**
     * Set by the first reportLaunch that passes the switch check. Nothing in this class clears it,
     * so the instance reports at most one launch.
     */
    public boolean launchReported = false;// 防止多次上报启动时间

    public static String getPageId(String page) {
        if (TextUtils.isEmpty(page)) return "";
        int lastSlash = page.lastIndexOf("/");
        if (lastSlash == -1 || lastSlash == page.length()) return "";
        String fileName = page.substring(lastSlash + 1);
        if (TextUtils.isEmpty(fileName)) return "";
        int lastDot = fileName.lastIndexOf(".page");
        if (lastDot == -1) return "";
        return fileName.substring(0, lastDot);
    }

    /**
     * 上报页面内存、CPU等性能数据
     */
    public void reportPage(IAjxContext ajxPage) {
        if (!isPageMonitorEnabled()) return;
        String page = ajxPage.getJsPath();
        // put failures are swallowed, so a JSON object that is only partly filled is still sent.
        // fps is always reported as 0.
        JSONObject perfJson = new JSONObject();
        try {
            perfJson.put("type", "page");
            perfJson.put("pId", getPageId(page));
            // mm is the total PSS as text, or "" when MemoryUtils returns no info.
            perfJson.put("mm", getMemoryInfo(ajxPage.getNativeContext()));
            perfJson.put("cpu_r", CpuInfoUtil.getCpuUsageSafe());
            perfJson.put("fps", 0);
            perfJson.put("qe", CpuInfoUtil.getBatteryCapacity(ajxPage.getNativeContext()));
            perfJson.put("os_v", Build.VERSION.RELEASE);
            perfJson.put("model", Build.MODEL);
        } catch (Throwable e) {
            // ignore
        }
        Logger4.track("native", "buryingPoint", perfJson.toString());
    }

    public long getPageStartTime() {
        return pageStartTime;
    }

    public long getAjxStartTime() {
        return ajxStartTime;
    }

    public long getNativeStartTime() {
        return nativeStartTime;
    }

    public final long getFileSize(String path) {
        // An empty path gives 0. File.length also returns 0 for a missing file, and any exception
        // is turned into 0 as well.
        if (TextUtils.isEmpty(path)) return 0L;
        long fileSize;
        try {
            fileSize = new File(path).length();
        } catch (Throwable e) {
            fileSize = 0L;
        }
        return fileSize;
    }

    public final String getNetworkOperator() {
        // Matches the start of the SIM operator code against the prefixes listed below. An empty
        // or unmatched code yields the default "未知".
        String carrier = "未知";
        String operator = AppConfig5.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            return carrier;
        }
        if (operator.startsWith("46000") ||
                operator.startsWith("46002") ||
                operator.startsWith("46007")) {
            carrier = "中国移动";
        } else if (operator.startsWith("46001") ||
                operator.startsWith("46006")) {
            carrier = "中国联通";
        } else if (operator.startsWith("46003")) {
            carrier = "中国电信";
        }
        return carrier;
    }

    public final String getMemoryInfo(Context context) {
        String memory = "";
        MemoryUtils.PssInfo pssInfo = MemoryUtils.getMemoryInfo(context);
        if (pssInfo != null) {
            // Concatenating onto "" turns the numeric totalPss into its decimal string.
            memory += pssInfo.totalPss;
        }
        return memory;
    }

    /**
     * 标记页面加载开始（Native业务数据）
     */
    public void markPageStart() {
        pageStartTime = System.currentTimeMillis();
    }

    /**
     * 标记页面加载开始（AJX样式加载）
     */
    public void markAjxStart() {
        ajxStartTime = System.currentTimeMillis();
    }

    /**
     * 标记页面加载开始（大原生容器加载）
     */
    public void markNativeStart() {
        nativeStartTime = System.currentTimeMillis();
    }

    /**
     * 上报启动时间:
     * 一、大原生容器加载
     * 二、ajx样式加载等
     */
    public void reportLaunch() {
        // The switch is checked before the one-shot flag, so a report suppressed by the switch
        // does not use up the single launch report.
        if (!isPageMonitorEnabled()) return;
        if (launchReported) return;
        launchReported = true;
        long currentTime = System.currentTimeMillis();
        long nativeStartTime = getNativeStartTime();
        long ajxStartTime = getAjxStartTime();
        // For example, native start 1000, ajx start 1300 and now 2000 give laun_t_na 300 and
        // laun_t_ajx 700. If a mark method was never called, its field is 0 and the difference
        // becomes a raw epoch value.
        long nativeTime = ajxStartTime - nativeStartTime;
        long ajxTime = currentTime - ajxStartTime;
        JSONObject launchJson = new JSONObject();
        try {
            launchJson.put("type", "launch");
            launchJson.put("laun_t_na", nativeTime);
            launchJson.put("laun_t_ajx", ajxTime);
            launchJson.put("os_v", Build.VERSION.RELEASE);
            launchJson.put("model", Build.MODEL);
        } catch (Throwable e) {
            // ignore
        }
        Logger4.track("native", "buryingPoint", launchJson.toString());
    }

    /**
     * 上报网络监控数据
     *
     * @param page         所在页面信息
     * @param url          网络请求的url
     * @param method       网络请求方法
     * @param requestTime  请求开始时间：时间戳,ms
     * @param responseCode 网络响应返回码
     * @param responseSize 网络响应内容长度
     */
    public void reportNet(String page, String url, int method, long requestTime, int responseCode, int responseSize) {
        if (!isNetMonitorEnabled()) return;
        // The int size is sent as a string so that it has the same type as the file-size variant.
        sendNetReport(page, url, method, requestTime, responseCode, responseSize + "");
    }

    /**
     * 上报网络监控数据
     *
     * @param page         所在页面信息
     * @param url          网络请求的url
     * @param method       网络请求方法
     * @param requestTime  请求开始时间：时间戳,ms
     * @param responseCode 网络响应返回码
     * @param responsePath 网络响应内容文件路径
     */
    public void reportNetWithFileSize(String page, String url, int method, long requestTime, int responseCode, String responsePath) {
        if (!isNetMonitorEnabled()) return;
        // The response size is the length of the file at responsePath, or 0 when the path is empty
        // or the file cannot be read.
        sendNetReport(page, url, method, requestTime, responseCode, getFileSize(responsePath) + "");
    }

    /**
     * 上报网络监控数据
     *
     * @param page         所在页面信息
     * @param url          网络请求的url
     * @param method       网络请求方法
     * @param requestTime  请求开始时间：时间戳,ms
     * @param responseCode 网络响应返回码
     * @param responseSize 网络响应内容长度
     */
    public final void sendNetReport(String page, String url, int method, long requestTime, int responseCode, String responseSize) {
        // This method does not check the net monitor switch; both public callers check it first.
        // Only JSONException is caught, so a null url throws out of this method.
        JSONObject networkJson = new JSONObject();
        try {
            networkJson.put("type", "net");
            // Every "&" becomes "##"; for example, "a=1&b=2" is sent as "a=1##b=2".
            if (url.contains("&")) {
                // 将url中的&替换为##
                url = url.replace("&", "##");
            }
            networkJson.put("url", url);
            networkJson.put("md", method + "");
            networkJson.put("st", requestTime + "");
            // rt is the time this report is built, not a time passed in by the caller; all numbers
            // are sent as strings.
            networkJson.put("rt", System.currentTimeMillis() + "");
            networkJson.put("rc", responseCode + "");
            networkJson.put("rf", responseSize);
            networkJson.put("pId", getPageId(page));
            networkJson.put("os_v", Build.VERSION.RELEASE);
            networkJson.put("model", Build.MODEL);
            networkJson.put("net_op", getNetworkOperator());
        } catch (JSONException e) {
            // ignore!
        }
        Logger4.track("native", "buryingPoint", networkJson.toString());
    }

    public boolean isPageMonitorEnabled() {
        // Only the exact value 1 enables monitoring; any other value disables it.
        return AppConfig.getInstance().pageMonitorSwitch == 1;
    }

    public boolean isNetMonitorEnabled() {
        return AppConfig.getInstance().netMonitorSwitch == 1;
    }
}
