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
        // With no application set there is no context to ask, so this counts as not connected.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Type of the active network: "wifi", "mobile", "ethernet", another type's name in lower
     * case, or "none" without a connected network.
     */
    public static String getNetworkType() {
        Context context = AMapAppGlobal.getApplication();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also gives "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                // "unknown" only when the type has no name; otherwise, for example, "VPN" gives
                // "vpn".
                return info.getTypeName() == null ? "unknown" : info.getTypeName().toLowerCase();
        }
    }
}
