package unnamed;

import android.app.Activity;
import android.content.Context;

import com.valdevia.global.AMapAppGlobal;

/** The activity in front (kept by {@link AMapAppGlobal}) for code that has no context of its own. */
public final class ActivityProvider {

    private ActivityProvider() {
    }

    /** Records the activity as the one in front. */
    public static void bind(Activity activity) {
        // Call this for each activity that comes to the front, so getActivity stays current.
        AMapAppGlobal.setActivity(activity);
    }

    /** The activity in front, null when there is none (or it was collected). */
    public static Activity getActivity() {
        return AMapAppGlobal.getTopActivity();
    }

    /** The activity in front, else the application. */
    public static Context getContext() {
        Activity activity = getActivity();
        // The application context cannot show dialogs, and it starts activities only with a
        // new-task flag.
        return activity != null ? activity : AMapAppGlobal.getApplication();
    }
}
