package unnamed;

/**
 * Errors use ImMessage while results use IMMessage.
 */
public interface ResultListener2 {
    void onVolume(double volume);

    void onResult(IMMessage message);

    void onError(ImMessage message);
}
