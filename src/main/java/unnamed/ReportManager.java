/*
 * Lazily builds one shared instance backed by a ConfigStore named "report_manager" and stores the
 * device id in it under "device_id".
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the device id that reports are sent under, saved across restarts.
 */
public class ReportManager {
    private static ReportManager instance;
    private final ConfigStore store;

    private ReportManager(Context context) {
        store = new ConfigStore("report_manager");
    }

    /**
     * Synchronized so that concurrent first calls build one instance; the context is never used.
     */
    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context);
        }
        return instance;
    }

    public void setDeviceId(String deviceId) {
        // A null id is stored as "".
        store.putString("device_id", deviceId == null ? "" : deviceId);
    }
}
