/*
 * Fans out app lifecycle events to listeners kept in four lists of weak references, one per kind,
 * plus a hook list held strongly. register and unregister sort each listener into its list and
 * change the lists only on the main thread, posting there when called from elsewhere. Every
 * dispatch method copies its list before iterating, skips references already cleared, and ignores
 * events whose class argument is null. The foreground flag is written by onForegroundEntered and
 * onForegroundLeft and read by isForeground.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.autonavi.utils.os.UiExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LifeCycleManager implements LifeCycleListener {
    /**
     * volatile lets double-checked locking publish a fully constructed instance to other threads.
     */
    public static volatile LifeCycleManager instance;
    /**
     * Weak references do not keep listeners alive. Entries whose listener was collected are never
     * pruned; dispatch just skips them.
     */
    public final List<WeakReference<LifeCycleListener.ActivityListener>> activityCallbacks;
    public final List<WeakReference<LifeCycleListener.ServiceListener>> serviceCallbacks;
    public final List<WeakReference<LifeCycleListener.PageListener>> pageCallbacks;
    public final List<WeakReference<LifeCycleListener.ForegroundListener>> foregroundCallbacks;
    /**
     * Held strongly, so a hook stays until removeHook is called.
     */
    public final List<LifeCycleListener.HookListener> hooks = new ArrayList<>();
    /**
     * Stays false until the first onForegroundEntered.
     */
    public boolean foreground = false;

    public LifeCycleManager() {
        this.activityCallbacks = new ArrayList<WeakReference<ActivityListener>>();
        this.serviceCallbacks = new ArrayList<WeakReference<ServiceListener>>();
        this.pageCallbacks = new ArrayList<WeakReference<PageListener>>();
        this.foregroundCallbacks = new ArrayList<WeakReference<ForegroundListener>>();
    }

    public static LifeCycleManager getInstance() {
        // The check outside the lock avoids synchronizing once the instance exists, and the check
        // inside stops two threads from each creating one.
        if (instance == null) {
            synchronized (LifeCycleManager.class) {
                if (instance == null) {
                    instance = new LifeCycleManager();
                }
            }
        }

        return instance;
    }

    public final void removePageCallback(@NonNull PageListener listener) {
        Iterator<WeakReference<PageListener>> iterator = this.pageCallbacks.iterator();

        while(iterator.hasNext()) {
            WeakReference<PageListener> weakReference = iterator.next();
            // Matches by identity and removes only the first match. The break right after the
            // removal keeps the loop from calling the iterator again once the list has changed.
            if (listener == weakReference.get()) {
                this.pageCallbacks.remove(weakReference);
                break;
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Class<?> clazz) {
        // With a null class or no listeners, nothing is dispatched.
        if (clazz != null && foregroundCallbacks.size() > 0) {
            // Iterating over a copy lets a listener register or unregister during its callback
            // without disturbing this loop.
            Iterator iterator = (new ArrayList(this.foregroundCallbacks)).iterator();
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                LifeCycleListener.ForegroundListener listener = (LifeCycleListener.ForegroundListener) weakReference.get();
                if (listener != null) {
                    listener.onActivityCreated(clazz);
                }
            }
        }
    }

    @Override
    public void onForegroundEntered(@Nullable Class<?> activityClass) {
        // The flag is set before the null check, so a null class still updates it even though no
        // listener hears about it.
        foreground = true;
        if (activityClass != null && this.foregroundCallbacks.size() > 0) {
            Iterator iterator = (new ArrayList(this.foregroundCallbacks)).iterator();
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                LifeCycleListener.ForegroundListener listener = (LifeCycleListener.ForegroundListener) weakReference.get();
                if (listener != null) {
                    listener.onForegroundEntered(activityClass);
                }
            }

        }
    }

    @Override
    public void onForegroundLeft(@NonNull Class<?> activityClass) {
        // Cleared even when the dispatch below is skipped.
        foreground = false;
        // The parameter is marked NonNull, yet null is still checked and simply skips dispatch.
        if (activityClass != null && this.foregroundCallbacks.size() > 0) {
            Iterator iterator = (new ArrayList(this.foregroundCallbacks)).iterator();
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                LifeCycleListener.ForegroundListener listener = (LifeCycleListener.ForegroundListener) weakReference.get();
                if (listener != null) {
                    listener.onForegroundLeft(activityClass);
                }
            }

        }
    }

    @Override
    public void onActivityStarted(@Nullable Class<?> activityClass) {
        // Activity start and stop events go to the activity list only.
        if (activityClass != null && this.activityCallbacks.size() > 0) {
            Iterator iterator = (new ArrayList(this.activityCallbacks)).iterator();
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                LifeCycleListener.ActivityListener listener = (LifeCycleListener.ActivityListener) weakReference.get();
                if (listener != null) {
                    listener.onActivityStarted(activityClass);
                }
            }

        }
    }

    @Override
    public void onServiceStarted(@Nullable Class<?> serviceClass) {
        // Service events are dispatched the same way, over the service list.
        if (serviceClass != null && this.serviceCallbacks.size() > 0) {
            Iterator iterator = (new ArrayList(this.serviceCallbacks)).iterator();
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                LifeCycleListener.ServiceListener listener = (LifeCycleListener.ServiceListener) weakReference.get();
                if (listener != null) {
                    listener.onServiceStarted(serviceClass);
                }
            }

        }
    }

    @Override
    public void onActivityStopped(@Nullable Class<?> activityClass) {
        if (activityClass != null && this.activityCallbacks.size() > 0) {
            Iterator iterator = (new ArrayList(this.activityCallbacks)).iterator();
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                LifeCycleListener.ActivityListener listener = (LifeCycleListener.ActivityListener) weakReference.get();
                if (listener != null) {
                    listener.onActivityStopped(activityClass);
                }
            }

        }
    }

    @Override
    public void onServiceStopped(@Nullable Class<?> serviceClass) {
        if (serviceClass != null && this.serviceCallbacks.size() > 0) {
            Iterator iterator = (new ArrayList(this.serviceCallbacks)).iterator();
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                LifeCycleListener.ServiceListener listener = (LifeCycleListener.ServiceListener) weakReference.get();
                if (listener != null) {
                    listener.onServiceStopped(serviceClass);
                }
            }
        }
    }

    @Override
    public void register(@NonNull BaseListener listener) {
        // Called on the main thread, the listener is added at once. Otherwise the add waits for
        // the posted task, so events dispatched before that task runs miss it.
        if (isMainThread()) {
            addCallbackByType(listener);
        } else {
            UiExecutor.post(new Runnable() {
                @Override
                public void run() {
                    LifeCycleManager.this.addCallbackByType(listener);
                }
            });
        }
    }

    @Override
    public void onPageCreated(@Nullable Class<?> pageClass) {
        // Page events use the page list with the same copy-and-skip pattern.
        if (pageClass != null && this.pageCallbacks.size() > 0) {
            Iterator iterator = (new ArrayList(this.pageCallbacks)).iterator();
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                LifeCycleListener.PageListener listener = (LifeCycleListener.PageListener) weakReference.get();
                if (listener != null) {
                    listener.onPageCreated(pageClass);
                }
            }
        }
    }

    @Override
    public void onPageDestroyed(@Nullable Class<?> pageClass) {
        if (pageClass != null && this.pageCallbacks.size() > 0) {
            Iterator iterator = (new ArrayList(this.pageCallbacks)).iterator();
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                LifeCycleListener.PageListener listener = (LifeCycleListener.PageListener) weakReference.get();
                if (listener != null) {
                    listener.onPageDestroyed(pageClass);
                }
            }
        }
    }

    @Override
    public boolean isForeground() {
        String message = "ActivityLifeCycleManager:isForeground: " + foreground;
        return foreground;
    }

    /**
     * The do-while appends only when no existing reference points to this exact object. For a list
     * [A], adding A finds A, leaves the loop and returns without adding, while adding B walks past
     * A, runs out of entries and appends.
     */
    public final void addActivityCallback(@NonNull ActivityListener listener) {
        Iterator iterator = this.activityCallbacks.iterator();

        WeakReference weakReference;
        do {
            if (!iterator.hasNext()) {
                this.activityCallbacks.add(new WeakReference(listener));
                return;
            }

            weakReference = (WeakReference) iterator.next();
        } while (listener != weakReference.get());

    }

    public final void addForegroundCallback(@NonNull LifeCycleListener.ForegroundListener listener) {
        Iterator iterator = this.foregroundCallbacks.iterator();

        WeakReference weakReference;
        do {
            if (!iterator.hasNext()) {
                this.foregroundCallbacks.add(new WeakReference(listener));
                return;
            }

            weakReference = (WeakReference) iterator.next();
        } while (listener != weakReference.get());

    }

    public final void addCallbackByType(@NonNull BaseListener lifeCycleListener) {
        // The order of checks matters. A listener implementing several interfaces goes only into
        // the first match, in the order activity, page, service, foreground, hook, and one
        // implementing none is ignored.
        if (lifeCycleListener instanceof LifeCycleListener.ActivityListener) {
            addActivityCallback((LifeCycleListener.ActivityListener) lifeCycleListener);
        } else if (lifeCycleListener instanceof LifeCycleListener.PageListener) {
            addPageCallback((LifeCycleListener.PageListener) lifeCycleListener);
        } else if (lifeCycleListener instanceof LifeCycleListener.ServiceListener) {
            addServiceCallback((LifeCycleListener.ServiceListener) lifeCycleListener);
        } else if (lifeCycleListener instanceof LifeCycleListener.ForegroundListener) {
            addForegroundCallback((LifeCycleListener.ForegroundListener) lifeCycleListener);
        } else if (lifeCycleListener instanceof LifeCycleListener.HookListener) {
            addHook((LifeCycleListener.HookListener) lifeCycleListener);
        }
    }

    public final void addHook(HookListener hook) {
        // contains compares with equals, unlike the identity checks used for the weak-reference
        // lists.
        if (hook != null && !hooks.contains(hook)) {
            hooks.add(hook);
        }
    }

    public final void addPageCallback(@NonNull PageListener listener) {
        Iterator iterator = this.pageCallbacks.iterator();

        WeakReference weakReference;
        do {
            if (!iterator.hasNext()) {
                this.pageCallbacks.add(new WeakReference(listener));
                return;
            }

            weakReference = (WeakReference) iterator.next();
        } while (listener != weakReference.get());

    }

    public final void addServiceCallback(@NonNull ServiceListener listener) {
        Iterator iterator = this.serviceCallbacks.iterator();

        WeakReference weakReference;
        do {
            if (!iterator.hasNext()) {
                this.serviceCallbacks.add(new WeakReference(listener));
                return;
            }

            weakReference = (WeakReference) iterator.next();
        } while (listener != weakReference.get());

    }

    public final boolean isMainThread() {
        // Compares the main looper's thread with the calling thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void removeActivityCallback(@NonNull ActivityListener listener) {
        Iterator iterator = this.activityCallbacks.iterator();

        while (iterator.hasNext()) {
            WeakReference weakReference = (WeakReference) iterator.next();
            if (listener == weakReference.get()) {
                this.activityCallbacks.remove(weakReference);
                break;
            }
        }
    }

    public final void removeForegroundCallback(@NonNull LifeCycleListener.ForegroundListener listener) {
        Iterator iterator = this.foregroundCallbacks.iterator();

        while (iterator.hasNext()) {
            WeakReference weakReference = (WeakReference) iterator.next();
            if (listener == weakReference.get()) {
                this.foregroundCallbacks.remove(weakReference);
                break;
            }
        }
    }

    public void unregister(@NonNull BaseListener listener) {
        // Uses the same main-thread rule as register.
        if (isMainThread()) {
            removeCallbackByType(listener);
        } else {
            UiExecutor.post(new Runnable() {
                @Override
                public void run() {
                    LifeCycleManager.this.removeCallbackByType(listener);
                }
            });
        }
    }

    public final void removeCallbackByType(@NonNull BaseListener lifeCycleListener) {
        // Uses the same precedence as addCallbackByType, so removal looks in the list the listener
        // was added to.
        if (lifeCycleListener instanceof LifeCycleListener.ActivityListener) {
            removeActivityCallback((LifeCycleListener.ActivityListener) lifeCycleListener);
        } else if (lifeCycleListener instanceof LifeCycleListener.PageListener) {
            removePageCallback((LifeCycleListener.PageListener) lifeCycleListener);
        } else if (lifeCycleListener instanceof LifeCycleListener.ServiceListener) {
            removeServiceCallback((LifeCycleListener.ServiceListener) lifeCycleListener);
        } else if (lifeCycleListener instanceof LifeCycleListener.ForegroundListener) {
            removeForegroundCallback((LifeCycleListener.ForegroundListener) lifeCycleListener);
        } else if (lifeCycleListener instanceof LifeCycleListener.HookListener) {
            removeHook((LifeCycleListener.HookListener) lifeCycleListener);
        }
    }

    public final void removeHook(HookListener hook) {
        // A hook that is null or absent leaves the list unchanged.
        hooks.remove(hook);
    }

    public final void removeServiceCallback(@NonNull ServiceListener listener) {
        Iterator iterator = this.serviceCallbacks.iterator();
        WeakReference weakReference;

        while (iterator.hasNext()) {
            weakReference = (WeakReference) iterator.next();
            // Matches by identity, and the break follows the removal for the same reason as in
            // removePageCallback.
            if (listener == weakReference.get()) {
                this.serviceCallbacks.remove(weakReference);
                break;
            }
        }
    }
}
