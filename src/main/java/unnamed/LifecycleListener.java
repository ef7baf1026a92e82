/*
 * Callback contract for activity resume and pause, network on/off changes, and context creation,
 * attachment and detachment.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface LifecycleListener {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onNetworkChanged(boolean isOn);

    void onContextAttached(Context context);

    void onContextDetached(Context context);

    void onContextCreated(Context context);
}
