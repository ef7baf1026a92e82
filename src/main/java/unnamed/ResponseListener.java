package unnamed;

/** Answer of a WeChat request or mini-program launch: code (0 = ok), message and extra message. */
public interface ResponseListener {
    /**
     * Code 0 means success; otherwise msg and extMsg describe the outcome.
     */
    void onResponse(int code, String msg, String extMsg);
}
