package unnamed;

import android.content.Context;
import android.os.PowerManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports changes of the device state the main screen listens to (screen on/off, network type)
 * as "system" events; a value equal to the last one reported for its type is not sent again.
 */
public class ScreenStateTracker {

    private static ScreenStateTracker instance;

    private final Context context;
    private final Map<String, String> states = new HashMap<>();

    private ScreenStateTracker(Context context) {
        // Application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is kept.
     */
    public static synchronized ScreenStateTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenStateTracker(context);
        }
        return instance;
    }

    /** Sends the value of the type if it changed; returns whether it was sent. */
    public synchronized boolean report(Context context, String type, String value) {
        // A null value is never sent and does not clear the last one.
        if (value == null || value.equals(states.get(type))) {
            return false;
        }
        // Recorded before the event is built, so if building fails the same value is not tried
        // again.
        states.put(type, value);
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put("value", value);
        } catch (JSONException e) {
            return false;
        }
        Logger4.event("system", "dri-device-state", data);
        return true;
    }

    /** Reports the present screen and network state. */
    public void refresh() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager the screen counts as off.
        report(context, "screen", pm != null && pm.isInteractive() ? "on" : "off");
        report(context, "network", NetworkUtils.getNetworkType());
    }
}
