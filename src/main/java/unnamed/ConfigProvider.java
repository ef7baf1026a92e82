package unnamed;

import java.util.Set;

/** The recorder's settings for the next launch (VideoRecorderLauncher writes them, one shared instance). */
public final class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    public RecorderCallback callback;
    public CameraSetting cameraSetting;
    public Object albumSetting;
    public Object recorderSetting;
    public int maxNum;
    public int maxDuration;
    public int maxFileSize;
    public ResultCallback4 resultCallback;
    public ResultListener4 resultListener;
    public boolean useOpenAnimation = true;
    public Set<CameraCapability> capabilities = CameraCapability.getDefault();

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public void setCapabilities(Set<CameraCapability> capabilities) {
        this.capabilities = capabilities;
    }
}
