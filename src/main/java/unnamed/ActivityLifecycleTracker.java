/*
 * Counts created and started activities across the whole app and turns per-activity callbacks into
 * app-level foreground, background and all-destroyed events. Each callback adjusts its counter,
 * forwards the activity class to the shared LifeCycleManager listener, then checks the counter for
 * a transition. The first start reports foreground and the last stop reports background, and both
 * also reach AppStateReporter. The single instance must be registered with the Application through
 * register so that it sees every activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Track general application lifecycle events that are not available in
 * onActivityResumed/onActivityPaused callbacks.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The nested static field is built when getInstance first touches this holder.
     */
    public static class InstanceHolder {
        public static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();

        public static ActivityLifecycleTracker getInstance() {
            return instance;
        }
    }

    public static ActivityLifecycleTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(getInstance());
    }

    public static void flush() {
        AppStateReporter.getInstance().flush();
    }

    public int createdActivities;
    public int startedActivities;
    /**
     * Starts as true, so isForeground reports foreground before any activity has started.
     */
    public boolean foreground = true;
    public final LifeCycleListener statTracker;

    public ActivityLifecycleTracker() {
        this.statTracker = LifeCycleManager.getInstance();
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ++createdActivities;
        statTracker.onActivityCreated(activity.getClass());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedActivities;
        statTracker.onActivityStarted(activity.getClass());
        // Only the move from 0 to 1 counts as entering foreground; a second visible activity
        // raises the count to 2 and fires nothing.
        if (startedActivities == 1) {
            foreground = true;
            statTracker.onForegroundEntered(activity.getClass());
            AppStateReporter.getInstance().onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        statTracker.onResumed(activity.getClass());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        statTracker.onPaused(activity.getClass());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedActivities;
        statTracker.onActivityStopped(activity.getClass());
        // If the last started activity stops while it is finishing, foreground stays true and no
        // background event is sent.
        if (startedActivities == 0 && !activity.isFinishing()) {
            foreground = false;
            
            statTracker.onForegroundLeft(activity.getClass());
            AppStateReporter.getInstance().onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // No-op
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        --createdActivities;
        statTracker.onDestroyed(activity.getClass());
        // Runs after the decrement, so it fires only when the last live activity is destroyed, and
        // it passes that activity's class.
        if (createdActivities == 0) {
            statTracker.onAllDestroyed(activity.getClass());
        }
    }
}
