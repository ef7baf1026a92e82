/*
 * Startup task that, when PermissionRequest2 grants it, sets up monitoring. It initialises
 * ModuleHost with a config that forwards trace events to Logger4 and supplies string and page-key
 * callbacks. It also drops the current process entry on foreground changes, routes network request
 * statistics into ModuleHost, and registers a listener that reports oversized images. Every
 * reported image becomes a JSON trace event that includes the screen size. The module lookup goes
 * through ServiceLocator, so ModuleHost must be registered before create runs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.autonavi.core.network.inter.statistics.NetworkTracer;
import com.autonavi.core.network.inter.statistics.RequestStatistics;
import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;
import com.autonavi.minimap.ajx3.widget.property.BitmapCheckUtil;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.global.AMapAppGlobal;
import com.rousetime.android_startup.annotation.MultipleProcess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大图资源检测
 *
 */
@MultipleProcess(process = {"com.talralix.d.www"})
public class LargeBitmapMonitor extends AbstractStartup<String> {

    // Must run on the main thread; waitOnMainThread also makes startup wait for it.
    @Override
    public boolean isAsyncInit() {
        return false;
    }

    @Nullable
    @Override
    public String create(@NonNull Context context) {
        // Without the permission nothing is registered and only the name is returned.
        if (PermissionRequest2.isGranted()) {
            ModuleHost moduleHost = ServiceLocator.getService( ModuleHost.class );
            moduleHost.init(AMapAppGlobal.getApplication(), buildMonitorConfig());
            // Each state change removes the entry keyed by this process's name from ModuleHost.
            AppConfig.ForegroundCallback foregroundCallback = new AppConfig.ForegroundCallback() {
                @Override
                public void onStateChanged() {
                    ModuleHost moduleHost = ServiceLocator.getService( ModuleHost.class );
                    moduleHost.remove(AppConfig.getProcessName());
                }
            };
            AppConfig.INSTANCE.addForegroundCallback(foregroundCallback);
            // 网络模块数据上报
            NetworkTracer.setNetworkTracerDelegate(new NetworkStatReporter());
            //大图检测监听
            registerBitmapListener();
        }
        // Returned in both branches, so callers cannot tell from the result whether monitoring was
        // started.
        return LargeBitmapMonitor.class.getSimpleName();
    }

    // Trace events are logged with "native" as the first tag. Encrypt and decrypt map to two
    // AjxFileInfo lookups. The key is the current page's key, or null when the current page is not
    // an Ajx3Page.
    public final MonitorConfig buildMonitorConfig() {
        MonitorConfig.MonitorConfigBuilder builder = new MonitorConfig.MonitorConfigBuilder();
        // 上报埋点上报
        builder.setTracerCallback(new TracerCallback() {
            @Override
            public void trace(String figure, String eventType, String extra) {
                Logger4.track("native", eventType, figure, extra);
            }
        });
        builder.setStringCipher(new StringCipher() {
            @Override
            public String encrypt(String origin) {
                return AjxFileInfo.getBaseAjxFileVersion(origin);
            }

            @Override
            public String decrypt(String encryptData) {
                return AjxFileInfo.getBundleName(encryptData);
            }

            @Override
            public String getKey() {
                PageView currentPage = PageRegistry.getCurrentPage();
                if (currentPage instanceof Ajx3Page) {
                    Ajx3Page ajx3Page = (Ajx3Page) currentPage;
                    return ajx3Page.getPageKey();
                }
                return null;
            }
        });
        return builder.build();
    }

    // Joins element 1 and element 0 of the returned array, e.g. {1080, 2340} gives "2340*1080".
    public final String getScreenSize() {
        int[] screenSize = DomViewUtil.getScreenSize();
        return screenSize[1] + "*" + screenSize[0];
    }

    // Reads the enable flag once at registration, so turning it on later does not attach a
    // listener.
    public final void registerBitmapListener() {
        ModuleHost moduleHost = ServiceLocator.getService(ModuleHost.class);
        ModuleRegistryBean moduleRegistryBean = moduleHost.getRegistry();
        ModuleRegistryBean.Ajx3PerformanceConfig config = moduleRegistryBean.config;
        //处于禁用状态 直接返回
        if( !config.isEnabled() ) return;

        //大图检测监听
        BitmapCheckUtil.register(new BitmapCheckUtil.OnUploadListener() {
            @Override
            public void upload(BitmapCheckUtil.ImageData data) {
                //lottie动画
                if (!TextUtils.isEmpty(data.lottieType) && TextUtils.equals(data.lottieType, "1")) {
                    // Lottie data is reported with the sizes and content it already carries, with
                    // no threshold check.
                    sendLargeBitmapEvent(data.jsPath, data.url, data.largeImgSizes, data.content);
                    return;
                }
                // Images without at least two dimensions are ignored.
                if( data.size == null || data.size.length < 2 ) return;
                float width = data.size[0];
                float height = data.size[1];
                int maxBytes = ServiceLocator.getService(ModuleHost.class).getRegistry().config.maxBytes;
                // A non-positive configured limit becomes 0, which switches to the dimension rule
                // below.
                maxBytes = maxBytes > 0 ? maxBytes : 0;//允许的最大阈值
                float bytes = width * height * 4;//ARGB_8888 每个像素占4bytes
                // With maxBytes 8000000, a 1920x1080 image gives 8294400 bytes and is reported.
                // With maxBytes 0, 1920x1080 is reported because its shorter side is 1080, while
                // 1920x1000 is not.
                boolean b = maxBytes > 0 ? bytes >= maxBytes : Math.min(width, height) >= 1080;
                if( !b ) return;
                // An empty content makes sendLargeBitmapEvent label this as a plain image.
                sendLargeBitmapEvent(data.jsPath, data.url, bytes, "");
            }
        });
    }

    /**
     * 上报大图埋点异常
     */
    public final void sendLargeBitmapEvent(String jsPath, String path, float largeImgSizes, String content) {
        // Fields are jsPath, path, size, imgType and display, plus content when present. A
        // JSONException drops the event silently.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jsPath", jsPath);
            jsonObject.put("path", path);
            jsonObject.put("size", largeImgSizes);
            //图片异常类型
            String imgExceptionType = "largeBitmap";
            String imgType = "image";
            // Non-empty content switches both the event name and imgType to their lottie variants.
            if (!TextUtils.isEmpty(content)) { //lottie动画资源
                jsonObject.put("content", content);
                imgExceptionType = "lottieLargeBitmap";
                imgType = "lottie";
            }
            jsonObject.put("imgType", imgType);
            jsonObject.put("display", getScreenSize());
            Logger4.track("native", imgExceptionType, "large_bitmap_monitor", jsonObject.toString());
        } catch (JSONException e) {

        }
    }

    /**
     * NetworkTracer数据上报
     */
    public static class NetworkStatReporter implements NetworkTracer.INetworkTracer {
        @Override
        public void commitStat(RequestStatistics requestStatistics) {
            ModuleHost moduleHost = ServiceLocator.getService(ModuleHost.class);
            ApmNetworkData data = new ApmNetworkData();
            data.method = requestStatistics.method;
            data.netType = requestStatistics.netType;
            data.result = requestStatistics.result;
            data.statusCode = requestStatistics.statusCode;
            data.url = requestStatistics.url;
            data.requestStartTime = requestStatistics.requestStartTime;
            data.sendDataSize = requestStatistics.sendDataSize;
            data.recDataSize = requestStatistics.recDataSize;
            data.requestEndTime = requestStatistics.requestEndTime;
            moduleHost.addListener(data);
        }
    }

    // Makes startup block on this task.
    @Override
    public boolean waitOnMainThread() {
        return true;
    }
}
