package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An interface for an in memory cache for {@link Resource}s.
 */
public interface ResourceMemoryCache {

  /**
   * Callback interface for passing {@link Resource}s out of the cache when they're
   * removed.
   */
  interface ResourceRemovedListener {
    /**
     * Callback called when a {@link Resource} is removed from the cache.
     *
     * @param removed The removed resource.
     */
    void onResourceRemoved(@NonNull Resource<?> removed);
  }

  /**
   * Clears all items in the cache.
   */
  void clearMemory();

  /**
   * Puts the resource into the cache with the given key.
   *
   * @param key The key to associate the value with.
   * @param resource The resource to add.
   * @return The previous value for the given key, or {@code null}.
   */
  @Nullable
  Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource);

  /**
   * Removes the {@link Resource} currently mapped to the given key.
   *
   * @param key The key to get the {@link Resource} for.
   * @return The removed {@link Resource}, or {@code null}.
   */
  @Nullable
  Resource<?> remove(@NonNull Key key);

  /**
   * Sets a listener that will be called when a {@link Resource} is removed from
   * the cache.
   *
   * @param listener The listener.
   */
  void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);

  /**
   * Called when the system wants the cache to free some memory.
   *
   * @param trimLevel An integer indicating the amount of memory that should be freed.
   */
  void onTrimMemory(int trimLevel);
}
