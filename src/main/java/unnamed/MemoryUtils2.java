/*
 * Reads a fresh snapshot of the device's memory from the activity manager.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/** The device's memory state. */
public final class MemoryUtils2 {
    private MemoryUtils2() {
    }

    /** Null without a context or activity manager. */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // A null context stops before getSystemService, so a missing context and a missing service
        // both end in null.
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        // A new MemoryInfo is filled on each call, so results are never shared between callers.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
