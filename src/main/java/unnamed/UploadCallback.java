package unnamed;

/** The result of an upload: the HTTP status (or -1 when nothing was sent) and the answer. */
public interface UploadCallback extends HttpResultCallback {
    void onResult(int state, String desc);
}
