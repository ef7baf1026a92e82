package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valdevia.global.AMapAppGlobal;

/**
 * Network state of the device, for the app's context.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when a network is connected; false without one or before the app is set. */
    public static boolean isConnected() {
        Context context = AMapAppGlobal.getApplication();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
