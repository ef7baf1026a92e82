/*
 * A shared entry point that forwards broadcast receiver registration, removal and broadcasts to
 * the Ajx instance. It also owns a lazily created PersistentConnection and routes scheme intents
 * to an AppSchemeReceiver, which it registers for the "_js_ready_to_route_scheme" message.
 */
package unnamed;

import android.content.Intent;

import com.autonavi.minimap.ajx3.Ajx;
import com.valdevia.common.PersistentConnection;

/**
 * Intent 中转站
 */
public class IntentDispatcher {

    public static IntentDispatcher instance;

    public PersistentConnection connection;
    public final  AppSchemeReceiver schemeReceiver = new AppSchemeReceiver();

    public static IntentDispatcher getInstance() {
        if (instance == null) {
            instance = new IntentDispatcher();
        }
        return instance;
    }

    public void registerReceiver(String action, String lifeCycleId, Ajx.BroadcastReceiver receiver) {
        // A null action or receiver is ignored without error, while lifeCycleId is passed through
        // as given, even when null.
        if (null == action || null == receiver) {
            return;
        }
        Ajx.getInstance().addBroadcastReceiver(action, lifeCycleId, receiver);
    }

    public void unregisterReceivers(String lifecycleId) {
        Ajx.getInstance().removeBroadcastReceiverByLifeCycleOwner(lifecycleId);
    }

    public void startConnection(long delay) {
        // One connection is reused across calls, and each call passes its own delay to start on
        // that same object.
        if (connection == null) {
            connection = new PersistentConnection();
        }
        connection.start(delay);
    }

    public void handleScheme(Intent intent) {
        // Until the receiver reports ready, the intent is stored as pending instead of being
        // handled now.
        if (schemeReceiver.isReady()) {
            schemeReceiver.handleScheme(intent);
        } else {
            schemeReceiver.setPendingIntent(intent);
        }
    }

    public void registerSchemeReceiver() {
        Ajx.getInstance().addAjxMessageReceiver(
                "_js_ready_to_route_scheme",
                schemeReceiver
        );
    }

    public void unregisterReceiver(String action, String lifeCycleId, String receiverName) {
        // Only the action is checked here; lifeCycleId and receiverName go to Ajx unchecked.
        if (null == action) {
            return;
        }
        Ajx.getInstance().removeBroadcastReceiver(action, lifeCycleId, receiverName);
    }

    public void broadcast(String action,Object ... params) {
        Ajx.getInstance().broadcast(action, params);
    }

}
