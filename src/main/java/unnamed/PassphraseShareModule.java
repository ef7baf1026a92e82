/*
 * Registers a share-service listener at app startup that gives the share code host details and a
 * way to show UI. The host details are device id, user token, channel, app version, dic value and
 * network state. create runs synchronously, registers the listener and returns the class's simple
 * name as its result. When the share service passes a route to registerCallback, the listener
 * builds a JSON payload from it and opens a dialog page on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.autonavi.utils.os.UiExecutor;
import com.valdevia.ajx3.Ajx3DialogPage;
import com.valdevia.global.AMapAppGlobal;
import com.rousetime.android_startup.annotation.MultipleProcess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation names the process in which this startup is set to run.
 */
@MultipleProcess(process = "com.talralix.d.www")
public class PassphraseShareModule extends AbstractStartup<String> {

    @Nullable
    @Override
    public String create(@NonNull Context context) {
        ServiceLocator.getService(ShareService.class)
                .registerListener(new ShareCallback());
        return PassphraseShareModule.class.getSimpleName();
    }

    @Override
    public boolean isAsyncInit() {
        // Returning false asks for synchronous initialization of this startup.
        return false;
    }

    @Override
    public boolean waitOnMainThread() {
        // The main thread is not made to wait for this startup.
        return false;
    }

    public static class ShareCallback implements AppHost {

        @Override
        public void showToast(String text) {
            ToastHelper.show(text);
        }

        @Override
        public Activity getCurrentActivity() {
            return AMapAppGlobal.getTopActivity();
        }

        @Override
        public boolean isDebug() {
            // Reports non-debug unconditionally, whatever the build.
            return false;
        }

        @Override
        public String getAppVersion() {
            return AppConfig5.getAppVersion();
        }

        @Override
        public String getChannel() {
            return AppConfig2.getChannel();
        }

        @Override
        public void registerCallback(ShareModel.RouteBase routeBase) {

            // Starting a page is posted to the UI thread; routeBase is captured by the anonymous
            // class, so it must stay effectively final.
            UiExecutor.post(new Runnable() {
                @Override
                public void run() {
                    // A null route does nothing.
                    if (routeBase != null) {
                        try {
                            JSONObject dataJSON = routeBase.meta.toJson();
                            // put replaces any title or message keys already present in the meta
                            // JSON.
                            dataJSON.put("title", routeBase.name);
                            dataJSON.put("message", routeBase.routeName);
                            PageParams pageParams = new PageParams();
                            pageParams.put("url", "path://amap_bundle_share/src/pages/BizPassphraseCopiedPage.page.js");
                            // The dialog page receives the payload as a JSON string, not as an
                            // object.
                            pageParams.put("jsData", dataJSON.toString());
                            // Shows the "passphrase copied" dialog page
                            PageRegistry.getCurrentPage().startPage(Ajx3DialogPage.class, pageParams);
                        } catch (JSONException e) {
                        }
                    }
                }
            });

        }

        @Override
        public String getDeviceId() {
            return AppInfo.getDeviceId();
        }

        @Override
        public String getUserToken() {
            return AppConfig2.getUserToken();
        }

        @Override
        public String getDic() {
            return AppConfig5.getDic();
        }

        @Override
        public boolean isInternetConnected() {
            return NetworkUtils.isConnected();
        }
    }

}
