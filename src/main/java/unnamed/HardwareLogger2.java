package unnamed;

import android.content.Context;

/** The hardware log; marks that the app's version changed since the last one logged. */
public class HardwareLogger2 {
    /**
     * The flag is static, so it is shared by all instances and readable through isVersionChanged
     * without one.
     */
    private static volatile boolean versionChanged;


    public HardwareLogger2(Context context) {
    }

    public void setVersionChanged(boolean changed) {
        versionChanged = changed;
    }

    public static boolean isVersionChanged() {
        return versionChanged;
    }
}
