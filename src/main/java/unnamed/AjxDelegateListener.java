/*
 * Answers callbacks from the AJX engine on behalf of the app. It hands the engine its HTTP and
 * image loaders, an image cache, request handlers and config lookups, and it reacts to engine
 * events such as context creation, engine start-up, file failures, runtime errors and page opens.
 * Layer views that scripts request are kept in layerViews, keyed by node ID. onAddAjx3ViewLayer
 * creates and registers a layer, and either onRemoveAjx3ViewLayer or the AjxViewBackCallback
 * attached to it removes and destroys it. The image load executor built in the constructor is
 * shared with the HTTP loader.
 */
package unnamed;

import android.support.ajx3.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.autonavi.common.imageloader.ImageLoader;
import com.autonavi.jni.ajx3.log.LogManager;
import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.bean.TimeLineData;
import com.autonavi.minimap.ajx3.context.AjxServiceContext;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.loader.AjxLoadExecutor;
import com.autonavi.minimap.ajx3.loader.action.AjxHttpLoadAction;
import com.autonavi.minimap.ajx3.loader.picasso.Cache;
import com.autonavi.minimap.ajx3.loader.picasso.Downloader;
import com.autonavi.minimap.ajx3.loader.picasso.RequestHandler;
import com.autonavi.minimap.ajx3.sdk.IAjxDelegateListener;
import com.valdevia.ajx3.modules.ModuleLog;
import com.valdevia.ajx3.utils.ModuleWhiteList;
import com.valdevia.global.AMapAppGlobal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AjxDelegateListener implements IAjxDelegateListener {
    /**
     * Live layer views keyed by node ID. It holds at most one view per ID, because
     * onAddAjx3ViewLayer skips IDs already present. Entries leave only through
     * onRemoveAjx3ViewLayer or a layer's back callback.
     */
    public final HashMap<String, AjxLayerView> layerViews;
    public final AjxHttpLoader httpLoadAction;
    public final CustomImageExecutor imageLoadExecutor;
    /**
     * Each successful onAddAjx3ViewLayer sets this to the page that received the layer, and
     * onRemoveAjx3ViewLayer reads it to detach the layer's observer. It is null until the first
     * add.
     */
    public PageView currentLayerContainer;

    public AjxDelegateListener() {
        this.layerViews = new HashMap<>();
        this.currentLayerContainer = null;
        // Built before the HTTP loader because the loader takes it as a constructor argument, so
        // getAjxImageLoadExecutor and the HTTP loader return work to this one instance.
        this.imageLoadExecutor = new CustomImageExecutor();
        this.httpLoadAction = new AjxHttpLoader(imageLoadExecutor);
    }

    @Override
    public AjxHttpLoadAction getAjxHttpLoadAction() {
        return httpLoadAction;
    }

    @Override
    public void actionLogV2(String class_name, String description, JSONObject params) {
    }

    @Override
    public Cache getAjxImageCache() {
        // Each call creates a new adapter around the memory cache obtained from the application's
        // image loader.
        return new LruImageCacheAdapter(ImageLoader.with(AMapAppGlobal.getApplication()).getMemoryCache());
    }

    @Override
    public AjxLoadExecutor getAjxImageLoadExecutor() {
        return imageLoadExecutor;
    }

    @Override
    public String getCloudConfig(String spt_cloud_url) {
        // Looks up one key in the app's cloud-config JSON object. Empty config, unparsable JSON
        // and an absent key all yield an empty string; for example, config {"a":"1"} with key b
        // gives "" through optString.
        final String config = AppConfig.getCloudConfig();
        if (TextUtils.isEmpty(config)) {
            return "";
        }
        try {
            final JSONObject jsonObject = new JSONObject(config);
            return jsonObject.optString(spt_cloud_url);
        } catch (JSONException jse) {

        }
        return "";
    }

    @Override
    public String getModuleClassName(String moduleName) {
        return ModuleWhiteList.getClassName(moduleName);
    }

    @Override
    public Downloader getPicassoImageDownloader() {
        return new PicassoDownloader();
    }

    @Override
    public String getPreLoadJs() {
        // The engine preloads the path of the main page from the page config.
        return LoginPageConfig.mainPagePath;
    }

    @NonNull
    @Override
    public List<RequestHandler> getRequestHandlers() {
        // Builds a fresh list on each call, with SVG handling as its only extra handler. The
        // method is marked non-null, so an empty list, not null, is how to register no handlers.
        List<RequestHandler> requestHandlerList = new ArrayList<>();
        requestHandlerList.add(new SvgRequestHandler());
        return requestHandlerList;
    }

    @Override
    public ProviderFactoryApi getSpWrapperFactory() {
        return new ProviderFactory();
    }

    @Override
    public boolean hasModuleRegistered(String s, Class clazz) {
        // The module whitelist decides registration by pairing the module name with the given
        // class.
        return ModuleWhiteList.check(s, clazz);
    }

    @Override
    public void modulesCall(IAjxContext ajxContext, String moduleName, int callbackID, String event, String param, Object... msg) {
    }

    @Override
    public void onAddAjx3ViewLayer(String className, String nodeID, Object info, long timeInfo) {
        // Acts only when a current page exists and legacy mode is on; otherwise the request is
        // dropped and no view is created. A second add for an existing node ID keeps the first
        // view, though currentLayerContainer is still updated.
        PageView layerFragment = PageRegistry.getCurrentPage();
        if (layerFragment != null && PageRegistry.isLegacyMode()) {
            currentLayerContainer = layerFragment;
            AjxLayerView layerView = layerViews.get(nodeID);
            if (layerView == null) {
                layerView = new AjxLayerView(layerFragment.getContext(), className, nodeID, info);
                // The back callback removes this same node ID from layerViews. Because of that, a
                // later onRemoveAjx3ViewLayer for the ID finds nothing and does not destroy the
                // view a second time.
                layerView.getView().setBackCallBack(new AjxViewBackCallback(this, nodeID, layerFragment));
                // Registered on this page, so removal must call removeObserver on the same page.
                layerFragment.addObserver(layerView);

                layerViews.put(nodeID, layerView);
            }
        }
    }

    @Override
    public void onAjxContextCreate(IAjxContext ajx3Context) {
        // For service contexts, the app and log modules are instantiated right away. Any other
        // context triggers the one-time engine preload instead, which returns at once if the
        // preload already started.
        if (ajx3Context instanceof AjxServiceContext) {
            Ajx.getInstance().getModuleIns(ajx3Context, "ajx.app");
            Ajx.getInstance().getModuleIns(ajx3Context, "logService");
        } else {
            AjxInitializer.startAjx();
        }
    }

    @Override
    public void onAjxFileOpenFailed(int errorCode, String errorMessage) {
        // Without the debugger, the failure is only logged by its error code. With the debugger, a
        // JS error showing both the code and the message is displayed instead.
        if (!AjxDebugHelper.isAjx3DebuggerEnabled()) {
            Logger4.logOpenFailed(errorCode);
        } else {
            AjxDebugHelper.showJsError("Error: open ajx error! ",
                    "errorCode = " + errorCode + " , message: " + errorMessage);
        }
    }

    @Override
    public void onAjxFileReadFailed(String fileName, String message) {
        // The file is unbound from the module host first, whatever the debug mode. The service
        // lookup is used without a null check, so the host must be registered by this point.
        ModuleHost moduleHost = ServiceLocator.getService(ModuleHost.class);
        moduleHost.unbind(fileName);
        if (!AjxDebugHelper.isAjx3DebuggerEnabled()) {
            Logger4.logReadFailed(fileName, message);
            LogManager.jsErrorLog("Error: load ajx resource error: " + fileName);
        } else {
            AjxDebugHelper.showJsError("Error: load ajx resource error!",
                    "filename = " + fileName + " \n " + message);
        }
    }

    @Override
    public void onEngineInitialized(int i) {
        // Records the engine end time, which pairs with the start time set in
        // AjxInitializer.initializeAjx, and then runs and clears any pending release callback.
        PerformanceTracker.getInstance().setAjxEngineEnd(System.currentTimeMillis());
        AjxInitializer.stopAjx();
        // The extra setup runs only in offline mode, and it is skipped entirely when the device
        // check returns true.
        if (BitmapLoader.isOfflineMode()) {
            if (AjxDeviceChecker.check(AMapAppGlobal.getApplication())) {
                return;
            }
            // The bundled constant JSON is read and re-parsed into the config manager before the
            // push bind is uploaded and the product ID applied. The bytes are decoded with the
            // platform default charset.
            String saasJson = new String(AjxFileInfo.getFileDataByPath("path://ajx_bundle_driver_resource/saas/const/const_app.json"));
            Logger4.getInstance().log("AjxInit onEngineInitialized reAnalysisJson sassJson:" + saasJson, null);

            AjxConfigManager.getInstance().reanalyzeJson(saasJson, "onEngineInitialized");
            PushRegistrar.uploadUserBindId();
            // The product ID comes from the multi-product preference store and is an empty string
            // when unset.
            String productId = (new ConfigStore(ConfigStore.PrefsSource.save_mult_cp)).getString("productId", "");
            ProductIdSetter.setProductId(productId);
        }
    }

    @Override
    public void onJsPrint(String tag, String message, String eventId) {
        Logger4.getInstance().log(message, eventId);
    }

    @Override
    public void onJsServiceOpenPage(int type, String className, String nodeID, Object info, String title, String data, String msg, String trigger_mode, long timeInfo) {
        // Timestamps the page open for this class name, then delegates the open with every field
        // except type and timeInfo.
        PerformanceTracker.getInstance().setServiceOpenPage(className, System.currentTimeMillis());
        AjxPageOpener.openPage(className, nodeID, info, title, data, msg, trigger_mode);
    }

    @Override
    public void onRelease(TimeLineData timeLineData) {
    }

    @Override
    public void onRemoveAjx3ViewLayer(String nodeID) {
        // remove returns null for an unknown or already-removed ID, so repeated removals do
        // nothing.
        AjxLayerView layerView = layerViews.remove(nodeID);
        if (layerView != null) {
            layerView.destroy();
            if (currentLayerContainer != null) {
                currentLayerContainer.removeObserver(layerView);
            }
        }
    }

    @Override
    public void onRuntimeException(IAjxContext ajx3Context, int jsType, String version, String message) {
        // Every runtime exception is logged, even one with a null context. Only a non-null context
        // has the message stored on it and forwarded to the log module.
        Logger4.getInstance().log("AjxInit onRuntimeException:exType:" + jsType + " url" + version + " info:" + message, null);
        if (ajx3Context != null) {
            ajx3Context.setRuntimeException(message);
        }
        if (ajx3Context == null) {
            return;
        }
        try {
            // The log module is cast directly. A missing module returns silently, and any
            // exception from the lookup, cast or forwarding is swallowed, so error reporting never
            // throws back into the engine.
            ModuleLog moduleLog = (ModuleLog) Ajx.getInstance().getModuleIns(ajx3Context, "logService");
            if (moduleLog == null) {
                return;
            }
            moduleLog.transJsErrorMsg(jsType, message, version);
        } catch (Exception e) {

        }
    }

    @Override
    public void fullEventDispatch(IAjxContext context, String jsonString) {

    }

    @Override
    public void trackScrollStopMoving(View view) {
        // Scroll stops and clicks are both passed to the page tracker, for exposure scanning and
        // for click tracking.
        PageTracker.getInstance().scanExposureView(view);
    }

    @Override
    public void trackViewOnClick(View view) {
        PageTracker.getInstance().trackClick(view);
    }
}
