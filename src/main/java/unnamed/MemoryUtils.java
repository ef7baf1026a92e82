/*
 * Reads the current process's proportional set size (PSS) and returns it wrapped in PssInfo, or
 * null when it cannot. Above Android P it reads the calling process directly through
 * Debug.getMemoryInfo. On older releases it asks ActivityManager for the memory info of its own
 * pid.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

public class MemoryUtils {

    public static class PssInfo {
        public double totalPss;
    }

    public static PssInfo getMemoryInfo(Context app) {
        if (app == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos;
        Debug.MemoryInfo memoryInfo = null;
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                infos = new Debug.MemoryInfo[1];
                memoryInfo = infos[0] = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memoryInfo);
            } else {
                int[] pids = {android.os.Process.myPid()};
                infos = manager.getProcessMemoryInfo(pids);
                // A null or empty result array gives null.
                if (infos == null || infos.length == 0) {
                    return null;
                }
                memoryInfo = infos[0];
            }
            if (memoryInfo != null) {
                PssInfo pssInfo = new PssInfo();
                // getTotalPss reports kilobytes.
                pssInfo.totalPss = memoryInfo.getTotalPss();
                int dalvikPss = memoryInfo.dalvikPss;
                int nativePss = memoryInfo.nativePss;
                int otherPss = memoryInfo.otherPss;
                return pssInfo;
            }
        } catch (Exception e) {
        }
        // A null context is handled above; any exception, such as a missing ActivityManager, ends
        // here with null.
        return null;
    }
}
