package unnamed;

/** The push service's keys: the cloud push app and the vendor channel app (PushRegistrar.PushIdProvider). */
public interface PushConfig {

    String getPushAppId();

    String getPushAppKey();

    String getPushAppSecret();

    String getVendorAppId();

    String getVendorAppKey();

    String getVendorAppSecret();
}
