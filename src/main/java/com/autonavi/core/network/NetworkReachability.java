/*
 * Caches connectivity state in static volatile fields and keeps it current through a
 * CONNECTIVITY_CHANGE receiver. The receiver is registered on the first cached-state query or
 * addNetworkChangeListener call that passes a non-null context. Registration and each broadcast
 * call updateNetworkState. That method re-reads the active NetworkInfo, sets the connection flags,
 * type, APN, SSID and proxy, and notifies listeners only when the type, APN or SSID changed.
 * Listeners are held as weak references, and notification and cleanup both walk a copy of the
 * list.
 */
package com.autonavi.core.network;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class NetworkReachability {
    private static final String TAG = "network.NetworkReachability";
    /**
     * Weak references, so a listener that nothing else holds can be collected and silently stops
     * getting callbacks. The synchronized wrapper guards single calls only, so iteration always
     * goes over a copy.
     */
    private static List<WeakReference<NetworkReachability.NetworkStateChangeListener>> sListeners = Collections.synchronizedList(new ArrayList());
    private static ConnectivityManager sConnectivityManager;
    private static WifiManager sWifiManager;
    /**
     * Every connectivity broadcast re-reads the state; the receiver is registered without a
     * Handler, so this runs on the main thread.
     */
    private static BroadcastReceiver sNetworkChangeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            NetworkReachability.updateNetworkState(context);
        }
    };
    /**
     * Volatile cache read by the getters without locking; written only by the static initializer
     * and during updateNetworkState.
     */
    private static volatile NetworkType sNetworkType;
    private static volatile String sApn;
    private static volatile String sSsid;
    private static volatile Pair<String, Integer> sProxy;
    private static volatile boolean sWifiConnected;
    private static volatile boolean sConnected;
    private static volatile boolean sIsRegistered;

    private NetworkReachability() {
    }

    /**
     * Registers the receiver first, so the state is current, then adds the listener. The new
     * listener is not told the current type, so a caller that needs it should read getNetworkType.
     * Adding the same listener twice makes it fire twice.
     */
    public static synchronized void addNetworkChangeListener(Context context, NetworkReachability.NetworkStateChangeListener listener) {
        if (listener != null) {
            registerNetworkReceiver(context);
            sListeners.add(new WeakReference(listener));
            deleteInvalidListener();
        }

    }

    private static void deleteInvalidListener() {
        List<WeakReference<NetworkReachability.NetworkStateChangeListener>> tmpList = new ArrayList(sListeners);
        Iterator iterator = tmpList.iterator();

        while(iterator.hasNext()) {
            WeakReference<NetworkReachability.NetworkStateChangeListener> weakReference = (WeakReference)iterator.next();
            if(weakReference.get() == null) {
                sListeners.remove(weakReference);
            }
        }

    }

    @SuppressLint({"MissingPermission"})
    @Nullable
    public static NetworkInfo getNetworkInfo(@NonNull Context context) {
        NetworkInfo networkInfo = null;

        try {
            // Uses the application context, so the cached manager never holds an Activity. Any
            // failure, such as a SecurityException without the network-state permission, returns
            // null.
            if(sConnectivityManager == null) {
                synchronized(NetworkReachability.class) {
                    if(sConnectivityManager == null) {
                        sConnectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    }
                }
            }

            networkInfo = sConnectivityManager.getActiveNetworkInfo();
        } catch (Throwable e) {
            ;
        }

        return networkInfo;
    }

    public static NetworkType getNetworkType(Context context) {
        // The getters register on first use and then return the cached value; a null context
        // before registration returns the defaults of NONE and not connected.
        registerNetworkReceiver(context);
        return sNetworkType;
    }

    @SuppressLint({"MissingPermission"})
    @Nullable
    public static WifiInfo getWifiInfo(@NonNull Context context) {
        WifiInfo info = null;

        try {
            if(sWifiManager == null) {
                synchronized(NetworkReachability.class) {
                    if(sWifiManager == null) {
                        sWifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    }
                }
            }

            info = sWifiManager.getConnectionInfo();
        } catch (Throwable e) {
            ;
        }

        return info;
    }

    public static boolean isConnected(Context context) {
        registerNetworkReceiver(context);
        return sConnected;
    }

    public static boolean isProxy(Context context) {
        registerNetworkReceiver(context);
        // && binds tighter than ||. The result is true on WiFi with a system HTTP proxy, or on a
        // mobile type whose APN contains "wap": "cmwap" gives true and "cmnet" gives false. sApn
        // is never null, because resetNetworkType and parseExtraInfo always give a string.
        return sNetworkType == NetworkType.WIFI && sProxy != null || sNetworkType.isMobile() && sApn.contains("wap");
    }

    public static boolean isWifiConnected(Context context) {
        registerNetworkReceiver(context);
        return sWifiConnected;
    }

    private static void notifyNetworkChanged() {
        // Walks a copy so a listener may add or remove listeners inside its callback. Callbacks
        // run on whichever thread called updateNetworkState, and cleared references are pruned
        // afterwards.
        List<WeakReference<NetworkReachability.NetworkStateChangeListener>> tmpList = new ArrayList(sListeners);
        Iterator iterator = tmpList.iterator();

        while(iterator.hasNext()) {
            WeakReference<NetworkReachability.NetworkStateChangeListener> weakReference = (WeakReference)iterator.next();
            NetworkReachability.NetworkStateChangeListener listener = weakReference.get();
            if(listener != null) {
                listener.networkStateChanged(sNetworkType);
            }
        }

        deleteInvalidListener();
    }

    private static String parseExtraInfo(String extraInfo) {
        String apnName = "unknown";
        if(!TextUtils.isEmpty(extraInfo)) {
            // Locale.US keeps lowercasing independent of the device locale. Checks run in order
            // and the first match wins, so "CMWAP" gives "cmwap", and an unmatched or empty value
            // gives "unknown".
            String lastExtraInfo = extraInfo.toLowerCase(Locale.US);
            if(lastExtraInfo.contains("cmwap")) {
                apnName = "cmwap";
            } else if(lastExtraInfo.contains("uniwap")) {
                apnName = "uniwap";
            } else if(lastExtraInfo.contains("3gwap")) {
                apnName = "3gwap";
            } else if(lastExtraInfo.contains("ctwap")) {
                apnName = "ctwap";
            } else if(lastExtraInfo.contains("cmnet")) {
                apnName = "cmnet";
            } else if(lastExtraInfo.contains("uninet")) {
                apnName = "uninet";
            } else if(lastExtraInfo.contains("3gnet")) {
                apnName = "3gnet";
            } else if(lastExtraInfo.contains("ctnet")) {
                apnName = "ctnet";
            }
        }

        return apnName;
    }

    private static NetworkType parseMobileNetworkType(int subtype, String subtypeName) {
        // subtype comes from NetworkInfo.getSubtype(); each listed code maps straight to a
        // generation, and 0 also maps to G2.
        switch(subtype) {
            case 0:
                return NetworkType.G2;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return NetworkType.G2;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return NetworkType.G3;
            case 13:
            case 18:
            case 19:
                return NetworkType.G4;
            default:
                // Codes not listed fall back on the name, whose spaces the caller already removed.
                // So "CDMA 2000" becomes "CDMA2000" and gives G3, while any other name gives G2.
                return !"TD-SCDMA".equalsIgnoreCase(subtypeName) && !"WCDMA".equalsIgnoreCase(subtypeName) && !"CDMA2000".equalsIgnoreCase(subtypeName)?NetworkType.G2:NetworkType.G3;
        }
    }

    private static Pair<String, Integer> parseWifiProxy() {
        try {
            // Reads the JVM proxy properties. A missing or non-numeric port makes parseInt throw
            // NumberFormatException, which yields null, and so does an empty host. A host with
            // port "8080" gives the pair (host, 8080).
            String proxyHost = System.getProperty("http.proxyHost");
            if(!TextUtils.isEmpty(proxyHost)) {
                int port = Integer.parseInt(System.getProperty("http.proxyPort"));
                return Pair.create(proxyHost, Integer.valueOf(port));
            }
        } catch (NumberFormatException e) {
            ;
        }

        return null;
    }

    private static synchronized void registerNetworkReceiver(Context context) {
        // A null context or an existing registration does nothing, so after the first success only
        // broadcasts refresh the state. The receiver is registered on the application context, so
        // it outlives the caller.
        if(!sIsRegistered && context != null) {
            synchronized(NetworkReachability.class) {
                if(!sIsRegistered) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    try {
                        context.getApplicationContext().registerReceiver(sNetworkChangeReceiver, intentFilter);
                        sIsRegistered = true;
                    } catch (Exception e) {
                        // On failure the flag stays false, so the next call retries registration
                        // and still refreshes the state by hand below.
                        sIsRegistered = false;
                    }
                }
            }

            // Refreshes immediately, so the first query does not return the defaults before any
            // broadcast arrives.
            updateNetworkState(context);
        }
    }

    public static synchronized void removeNetworkChangeListener(NetworkReachability.NetworkStateChangeListener listener) {
        if(listener != null) {
            // Drops every reference to this listener, duplicates included, along with any cleared
            // reference it passes; a null listener does nothing.
            List<WeakReference<NetworkReachability.NetworkStateChangeListener>> tmpList = new ArrayList(sListeners);
            Iterator iterator = tmpList.iterator();

            while(true) {
                while(iterator.hasNext()) {
                    WeakReference<NetworkReachability.NetworkStateChangeListener> ref = (WeakReference)iterator.next();
                    NetworkReachability.NetworkStateChangeListener existListener = ref.get();
                    if(existListener != null && existListener != listener) {
                        continue;
                    }

                    sListeners.remove(ref);
                }

                return;
            }
        }
    }

    private static void resetNetworkType(NetworkType type) {
        // Clears the APN, SSID and proxy so values from the previous network do not carry over;
        // each caller then sets the one that fits the new type.
        sNetworkType = type;
        sApn = "";
        sSsid = "";
        sProxy = null;
    }

    private static void updateNetworkState(Context context) {
        // Snapshot of the previous state, taken before any field changes, for the change check at
        // the end.
        NetworkType lastNetworkType = sNetworkType;
        String lastApn = sApn;
        String lastSsid = sSsid;
        if(context != null) {
            try {
                NetworkInfo networkInfo = getNetworkInfo(context);
                if(networkInfo != null && networkInfo.isConnected()) {
                    sConnected = true;
                    // Type 0 is ConnectivityManager.TYPE_MOBILE and 1 is TYPE_WIFI; any other
                    // connected type becomes UNKNOWN.
                    if(networkInfo.getType() == 0) {
                        sWifiConnected = false;
                        String subtypeName = networkInfo.getSubtypeName();
                        if(!TextUtils.isEmpty(subtypeName)) {
                            // Spaces are removed so that names like "CDMA 2000" match the checks
                            // in parseMobileNetworkType.
                            subtypeName = subtypeName.replace(" ", "");
                        } else {
                            subtypeName = "";
                        }

                        resetNetworkType(parseMobileNetworkType(networkInfo.getSubtype(), subtypeName));
                        // The APN is set after the reset, because the reset would otherwise clear
                        // it.
                        sApn = parseExtraInfo(networkInfo.getExtraInfo());
                    } else if(networkInfo.getType() == 1) {
                        sWifiConnected = true;
                        resetNetworkType(NetworkType.WIFI);
                        WifiInfo wifiInfo = getWifiInfo(context);
                        if(wifiInfo != null) {
                            sSsid = wifiInfo.getSSID();
                        }

                        sProxy = parseWifiProxy();
                    } else {
                        sWifiConnected = false;
                        resetNetworkType(NetworkType.UNKNOWN);
                    }
                } else {
                    sConnected = false;
                    sWifiConnected = false;
                    resetNetworkType(NetworkType.NONE);
                }

                // Only a change of type, APN or SSID notifies, and the text checks ignore case. So
                // moving between two WiFi networks notifies, but a proxy change alone, or an SSID
                // that changes only in case, does not.
                if(sNetworkType != lastNetworkType || !sApn.equalsIgnoreCase(lastApn) || !sSsid.equalsIgnoreCase(lastSsid)) {
                    notifyNetworkChanged();
                }
            } catch (Exception e) {
                // Any exception ends the refresh without notifying; fields already written keep
                // their new values.
                ;
            }

        }
    }

    public interface NetworkStateChangeListener {
        /**
         * Receives the new type. It also fires when only the APN or SSID changed, so the type
         * passed can equal the previous one.
         */
        void networkStateChanged(NetworkType networkType);
    }

    static {
        // Defaults seen by every getter until the first refresh: no network and not connected.
        sNetworkType = NetworkType.NONE;
        sApn = "";
        sSsid = "";
        sProxy = null;
        sWifiConnected = false;
        sConnected = false;
        sIsRegistered = false;
    }
}
