/*
 * Runs startup work in the process named by the annotation. First it sets debug state, then
 * initializes MMKV, the file downloader, the crash log controller and the native Basalt layer, and
 * then starts the SG check. If StartupGate.shouldSkip() is true, create stops there. Otherwise it
 * goes on to toasts, monitoring, optional Patrons, map API keys, lifecycle tracking, notification
 * cleanup and push registration. The SG listener reports later: state 3 sets the shared
 * initialized flag and notifies SecurityNotifier.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.patronus.Patrons;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.navi.AMapNavi;
import com.autonavi.business.jni.BasaltMain;
import com.autonavi.business.jni.OrderDataManager;
import com.autonavi.business.jni.OrderOnlineEventMgr;
import com.autonavi.common.filedownload.FileDownloader;
import com.rousetime.android_startup.annotation.MultipleProcess;
import com.sg.SGCheckListener;
import com.sg.SGImp;
import com.tencent.mmkv.MMKV;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@MultipleProcess(process = "com.talralix.d.www")
public class AppInitializer4 extends AbstractStartup<String> {
    /**
     * Set to true only by onCheckPassed. It is volatile, so the write made from the check callback
     * is visible to threads that read it.
     */
    public static volatile boolean initialized = false;

    /**
     * Static bridge that the anonymous SG listener uses to reach onCheckPassed on the enclosing
     * instance.
     */
    public static void handleCheckResult(AppInitializer4 initializer) {
        initializer.onCheckPassed();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isSingleProcess() {
        return true;
    }

    @Override
    @Nullable
    public String create(@NotNull Context context) {
        // Each create call makes a fresh random UUID for the session id, and ready is set only
        // after that id exists.
        DebugFlags.enabled = true;
        DebugFlags.sessionId = UUID.randomUUID().toString();
        DebugFlags.ready = true;
        Logger2.enabled = false;
        PerfTracker.getInstance().markNativeStart();

        // MMKV must be initialized before any MMKV instance can be used.
        MMKV.initialize(context);

        FileDownloader.getInstance().init(context);
        ServiceLocator.getService(CrashLogApi.class).setController(new CrashLogCallbacks.DefaultCallback());
        // Basalt gets two callbacks: order data read from AppConfig each time it is asked for, and
        // order events forwarded to Logger4 under the "paas.bizOrder" tag.
        BasaltMain.init(new OrderDataManager.IOrderDataMgr() {
            @Override
            public String getOrderData() {
                return AppConfig.getOrderData();
            }
        }, new OrderOnlineEventMgr.IOrderEventMgr() {
            @Override
            public void postOrderEvent(String eventName, String eventType, String eventData) {
                Logger4.trackEvent("paas.bizOrder", eventName, eventType, eventData);
            }
        }, AppConfig2.getBasaltConfig());

        // 初始化 SG 检测
        initSgCheck(context);
        // 满足条件时跳过后续初始化
        if (StartupGate.shouldSkip()) {
            // The early exit returns the same name as a full run, so the result does not show
            // whether the later steps ran.
            return AppInitializer4.class.getSimpleName();
        }

        // Casts context to Application, as the lines that track lifecycle and register push also
        // do; any other Context type throws ClassCastException here.
        ToastHelper.init((Application) context);

        // The guard flag stops EarlyInitializer.init from running again when it has already run in
        // this process.
        if (!EarlyInitializer.initialized) {
            EarlyInitializer.init(context);
            EarlyInitializer.initialized = true;
        }
        // The monitor is prepared before the context is bound, and tracking starts and activates
        // only after binding.
        AppMonitor.getInstance().prepare();

        ContextBinder.getInstance().bind(context);

        AppMonitor.getInstance().startTracking();
        AppMonitor.getInstance().activate();

        // Patrons starts only when the flag is exactly the string "1"; equals is called on the
        // literal, so a null flag just skips it.
        if ("1".equals(BuildFlags.patronsSwitch)) {
            Patrons.init(context, null);
        }
        // The same key is given to both the navigation SDK and the location client.
        String apiKey = AppConfig2.getAmapApiKey();
        AMapNavi.setApiKey(context, apiKey);
        AMapLocationClient.setApiKey(apiKey);
        ActivityLifecycleTracker.register((Application) context);
        NotificationCanceller.cancelAllNotifications(context);
        PushRegistrar.initPush((Application) context, AppConfig2.getPushAppId(), AppConfig2.getPushAppKey());
        return AppInitializer4.class.getSimpleName();
    }

    /**
     * 初始化 SG 检测，检测结果为 3 时执行回调
     */
    public void initSgCheck(Context context) {
        // Only state 3 leads to onCheckPassed; every other state is ignored, and errMsg is never
        // read.
        DebugFlags.sgInstance = SGImp.getInstance(context, new SGCheckListener() {
            @Override
            public void getCheckResult(int state, Object errMsg) {
                if (state == 3) {
                    handleCheckResult(AppInitializer4.this);
                }
            }
        });
    }

    public final void onCheckPassed() {
        initialized = true;
        SecurityNotifier.onCheckPassed();
    }
}
