package unnamed;

import com.bumptech.glide.util.Util;

import java.util.Queue;

/** A small pool of reusable keys: take() reuses an offered one or creates one. */
public abstract class Pool<T extends Poolable> {
    private static final int MAX_SIZE = 20;
    /**
     * Holds at most 20 keys; offer drops any key beyond that.
     */
    private final Queue<T> keyPool = Util.createQueue(MAX_SIZE);

    public abstract T create();

    public T take() {
        // Null when the pool is empty, and then a fresh key is created.
        T result = keyPool.poll();
        return result == null ? create() : result;
    }

    public void offer(T key) {
        if (keyPool.size() < MAX_SIZE) {
            keyPool.offer(key);
        }
    }
}
