package unnamed;

/** Progress of a file transfer: start (length, status), progress, finish or error. */
public interface FileCallback {
    /**
     * length is the size to expect and code the status at start.
     */
    void onStart(long length, int code);

    void onFinish();

    void onError(int code, int detail);

    void onProgressUpdate(long current, long total);
}
