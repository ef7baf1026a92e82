/*
 * Lazily created singleton that fans log calls out to weakly held observers kept in three lists.
 * register routes each LogLevel into one list by its type. List additions happen on the main
 * thread, either immediately or posted through UiExecutor. Each log method forwards to one list:
 * verbose and fatal go to viewObservers, debug and warn to activityObservers, info and error to
 * fragmentObservers. Calls with a null class are dropped.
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

public final class LifecycleDispatcher implements Logger {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile LifecycleDispatcher instance;

    /**
     * Weak references let observers be collected. Cleared references are skipped during dispatch
     * but never removed from the lists.
     */
    public final List<WeakReference<TaggedVerboseLogger>> activityObservers = new ArrayList<>();
    public final List<WeakReference<TaggedWarnLogger>> viewObservers = new ArrayList<>();
    public final List<WeakReference<TaggedLogger>> fragmentObservers = new ArrayList<>();

    /**
     * Static bridge called from the Runnable that register posts to the main thread.
     */
    public static void registerDeferred(LifecycleDispatcher dispatcher, LogLevel abstractLog) {
        dispatcher.registerNow(abstractLog);
    }

    /**
     * The second null check inside the lock stops two threads from each creating an instance.
     */
    public static LifecycleDispatcher getInstance() {
        if (instance == null) {
            synchronized (LifecycleDispatcher.class) {
                if (instance == null) {
                    instance = new LifecycleDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void verbose(@Nullable Class<?> c, String s) {
        if( c == null ) return;

        if( viewObservers.size() > 0 ) {
            // Iterating a copy lets an observer register another observer during dispatch without
            // a ConcurrentModificationException.
            for (WeakReference<TaggedWarnLogger> observerRef : new ArrayList<>(viewObservers)) {
                TaggedWarnLogger observer = observerRef.get();
                if( observer != null ) {
                    observer.verbose( c, s );
                }
            }
        }
    }

    @Override
    public void debug(@Nullable Class<?> c, String s) {
        if( c == null ) return;

        if( activityObservers.size() > 0 ) {
            for (WeakReference<TaggedVerboseLogger> observerRef : new ArrayList<>(activityObservers)) {
                TaggedVerboseLogger observer = observerRef.get();
                if( observer != null ) {
                    observer.debug( c, s );
                }
            }
        }
    }

    @Override
    public void info(@Nullable Class<?> c, String s) {
        if( c == null ) return;

        if( fragmentObservers.size() > 0 ) {
            for (WeakReference<TaggedLogger> observerRef : new ArrayList<>(fragmentObservers)) {
                TaggedLogger observer = observerRef.get();
                if( observer != null ) {
                    observer.info( c, s );
                }
            }
        }
    }

    @Override
    public void warn(@Nullable Class<?> c, String s) {
        if( c == null ) return;

        if( activityObservers.size() > 0 ) {
            for (WeakReference<TaggedVerboseLogger> observerRef : new ArrayList<>(activityObservers)) {
                TaggedVerboseLogger observer = observerRef.get();
                if( observer != null ) {
                    observer.warn( c, s );
                }
            }
        }
    }

    @Override
    public void error(@Nullable Class<?> c, String s) {
        if( c == null ) return;

        if( fragmentObservers.size() > 0 ) {
            for (WeakReference<TaggedLogger> observerRef : new ArrayList<>(fragmentObservers)) {
                TaggedLogger observer = observerRef.get();
                if( observer != null ) {
                    observer.error( c, s );
                }
            }
        }
    }

    @Override
    public void fatal(@Nullable Class<?> c, String s) {
        if( c == null ) return;

        if( viewObservers.size() > 0 ) {
            for (WeakReference<TaggedWarnLogger> observerRef : new ArrayList<>(viewObservers)) {
                TaggedWarnLogger observer = observerRef.get();
                if( observer != null ) {
                    observer.fatal( c, s );
                }
            }
        }
    }

    /**
     * Compares by identity against the live referents, so adding the same observer twice keeps one
     * entry. A cleared reference never matches a non-null observer.
     */
    public final void addActivityObserver(@NonNull TaggedVerboseLogger observer) {
        for (Iterator<WeakReference<TaggedVerboseLogger>> i = activityObservers.iterator();
             i.hasNext();) {
            WeakReference<TaggedVerboseLogger> sWeak = i.next();
            if( observer == sWeak.get() ) {
                return;
            }
        }

        activityObservers.add( new WeakReference<>( observer ) );
    }

    /**
     * From a background thread the registration takes effect only once the posted Runnable runs,
     * so log calls made right after may miss the new observer.
     */
    public void register(@NonNull final LogLevel abstractLog) {
        if( isMainThread() ) {
            registerNow( abstractLog );
        } else {
            UiExecutor.post( new Runnable() {
                @Override
                public void run() {
                    registerDeferred( LifecycleDispatcher.this, abstractLog );
                }
            } );
        }
    }

    /**
     * Only the first matching type wins, checked in this order: an object that is both a
     * TaggedVerboseLogger and a TaggedLogger joins only activityObservers. Any other LogLevel is
     * ignored.
     */
    public final void registerNow(@NonNull LogLevel abstractLog) {
        if (abstractLog instanceof TaggedVerboseLogger) {
            this.addActivityObserver((TaggedVerboseLogger) abstractLog);
        } else if (abstractLog instanceof TaggedLogger) {
            this.addFragmentObserver((TaggedLogger) abstractLog);
        } else if (abstractLog instanceof TaggedWarnLogger) {
            this.addViewObserver((TaggedWarnLogger) abstractLog);
        }
    }

    public final void addFragmentObserver(@NonNull TaggedLogger observer) {
        for (Iterator<WeakReference<TaggedLogger>> i = fragmentObservers.iterator();
             i.hasNext();) {
            WeakReference<TaggedLogger> sWeak = i.next();
            if( observer == sWeak.get() ) {
                return;
            }
        }

        fragmentObservers.add( new WeakReference<>( observer ) );
    }

    public final void addViewObserver(@NonNull TaggedWarnLogger observer) {
        for (Iterator<WeakReference<TaggedWarnLogger>> i = viewObservers.iterator();
             i.hasNext();) {
            WeakReference<TaggedWarnLogger> sWeak = i.next();
            if( observer == sWeak.get() ) {
                return;
            }
        }

        viewObservers.add( new WeakReference<>( observer ) );
    }

    /**
     * Compares threads directly, so the answer stays correct even before a Looper is prepared on
     * the calling thread.
     */
    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
