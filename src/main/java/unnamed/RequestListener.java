package unnamed;

/** Answer of a share request: whether it succeeded and whether it returned data. */
public interface RequestListener {
    /**
     * Result is success; data is whether anything came back with it.
     */
    void onResult(boolean result, boolean data);
}
