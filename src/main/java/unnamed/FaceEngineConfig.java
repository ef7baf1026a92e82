package unnamed;

/** The parameters of one face scan (FaceScanBridge.FaceScanParams). */
public interface FaceEngineConfig {
    /**
     * Read by FaceEngineService.login when it logs in for one scan.
     */
    String getAppKey();

    String getOrderNo();

    String getFaceId();

    String getSign();

    String getSdkVersion();

    boolean isAdvance();

    String getNonce();

    String getUserId();

    String getVersion();
}
