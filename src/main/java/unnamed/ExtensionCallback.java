package unnamed;

/**
 * The answer of an IM call that gives nothing back. Callers name its failure onError or onFailure:
 * each is the other unless overridden, and an implementer overrides one.
 */
public interface ExtensionCallback {
    void onSuccess();

    /**
     * An implementer overrides at least one of these two; each default only forwards to the other.
     */
    default void onError(ImError error) {
        onFailure(error);
    }

    default void onFailure(ImError error) {
        onError(error);
    }
}
