/*
 * Contract through which the host app supplies its version, current activity, build flags,
 * connectivity, identifiers and token, shows toasts and registers route callbacks.
 */
package unnamed;

import android.app.Activity;

public interface AppHost {

    String getAppVersion();

    Activity getCurrentActivity();

    boolean isDebug();

    String getChannel();

    boolean isInternetConnected();

    String getDeviceId();

    String getDic();

    String getUserToken();

    void showToast(String text);

    void registerCallback(ShareModel.RouteBase callback);

}
