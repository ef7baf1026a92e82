/*
 * Pooled wrapper that delays recycling of a Glide resource until it is unlocked. A wrapper comes
 * from of and starts locked, and recycle then only marks it. Once both recycle and unlock have
 * happened, in either order, the wrapped resource is recycled and the wrapper goes back to the
 * pool.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class LockedResource<Z> implements Resource<Z>, FactoryPools.Poolable {
  /**
   * Thread-safe pool keeping up to 20 spare wrappers, created by the factory when empty.
   */
  public static final Pools.Pool<LockedResource<?>> pool =
      FactoryPools.threadSafe(
          20,
          new FactoryPools.Factory<LockedResource<?>>() {
            @Override
            public LockedResource<?> create() {
              return new LockedResource<>();
            }
          });

  public final StateVerifier stateVerifier = StateVerifier.newInstance();
  public Resource<Z> resource;
  public boolean isLocked;
  public boolean isRecycled;

  @NonNull
  public static <Z> LockedResource<Z> of(Resource<Z> resource) {
    LockedResource<Z> result = (LockedResource<Z>) Preconditions.checkNotNull(pool.acquire());
    result.init(resource);
    return result;
  }

  public final void init(Resource<Z> resource) {
    this.isRecycled = false;
    this.isLocked = true;
    this.resource = resource;
  }

  @NonNull
  @Override
  public Class<Z> getResourceClass() {
    return resource.getResourceClass();
  }

  @NonNull
  @Override
  public Z get() {
    return resource.get();
  }

  @Override
  public int getSize() {
    return resource.getSize();
  }

  @Override
  public synchronized void recycle() {
    // The verifier rejects calls on a wrapper that has already been returned to the pool.
    stateVerifier.throwIfRecycled();
    isRecycled = true;
    if (!isLocked) {
      resource.recycle();
      clearForPool();
    }
  }

  @NonNull
  @Override
  public StateVerifier getVerifier() {
    return stateVerifier;
  }

  public synchronized void unlock() {
    stateVerifier.throwIfRecycled();
    // unlock is allowed once per use; a second call throws.
    if (!isLocked) {
      throw new IllegalStateException("Already unlocked");
    }
    isLocked = false;
    if (isRecycled) {
      // If recycle came first, it is repeated now that the lock is off, which frees the resource.
      recycle();
    }
  }

  /**
   * Drops the reference before pooling so a pooled wrapper holds no resource.
   */
  public final void clearForPool() {
    resource = null;
    pool.release(this);
  }
}
