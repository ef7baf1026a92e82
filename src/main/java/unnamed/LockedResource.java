package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class LockedResource<Z> implements Resource<Z>, FactoryPools.Poolable {
  public static final Pools.Pool<LockedResource<?>> pool =
      FactoryPools.threadSafe(
          20,
          new FactoryPools.Factory<LockedResource<?>>() {
            @Override
            public LockedResource<?> create() {
              return new LockedResource<>();
            }
          });

  public final ReleaseGuard stateVerifier = ReleaseGuard.create();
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
    stateVerifier.checkReleased();
    isRecycled = true;
    if (!isLocked) {
      resource.recycle();
      clearForPool();
    }
  }

  @NonNull
  @Override
  public ReleaseGuard getStateVerifier() {
    return stateVerifier;
  }

  public synchronized void unlock() {
    stateVerifier.checkReleased();
    if (!isLocked) {
      throw new IllegalStateException("Already unlocked");
    }
    isLocked = false;
    if (isRecycled) {
      recycle();
    }
  }

  public final void clearForPool() {
    resource = null;
    pool.release(this);
  }
}
