package unnamed;

/** The share context's answer of a request: whether it succeeded and whether it returned data. */
public interface RequestCallback {
    /**
     * Data tells whether anything came back, apart from whether the request succeeded.
     */
    void onResult(boolean result, boolean data);
}
