/*
 * Registers one activity lifecycle callback on the application that copies each activity into
 * AMapAppGlobal when it is created and again when it resumes; the other callbacks do nothing. The
 * registration must happen before the first activity is created, since Android does not replay
 * earlier lifecycle events to a callback registered later.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valdevia.global.AMapAppGlobal;

/**
 * Keeps AMapAppGlobal's current activity up to date from the start, so that code reading
 * AMapAppGlobal.getTopActivity() sees every screen, the splash screen included.
 */
public class AppSetup {

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set already on create, so code reading the top activity during the screen's own
                // onCreate sees it.
                AMapAppGlobal.setActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set again on resume, so going back to an earlier screen points the global at it;
                // nothing clears it on pause or destroy, so it keeps the last resumed screen.
                AMapAppGlobal.setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
