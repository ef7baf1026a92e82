/*
 * Caches LoadPath objects per combination of data, resource and transcode class. When a
 * combination has no path, the shared EMPTY_PATH placeholder is stored, so a known miss differs
 * from an uncached one. Lookups borrow one pooled MultiClassKey instead of allocating a key per
 * call. Writes always store a freshly built key.
 */
package unnamed;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
  public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPaths =
      new ArrayMap<MultiClassKey, LoadPath<?, ?, ?>>();

  /**
   * Holds at most one spare key. getAndSet(null) hands it to a single caller at a time, and
   * concurrent callers allocate their own.
   */
  public final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

  @SuppressWarnings("unchecked")
  @Nullable
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      @NonNull Class<Data> dataClass,
      @NonNull Class<TResource> resourceClass, @NonNull Class<Transcode> transcodeClass) {
    MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);

    LoadPath result;
    synchronized (loadPaths) {
      // A null result means the combination is not cached. EMPTY_PATH means it was cached as
      // having no path.
      result = loadPaths.get(key);
    }
    // The lookup key goes back to the pool after the read. It never ends up in the map, because
    // put builds its own key, so mutating it later cannot corrupt stored entries.
    reusableKey.set(key);
    return result;
  }

  public final MultiClassKey getKey(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass) {
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public boolean isEmpty(@Nullable LoadPath<?, ?, ?> path) {
    return EMPTY_PATH.equals(path);
  }

  @SuppressWarnings("rawtypes")
  public void put(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass,
      @Nullable LoadPath<?, ?, ?> path) {
    synchronized (loadPaths) {
      loadPaths.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_PATH : path);
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static final LoadPath<?, ?, ?> EMPTY_PATH =
      new LoadPath(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class,
              Collections.emptyList(), UnitTranscoder.get(), null)),
          null);
}
