package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/** What the recorder is opened from: an activity, or a fragment that receives the result. */
public final class LaunchHost {
    /**
     * Weak references, so a kept host does not hold a finished activity or fragment. The getters
     * may return null.
     */
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    public LaunchHost(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public Activity getActivity() {
        return activity.get();
    }

    public Fragment getFragment() {
        return fragment.get();
    }
}
