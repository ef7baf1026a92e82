package unnamed;

import java.util.Set;

/** The formats chosen for the recorder's current capture (from ConfigProvider). */
public final class CaptureSpec {
    private static final CaptureSpec INSTANCE = new CaptureSpec();

    public static CaptureSpec getInstance() {
        return INSTANCE;
    }

    /** The formats of the next launch; the type (1: camera) picks no other set yet. */
    public Set<CameraCapability> getSelectedModes(int type) {
        return ConfigProvider.getInstance().capabilities;
    }
}
