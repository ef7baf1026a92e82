/*
 * Boots the AJX engine. initializeAjx resolves which asset directory holds the AJX resources,
 * builds file info from it, and initializes the engine with the shared delegate listener; it then
 * registers custom views, fonts, image loaders and the scheduler provider. The directory choice
 * depends on the patch version and on a JSON map stored in preferences under
 * BD_VERSION_TO_AJX_DIRECTORY, and versionMapped and versionCleared record what the last
 * resolution did. startAjx posts a background preload at most once, and only after the business
 * application reports itself initialized. stopAjx runs and clears any pending release callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.debug.AjxDebugConstant;
import com.autonavi.minimap.ajx3.scheduler.Schedulers;
import com.autonavi.minimap.ajx3.sdk.AjxDelegate;
import com.autonavi.minimap.ajx3.sdk.IAjxDelegateListener;
import com.autonavi.minimap.ajx3.util.LogHelper;
import com.autonavi.minimap.ajx3.widget.AjxViewSizeProvider;
import com.autonavi.minimap.ajx3.widget.view.timepicker.TimePickerView;
import com.valdevia.ajx3.customqr.CustomQRView;
import com.valdevia.ajx3.facescan.Ajx3FaceScanView;
import com.valdevia.ajx3.ocr.Ajx3OcrScanView;
import com.valdevia.ajx3.views.Ajx3Barchart;
import com.valdevia.ajx3.views.Ajx3BubbleView;
import com.valdevia.ajx3.views.Ajx3CircleChart;
import com.valdevia.ajx3.views.Ajx3CustomTrafficProgressView;
import com.valdevia.ajx3.views.Ajx3DriverWayView;
import com.valdevia.ajx3.views.Ajx3LineChart;
import com.valdevia.ajx3.views.Ajx3LoadingView;
import com.valdevia.ajx3.views.Ajx3Lottie;
import com.valdevia.ajx3.views.Ajx3NavBar;
import com.valdevia.ajx3.views.Ajx3NextTurnTipView;
import com.valdevia.ajx3.views.Ajx3OfflineLabel;
import com.valdevia.ajx3.views.Ajx3RatingBar;
import com.valdevia.ajx3.views.Ajx3SmapBubbleView;
import com.valdevia.ajx3.views.Ajx3SpeedView;
import com.valdevia.ajx3.views.Ajx3Svg;
import com.valdevia.ajx3.views.Ajx3Switch;
import com.valdevia.ajx3.views.Ajx3SwitchX;
import com.valdevia.ajx3.views.Ajx3WaveView;
import com.valdevia.ajx3.views.Ajx3WebView;
import com.valdevia.ajx3.views.Ajx3ZoomInIntersectionView;
import com.valdevia.ajx3.views.AjxPhoto;
import com.valdevia.ajx3.views.AjxSMapView;
import com.valdevia.ajx3.views.AjxScaleImg;
import com.valdevia.bizOrder.BizOrderApplication;
import com.valdevia.global.AMapAppGlobal;
import com.google.zxing.ajx3.AjxCameraManager;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AjxInitializer {

    /**
     * Set true when resolveAjxDirectory adds a new mapping for the current patch version. Set
     * false when an existing mapping is used or no current directory is bundled. Left unchanged
     * when two or more directories exist or an error occurs.
     */
    public static boolean versionMapped = false;
    /**
     * Set true once resolveAjxDirectory wipes a non-empty stored map because no current directory
     * is bundled; nothing in this class resets it.
     */
    public static boolean versionCleared = false;

    /**
     * The one listener handed to the engine in initializeAjx. Its layer map lives as long as this
     * class.
     */
    public static final IAjxDelegateListener delegateListener = new AjxDelegateListener();

    /**
     * Guards initAjxOnce so the preload is posted at most once. It is set before posting, so it
     * stays true even if the preload itself fails.
     */
    public static boolean preloadStarted = false;
    /**
     * Becomes true near the end of initializeAjx. That is after the views, fonts and camera are
     * set up, but before the action listener, image loaders and scheduler provider are registered.
     */
    public static boolean initialized = false;
    public static boolean bootFlag = false;

    public static void startAjx() {
        initAjxOnce();
    }

    public static void stopAjx() {
        clearReleaseCallback();
    }

    /**
     * Optional hook run by clearReleaseCallback, which then nulls it, so a second stopAjx does
     * nothing.
     */
    public static ReleaseCallback releaseCallback = null;

    public static void clearReleaseCallback() {
        if (releaseCallback != null) {
            releaseCallback.release();
            releaseCallback = null;
        }
    }

    public interface ReleaseCallback {
        void release();
    }

    /**
     * If the business application is not yet initialized, this returns early without setting the
     * flag, so a later call can still start the preload. Otherwise the flag is set first and the
     * preload runs on a new scheduler thread.
     */
    public static void initAjxOnce() {
        if (preloadStarted) {
            return;
        }

        if (!BizOrderApplication.initialized) {
            return;
        }

        preloadStarted = true;
        Schedulers.newThread().post(new Runnable() {
            @Override
            public void run() {
                AjxPreloadRunner.preload();
            }
        });
    }

    /**
     * Maps the current patch version to a directory under ajx_file_current using the stored JSON
     * map; for example, map {"v2":"3"} with patch version v2 gives ajx_file_current/3. Empty
     * input, a missing or empty entry, or malformed JSON all give null.
     */
    public static String getCurrentAjxDirectory(String jsonMapString) {
        if (TextUtils.isEmpty(jsonMapString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonMapString);
            // 获取tinker的patch版本号
            String currentTinkerVersion = TinkerUtils.getTinkerVersion();

            if (currentTinkerVersion.endsWith("_0")) {
            }

            String version = jsonObject.optString(currentTinkerVersion);
            if (!TextUtils.isEmpty(version)) {
                return "ajx_file_current" + "/" + version;
            }
        } catch (JSONException e1) {
        }
        return null;
    }

    /**
     * Chooses the AJX workspace from the number of directories bundled under ajx_file_current in
     * the assets. With none it returns ajx_file_base, with exactly one it returns that directory,
     * and with two or more it falls back to ajx_file_base. IO and JSON errors also fall back to
     * ajx_file_base.
     */
    public static String resolveAjxDirectory(Context context) {
        ConfigStore spWrapper = new ConfigStore(ConfigStore.PrefsSource.NativeTinkerUpdate);
        String jsonMapString = spWrapper.getString("BD_VERSION_TO_AJX_DIRECTORY", "");

        // Versions and paths are collected only to tell whether the stored map has any entries. A
        // JSON error partway through leaves the lists holding whatever was read before it.
        ArrayList<String> versions = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonMapString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonMapString);
                JSONArray ajxVersions = jsonObject.names();

                if (ajxVersions != null) {
                    for (int i = 0; i < ajxVersions.length(); i++) {
                        String version = ajxVersions.getString(i);
                        String ajxFileCurentPath = jsonObject.getString(version);
                        if (!TextUtils.isEmpty(ajxFileCurentPath)) {
                            paths.add(ajxFileCurentPath);
                        }
                        if (!TextUtils.isEmpty(version)) {
                            versions.add(version);
                        }
                    }
                }
            } catch (JSONException jse) {
            }
        }
        try {
            final String[] list = context.getAssets().list("ajx_file_current");
            if (list == null || list.length == 0) {
                final int pathSize = paths.size();
                final int versionSize = versions.size();
                // A stored map exists but nothing is bundled, so the map is cleared and
                // versionCleared is set. An empty map leaves the preferences untouched.
                if (pathSize == 0 && versionSize == 0) {
                } else {
                    versionCleared = true;
                    spWrapper.putString("BD_VERSION_TO_AJX_DIRECTORY", "");
                }
                versionMapped = false;
                return "ajx_file_base";
            }

            // With exactly one bundled directory, an unmapped patch version gets that directory's
            // name recorded next to the existing entries; for example, stored {"v1":"2"} with
            // version v2 and directory 3 becomes {"v1":"2","v2":"3"}. In both branches the path
            // returned is the single bundled directory, not the stored entry.
            if (list.length == 1) {
                // 获取当前tinker版本号对应的ajx资源目录序号
                String currentAjxDir = getCurrentAjxDirectory(jsonMapString);

                if (TextUtils.isEmpty(currentAjxDir)) {
                    versionMapped = true;
                    JSONObject jsonObject = new JSONObject();
                    if (!TextUtils.isEmpty(jsonMapString)) {
                        jsonObject = new JSONObject(jsonMapString);
                    }
                    jsonObject.put(TinkerUtils.getTinkerVersion(), list[0]);

                    spWrapper.putString("BD_VERSION_TO_AJX_DIRECTORY",
                            jsonObject.toString());
                    return "ajx_file_current" + "/" + list[0];
                } else {
                    versionMapped = false;
                    return "ajx_file_current" + "/" + list[0];
                }
            } else {
                // 有两个及以上文件夹时使用 ajx_file_base
            }
        } catch (IOException | JSONException e) {

        }
        return "ajx_file_base";
    }

    public static boolean isVersionMapped() {
        return versionMapped;
    }

    public static boolean isVersionCleared() {
        return versionCleared;
    }

    /**
     * Must run before the engine is used. The debug flag is set on AjxFileInfo before the
     * workspace is resolved and before the file info is built. The workspace goes to the config
     * manager only when it lies under ajx_file_current, so choosing the base directory leaves the
     * manager's workspace as it was.
     */
    public static void initializeAjx(Context application) {

        AjxConfigManager.getInstance().init(application);

        boolean ajx3DebugEnabled = AjxDebugHelper.isAjx3DebuggerEnabled();
        Context applicationContext = application.getApplicationContext();
        AjxFileInfo.isDebug = ajx3DebugEnabled;
        String workspace = resolveAjxDirectory(applicationContext);
        if (workspace.contains("ajx_file_current")) {
            AjxConfigManager.getInstance().setWorkspace(workspace);
        }
        AjxDebugConstant.UIAUTOMATOR_ALLOWED = false;
        if (ajx3DebugEnabled) {
            // 初始化日志打印模块
            LogHelper.init(true, applicationContext);
        }
        String env = AjxConfigManager.getInstance().getEnv();
        final String group = AjxConfigManager.getInstance().getGroup();
        // The file info combines the resolved workspace with the group and environment from the
        // config manager, which is why the manager is initialized at the top of this method.
        AjxFileInfo fileInfo = new AjxFileInfo(workspace, group, env);
        // Start timestamp for the engine, matched by the end time recorded in
        // AjxDelegateListener.onEngineInitialized.
        PerformanceTracker.getInstance().setAjxEngineStart(System.currentTimeMillis());
        AjxDelegate.getInstance().init(application, fileInfo, delegateListener);
        AppUtils.onLogEvent(group, env);
        // Reading from local source is turned off unless the debug helper asks for it.
        if (!AjxDebugHelper.isReadSourceLocal()) {
            AjxFileInfo.debugSetReadSource(false);
        }
        // Each call binds a tag name to a native view class for the engine.
        Ajx.getInstance().registerView("datepicker", TimePickerView.class);
        Ajx.getInstance().registerView("circlechart", Ajx3CircleChart.class);
        Ajx.getInstance().registerView("linechart", Ajx3LineChart.class);
        Ajx.getInstance().registerView("switch", Ajx3Switch.class);
        Ajx.getInstance().registerView("switchx", Ajx3SwitchX.class);
        Ajx.getInstance().registerView("loading", Ajx3LoadingView.class);
        Ajx.getInstance().registerView("navbar", Ajx3NavBar.class);
        Ajx.getInstance().registerView("miniwebview", Ajx3WebView.class);
        Ajx.getInstance().registerView("bubbleview", Ajx3BubbleView.class);
        Ajx.getInstance().registerView("waveview", Ajx3WaveView.class);
        Ajx.getInstance().registerView("offlinelabel", Ajx3OfflineLabel.class);
        Ajx.getInstance().registerView("rating", Ajx3RatingBar.class);
        Ajx.getInstance().registerView("barchart", Ajx3Barchart.class);
        Ajx.getInstance().registerView("lottie", Ajx3Lottie.class);
        Ajx.getInstance().registerView("facescan", Ajx3FaceScanView.class);
        Ajx.getInstance().registerView("ocrscan", Ajx3OcrScanView.class);
        Ajx.getInstance().registerView("scan", CustomQRView.class);
        Ajx.getInstance().registerView("photo", AjxPhoto.class);
        Ajx.getInstance().registerView("scaleimg", AjxScaleImg.class);
        Ajx.getInstance().registerView("smapview", AjxSMapView.class);
        Ajx.getInstance().registerView("navispeed", Ajx3SpeedView.class);
        Ajx.getInstance().registerView("navitrafficprogress", Ajx3CustomTrafficProgressView.class);
        Ajx.getInstance().registerView("navidriveway", Ajx3DriverWayView.class);
        Ajx.getInstance().registerView("crossindicateimg", Ajx3ZoomInIntersectionView.class);
        Ajx.getInstance().registerView("naviturnimage", Ajx3NextTurnTipView.class);
        Ajx.getInstance().registerView("svg", Ajx3Svg.class);
        Ajx.getInstance().registerView("smapbubbleview", Ajx3SmapBubbleView.class);
        // Four custom typefaces are registered by name from font assets before the font manager is
        // initialized.
        Ajx.getInstance().registerCustomTypeface("yyNumber_Regular", "font/yyNumber_Regular-Regular.otf");
        Ajx.getInstance().registerCustomTypeface("AlibabaSans102-Bd", "font/AlibabaSans102-Bd.otf");
        Ajx.getInstance().registerCustomTypeface("AlibabaSans102-Md", "font/AlibabaSans102-Md.otf");
        Ajx.getInstance().registerCustomTypeface("AlibabaSans102-Rg", "font/AlibabaSans102-Rg.otf");
        FontManager.getInstance().init();
        AjxViewSizeProvider.register(ViewSizeHelper.create(application));
        Ajx.getInstance().setEagleEyeEnable(false);
        Ajx.getInstance().setPerformanceLogEnabled(false);
        // The scheme receiver is registered before the dispatcher connects to the engine's module
        // message interface.
        IntentDispatcher.getInstance().registerSchemeReceiver();
        IntentDispatcher.getInstance().startConnection(Ajx.getInstance().getAjx3ModuleMessageInterfaceInstance());
        // 相机
        AjxCameraManager.init(application);

        initialized = true;

        Ajx.getInstance().registerActionListener(new AjxActionLogListener());

        // One loader instance serves both the im_http and im_https image schemes.
        HttpImageLoader httpImageLoader = new HttpImageLoader(AMapAppGlobal.getApplication().getApplicationContext());
        Ajx.getInstance().registerImageLoader("im_http", httpImageLoader);
        Ajx.getInstance().registerImageLoader("im_https", httpImageLoader);

        // 显式指定Schedulers所使用的调度服务。
        Schedulers.init(new ThreadSchedulerProvider());
    }

    /**
     * Re-runs the directory resolution and applies the workspace under the same rule as
     * initializeAjx. The stored mapping and the two flags may change as a side effect.
     */
    public static void refreshAjxDirectory(Context context) {
        final String workspace = resolveAjxDirectory(context);
        if (workspace.contains("ajx_file_current")) {
            AjxConfigManager.getInstance().setWorkspace(workspace);
        }
    }

    public static void onAjxReady() {

    }

    public static void onAjxReleased() {

    }
}
