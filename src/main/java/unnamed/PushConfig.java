package unnamed;

/** The push service's keys: the cloud push app and the vendor channel app (PushRegistrar.PushIdProvider). */
public interface PushConfig {

    /**
     * The cloud push app's keys, kept apart from the vendor app's keys below.
     */
    String getPushAppId();

    String getPushAppKey();

    String getPushAppSecret();

    String getVendorAppId();

    String getVendorAppKey();

    String getVendorAppSecret();

    // The vendor channels (PushServiceImpl) take their keys from the vendor app's.

    default String miPushAppId() {
        return getVendorAppId();
    }

    default String miPushAppKey() {
        return getVendorAppKey();
    }

    default String oppoAppKey() {
        return getVendorAppKey();
    }

    default String oppoAppSecret() {
        // This channel takes a key and a secret, not an id.
        return getVendorAppSecret();
    }

    default String meizuAppId() {
        return getVendorAppId();
    }

    default String meizuAppKey() {
        return getVendorAppKey();
    }
}
