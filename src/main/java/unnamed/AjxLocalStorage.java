package unnamed;

/**
 * The local storage that web pages share with AJX pages through the bridge
 * (get/set/removeAjxLocalStorageItem): string items by key, kept on the device.
 */
public final class AjxLocalStorage {

    public static final String STORE_NAME = "ajx_local_storage";

    private AjxLocalStorage() {
    }

    public static ConfigStore store() {
        // Each call builds a new ConfigStore over the same store name.
        return new ConfigStore(STORE_NAME);
    }
}
