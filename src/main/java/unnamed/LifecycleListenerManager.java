package unnamed;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A class for tracking and notifying {@link LifecycleAware} listeners about
 * activity events.
 *
 * 获取监听生命周期回调的LifecycleAware集合
 */
public final class LifecycleListenerManager implements LifecycleListener {
  //使用 WeakHashMap 来保存 LifecycleAware
  public final Set<Target<?>> listeners = Collections.newSetFromMap(
      new WeakHashMap<Target<?>, Boolean>());

  /**
   * Removes all registered {@link LifecycleAware} listeners.
   */
  public void clear() {
    // Listeners are held weakly, so an entry also disappears once nothing else references it;
    // clear only drops the ones still alive.
    listeners.clear();
  }

  /**
   * Returns all of the registered {@link LifecycleAware} listeners as a list.
   */
  @NonNull
  public List<Target<?>> getListeners() {
    // Returns a copy, so callers can iterate while listeners register or unregister without
    // touching the live set.
    return Util.getSnapshot(listeners);
  }

  /**
   * Adds a {@link LifecycleAware} listener if it has not been added.
   */
  public void register(@NonNull Target<?> lifecycle) {
    // Adding the same listener twice has no effect, because the backing store is a set.
    listeners.add(lifecycle);
  }

  /**
   * Removes a {@link LifecycleAware} listener.
   */
  public void unregister(@NonNull Target<?> lifecycle) {
    listeners.remove(lifecycle);
  }

  /**
   * Notifies all of the registered {@link LifecycleAware} listeners that the
   * application has been destroyed.
   */
  @Override
  public void onDestroy() {
    // Iterating a snapshot lets a listener unregister itself inside its callback without breaking
    // the loop.
    for (Target<?> listener : Util.getSnapshot(listeners)) {
      listener.onDestroy();
    }
  }

  /**
   * Notifies all of the registered {@link LifecycleAware} listeners that the
   * application has been started.
   */
  @Override
  public void onStart() {
    for (Target<?> listener : Util.getSnapshot(listeners)) {
      listener.onStart();
    }
  }

  /**
   * Notifies all of the registered {@link LifecycleAware} listeners that the
   * application has been stopped.
   */
  @Override
  public void onStop() {
    for (Target<?> listener : Util.getSnapshot(listeners)) {
      listener.onStop();
    }
  }
}
