/*
 * Startup task, run asynchronously and only in the main process, that sets up map search,
 * navigation, remote package, push and map-service components once privacy terms are agreed.
 * create returns the class's simple name on both paths, so the task still completes when it skips
 * setup for lack of agreement.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.AMapNavi;
import com.amap.api.services.core.ServiceSettings;
import com.amap.sctx.SCTXConfig;
import com.autonavi.common.utils.RemotePackageConfig;
import com.valdevia.global.AMapAppGlobal;
import com.rousetime.android_startup.annotation.MultipleProcess;

@MultipleProcess(process = "com.talralix.d.www")
public class AppStartupInitializer extends AbstractStartup<String> {
    @Override
    public boolean isAsyncInit() {
        return true;
    }

    @Override
    public boolean isMainProcessOnly() {
        return true;
    }

    @Nullable
    @Override
    public String create(@NonNull Context context) {
        if (!AppEnv.isPrivacyAgreed()) {
            return AppStartupInitializer.class.getSimpleName();
        }
        // The SDK is told about privacy display and agreement first, before the search protocol,
        // navigation and push setup below.
        SCTXConfig.updatePrivacyShow(context, true, true);
        SCTXConfig.updatePrivacyAgree(context, true);
        com.amap.api.services.core.ServiceSettings.getInstance().setProtocol(ServiceSettings.HTTPS);
        initNavi(context);
        initRemotePackage();
        PushRegistrar.initCloudPush((Application) context);
        MapServiceInitializer.init();
        return AppStartupInitializer.class.getSimpleName();
    }

    public final void initNavi(Context context) {
        // Any failure enabling extra GPS data is swallowed so that the navigation engine setup
        // below still runs.
        try {
            AMapNavi.getInstance(context).setIsUseExtraGPSData(true);
        } catch (Throwable e) {
        }
        // The navigation engine is initialized only when the context belongs to the main process.
        if (AppEnv.isMainProcess(context)) {
            NaviEngineManager instance = NaviEngineManager.getInstance();
            instance.init();
        }
    }

    public final void initRemotePackage() {
        // TTS playback is stopped only when the remote package type reads 1.
        if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1) {
            TtsPlayerFacade.getInstance().stopPlayer();
        }

    }
}
