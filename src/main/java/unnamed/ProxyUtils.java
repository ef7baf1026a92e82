/*
 * Picks an HTTP proxy for outgoing connections from the system proxy settings, and does so only on
 * mobile data.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.valdevia.global.AMapAppGlobal;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class ProxyUtils {

    public static Proxy getDefaultProxy() {
        return getProxy(true);
    }

    public static Proxy getProxy(boolean useDefault) {
        ConnectivityManager connMgr = (ConnectivityManager) AMapAppGlobal.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = null;
        Proxy proxy = null;
        try {
            info = connMgr.getActiveNetworkInfo();
        } catch (Throwable e) {
        }

        // The result stays null with no active network, a non-mobile network, useDefault false, or
        // a failed lookup of the active network.
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE && useDefault) {
                proxy = getSystemHttpProxy();
            }
        }

        return proxy;
    }

    public static Proxy getSystemHttpProxy() {
        String proxyHost = android.net.Proxy.getDefaultHost();
        int proxyPort = android.net.Proxy.getDefaultPort();
        // A proxy is built only from a non-empty host and a positive port; otherwise, or if
        // construction throws, the method returns null.
        if (!TextUtils.isEmpty(proxyHost) && proxyPort > 0) {
            try {
                return new Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
            } catch (Exception e) {

            }
        }

        return null;
    }
}
