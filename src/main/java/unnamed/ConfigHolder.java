package unnamed;

/** The app's channel and the cloud config the driving black box reads its switches from. */
public interface ConfigHolder {
    String getChannel();

    /** The cloud config as one JSON object ("" when the server sent none). */
    default String getConfig() {
        return AppConfig.getCloudConfig();
    }
}
