package unnamed;

/** A key that goes back to its pool once used (AttributeStrategy.Key, LruGroupCache). */
public interface Poolable {
    /**
     * Hands this key back to its pool, where take() can give it out again.
     */
    void offer();
}
