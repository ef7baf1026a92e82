package unnamed;

/**
 * Errors use ImError while results use IMMessage.
 */
public interface ResultListener2 {
    void onVolume(double volume);

    void onResult(IMMessage message);

    void onError(ImError error);
}
