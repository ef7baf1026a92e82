/*
 * Holds one shared, mutable set of camera settings: icons for the camera and three flash states,
 * retry and timing values, and a file-size cap. A nested holder class creates the single instance
 * when it is first used. createDefault resets part of that instance and hands it back, so every
 * caller shares and changes the same object.
 */
package unnamed;

import com.blm.videorecorder.R;

import java.util.Set;

public class CameraConfig2 {

    public static final class InstanceHolder {
        public static final CameraConfig2 INSTANCE = new CameraConfig2();

        public static CameraConfig2 get() {
            return INSTANCE;
        }
    }

    public static CameraConfig2 getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Returns the shared instance after resetting it, not a new one, so code that already holds it
     * also sees the reset.
     */
    public static CameraConfig2 createDefault() {
        CameraConfig2 config = getInstance();
        config.resetDefaults();
        return config;
    }
    public Set<CameraCapability> selectedModes = null;
    public int cameraIcon = R.drawable.ic_camera;
    public int flashOnIcon = R.drawable.ic_flash_on;
    public int flashOffIcon = R.drawable.ic_flash_off;
    public int flashAutoIcon = R.drawable.ic_flash_auto;
    public int retryCount = 10;
    public int focusDelay = 1500;
    public int intervalMs = 1000;
    public int timeoutMs = 2000;
    public int maxFileSize = 1600000;

    public CameraConfig2() {
    }

    /**
     * True only when every mode that CaptureSpec selects for argument 1 is among the primary
     * modes; an empty selection also passes.
     */
    public boolean supportsPrimaryModes() {
        return CameraCapability.primaryModes()
                .containsAll(CaptureSpec.getInstance().getSelectedModes(1));
    }

    public boolean supportsSecondaryModes() {
        return CameraCapability.secondaryModes()
                .containsAll(CaptureSpec.getInstance().getSelectedModes(1));
    }

    /**
     * Restores only the selection, the icons, retryCount and focusDelay; intervalMs, timeoutMs and
     * maxFileSize keep their last values.
     */
    public final void resetDefaults() {
        selectedModes = null;
        cameraIcon = R.drawable.ic_camera;
        flashOnIcon = R.drawable.ic_flash_on;
        flashOffIcon = R.drawable.ic_flash_off;
        flashAutoIcon = R.drawable.ic_flash_auto;
        retryCount = 10;
        focusDelay = 1500;
    }
}
