/*
 * Collects optional Glide components and, in build, fills each unset one with a default before
 * constructing Glide. The order of the defaults matters. The MemorySizeCalculator is created
 * before the bitmap pool, array pool and memory cache, because their sizes come from it. The
 * executors, memory cache and disk cache factory are created before the Engine, which takes them.
 * The defaults are written back into the builder's fields, so a second build call reuses the same
 * executors, pools and engine.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A class for creating a {@link Glide} instance.
 */
public final class GlideBuilder {
  public final Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions = new ArrayMap<>();
  public final RequestOptions.Builder requestOptionsBuilder = new RequestOptions.Builder();
  public Engine engine;
  public ArrayPool arrayPool;
  public BitmapPool bitmapPool;
  public ResourceMemoryCache memoryCache;
  public DiskCache.Factory diskCacheFactory;
  public Executor sourceExecutor;
  public Executor diskExecutor;
  public Executor animationExecutor;
  public MemorySizeCalculator memorySizeCalculator;
  public ConnectivityMonitorFactory connectivityMonitorFactory;
  /**
   * Defaults to Log.INFO and is passed straight to the Glide constructor.
   */
  public int logLevel = Log.INFO;
  /**
   * The default factory returns a fresh RequestTracker on every create call.
   */
  public Glide.RequestTrackerFactory requestTrackerFactory = new Glide.RequestTrackerFactory() {
    @NonNull
    @Override
    public RequestTracker create() {
      return new RequestTracker();
    }
  };
  @Nullable
  public RequestManagerRetriever.RequestManagerFactory requestManagerFactory;
  /**
   * Read only when build creates the Engine itself; if an engine was assigned beforehand, this
   * flag has no effect.
   */
  public boolean isActiveResourceRetentionAllowed;

  @Nullable
  public List<RequestListener<Object>> defaultRequestListeners;

  /**
   * Creates a new Glide object from the current set of parameters and fills in defaults where
   * parameters were not set.
   */
  @NonNull
  public Glide build(@NonNull Context context) {
    if (sourceExecutor == null) {
      sourceExecutor = Executor.newSourceExecutor();
    }
    if (diskExecutor == null) {
      diskExecutor = Executor.newDiskCacheExecutor();
    }
    if (animationExecutor == null) {
      animationExecutor = Executor.newAnimationExecutor();
    }
    if (memorySizeCalculator == null) {
      memorySizeCalculator = new MemorySizeCalculator.Builder(context).build();
    }
    if (connectivityMonitorFactory == null) {
      connectivityMonitorFactory = new DefaultConnectivityMonitorFactory();
    }
    // A bitmap pool size of 0 or less selects BitmapPoolAdapter instead of an LRU pool. For
    // example, if the calculator reports 0 bytes, BitmapPoolAdapter is used.
    if (bitmapPool == null) {
      int size = memorySizeCalculator.getBitmapPoolSize();
      if (size > 0) {
        bitmapPool = new LruBitmapPool(size);
      } else {
        bitmapPool = new BitmapPoolAdapter();
      }
    }
    if (arrayPool == null) {
      arrayPool = new LruArrayPool(memorySizeCalculator.getArrayPoolSizeInBytes());
    }
    if (memoryCache == null) {
      memoryCache = new ResourceLruCache(memorySizeCalculator.getMemoryCacheSize());
    }
    if (diskCacheFactory == null) {
      diskCacheFactory = new ImageDiskCacheFactory(context);
    }
    // The unlimited source executor is created here for the engine only and is not stored in a
    // field.
    if (engine == null) {
      engine =
          new Engine(
              memoryCache,
              diskCacheFactory,
              diskExecutor,
              sourceExecutor,
              Executor.newUnlimitedSourceExecutor(),
              animationExecutor,
              isActiveResourceRetentionAllowed);
    }

    // The list is copied to a local first, because the field is reassigned below. null becomes an
    // empty list; otherwise the field gets an unmodifiable view. On a repeated build, the
    // already-wrapped list is wrapped again.
    List<RequestListener<Object>> defaultRequestListeners = this.defaultRequestListeners;
    if (defaultRequestListeners == null) {
      this.defaultRequestListeners = Collections.emptyList();
    } else {
      this.defaultRequestListeners = Collections.unmodifiableList(defaultRequestListeners);
    }

    // One RequestOptions instance is built and shared by the retriever and by Glide, so both start
    // from the same defaults.
    RequestOptions requestOptions = requestOptionsBuilder.build();

    RequestManagerRetriever requestManagerRetriever =
        new RequestManagerRetriever(requestManagerFactory, requestOptions);
    return new Glide(
        context,
            engine,
            memoryCache,
            bitmapPool,
        arrayPool,
        requestManagerRetriever,
        connectivityMonitorFactory,
            logLevel,
        requestTrackerFactory,
            defaultTransitionOptions,
        this.defaultRequestListeners,
        requestOptions);
  }

  public void setRequestManagerFactory(
      @Nullable RequestManagerRetriever.RequestManagerFactory factory) {
    this.requestManagerFactory = factory;
  }

  public static final class EngineHolder {}

  public static final class RequestOptionsHolder {}

  public static final class CacheHolder {}
}
