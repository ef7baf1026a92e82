/*
 * Tracks whether a network is connected through the system connectivity broadcast and reports only
 * changes to its listener. The connected field is seeded in onStart and updated on each broadcast,
 * and registered keeps the receiver from being registered twice or unregistered when not
 * registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the network while started: after onStart each change of "connected" goes to the
 * listener (true when a network is connected); onStop stops watching.
 */
public class DefaultConnectivityMonitor implements ConnectivityMonitor {
    private final Context context;
    private final ConnectivityMonitor.ConnectivityListener listener;
    private boolean connected;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Comparing with the previous state means a broadcast that leaves it unchanged, such
            // as connected to connected, is not reported.
            boolean was = connected;
            connected = isConnected();
            if (was != connected) {
                listener.onConnectivityChanged(connected);
            }
        }
    };

    public DefaultConnectivityMonitor(Context context, ConnectivityMonitor.ConnectivityListener listener) {
        // The application context is kept, so the registered receiver holds no shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onStart() {
        if (!registered) {
            // Seeding here means the first broadcast after registering is reported only if it
            // differs from the state at start.
            connected = isConnected();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    @Override
    public void onStop() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    @Override
    public void onDestroy() {
    }
}
