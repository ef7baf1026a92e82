package unnamed;

import android.os.Build;

/** The CPU type (first ABI the device supports) the app runs as. */
public final class AbiInfo {
    /**
     * This is an empty string when the device lists no ABI, so it is never null.
     */
    public static final String cpuType = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";

    private AbiInfo() {
    }
}
