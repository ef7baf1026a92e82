/*
 * Base for tasks that report one finished event to ListenerHub: subclasses supply the event type,
 * and the host and its current activity are fetched lazily from ShareContext and cached in the
 * public fields on first use.
 */
package unnamed;

import android.content.Context;

public abstract class AbstractAnalyticsTask {
    public Context context;

    public AppHost platform;

    public abstract int getEventType();

    public void onTrackedMessage(String msg) {}

    public Context getContext() {
        if (context == null) {
            context = ShareContext.getInstance().getHost().getCurrentActivity();
        }
        return context;
    }

    public AppHost getPlatform() {
        if (platform == null) {
            platform = ShareContext.getInstance().getHost();
        }
        return platform;
    }

    public void reportEvent(int resultCode) {
        ListenerHub.getInstance().notifyFinish(getEventType(), resultCode);
        // Listeners are cleared only after notification, so the current set still receives this
        // result before being dropped.
        ListenerHub.getInstance().clearListeners();
    }

    /** Shows the text to the user through the host (a toast). */
    public void showMessage(String text) {
        getPlatform().showToast(text);
    }

}
