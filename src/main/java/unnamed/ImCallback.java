package unnamed;

/** The answer of an IM call that gives nothing back. */
public interface ImCallback {
    void onSuccess();

    /**
     * A failure carries an ImError with a code and a message.
     */
    void onFailure(ImError error);
}
