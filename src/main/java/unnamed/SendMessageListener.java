package unnamed;

/**
 * Errors use ImError while results use IMMessage.
 */
public interface SendMessageListener {
    void onVolume(double volume);

    /**
     * Results and errors arrive through separate callbacks with their own types.
     */
    void onResult(IMMessage message);

    void onError(ImError error);
}
