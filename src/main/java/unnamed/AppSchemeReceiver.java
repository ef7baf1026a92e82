/*
 * Forwards app-launch scheme intents to the Ajx layer as "_on_app_scheme" module messages. An
 * intent that arrives before the script side sends "_js_ready_to_route_scheme" is held back
 * through setPendingIntent. When that message arrives, onMessageReceive marks the receiver ready,
 * replays the held intent once and clears it.
 */
package unnamed;

import android.content.Intent;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.message.IAjxMessageReceiver;

public class AppSchemeReceiver implements IAjxMessageReceiver {

    public boolean isJsReady = false;

    /**
     * Holds only one intent; a later setPendingIntent call replaces an earlier one that has not
     * yet been replayed.
     */
    public Intent pendingIntent;

    public boolean isReady() {
        return isJsReady;
    }

    public void handleScheme(Intent intent) {
        // The intent must carry a data URI, otherwise toString on the null result throws
        // NullPointerException.
        String scheme = intent.getData().toString();
        // Every occurrence of the marker in the URI string is replaced, not just the first.
        scheme = scheme.replace("_for_ajx_scheme", "YYAppSA");
        Ajx.getInstance().postModuleMessageToAjx("_on_app_scheme", scheme);
    }


    public void setPendingIntent(Intent intent) {
        this.pendingIntent = intent;
    }

    @Override
    public void onMessageReceive(String moduleName, String data) {
        if ("_js_ready_to_route_scheme".equals(moduleName)) {
            isJsReady = true;
            if (pendingIntent != null) {
                handleScheme(pendingIntent);
                pendingIntent = null;
            }
        }
    }
}
