package unnamed;

import android.app.Activity;

import com.valdevia.global.AMapAppGlobal;

/**
 * Stops a screen, and the rest of the start, when the program's start has not run in this
 * process: the Application (MapApplication) sets AMapAppGlobal's application first thing, so
 * without it nothing that a screen or a later startup step relies on is there. An intercepted
 * screen is finished without building its views; its lifecycle then reads {@link #intercepted}.
 */
public class StartupGate {

    public final Activity activity;
    public boolean intercepted = false;

    public StartupGate(Activity activity) {
        this.activity = activity;
    }

    /** True when the start did not run in this process, so later steps are skipped. */
    public static boolean shouldSkip() {
        // A null application means MapApplication's start has not set it in this process.
        return AMapAppGlobal.getApplication() == null;
    }

    /** Finishes the screen and returns true when the start did not run. */
    public boolean shouldIntercept() {
        // Once set, intercepted stays true. Each call while skipping finishes the screen again.
        if (shouldSkip()) {
            intercepted = true;
            activity.finish();
        }
        return intercepted;
    }
}
