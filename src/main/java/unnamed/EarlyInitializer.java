package unnamed;

import android.app.Application;
import android.content.Context;

import com.valdevia.global.AMapAppGlobal;

/**
 * The first app-wide set-up after the SDKs: makes sure the global Application is known, for
 * start paths that reach the tasks before AppInitializer3.initApp. Runs once (initialized).
 */
public class EarlyInitializer {

    public static boolean initialized;

    public static void init(Context context) {
        // Only fills an unset global, so an Application set earlier is kept. A context whose
        // application context is not an Application changes nothing.
        if (AMapAppGlobal.getApplication() == null && context.getApplicationContext() instanceof Application) {
            AMapAppGlobal.setApplication((Application) context.getApplicationContext());
        }
    }
}
