package unnamed;

/** What the IM engine is started with. */
public class ImOptions {
    /**
     * appKey and deviceId are what ImConnection passes to AIMEngine.Start.
     */
    public String appKey;
    public String deviceId;
    public String appName;
    public String serverAddress;
    public String downloadUrl;
    public String longLinkUrl;
}
