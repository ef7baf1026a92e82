package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * First try for an app-scheme intent. Host "ajx" names an AJX page, which AjxIntentHandler has
 * already opened; any other host goes to the handlers registered for it (HandlerRegistry). False
 * when nothing took it, so the caller falls back to the update prompt.
 */
public class PrimarySchemeHandler {

    public final Activity activity;

    public PrimarySchemeHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean canHandle(Intent intent) {
        // A finishing activity can host no page, so nothing is handled.
        if (intent == null || activity == null || activity.isFinishing()) {
            return false;
        }
        // Counts as handled without any dispatch, since the page is already open.
        if (intent.getData() != null && "ajx".equals(intent.getData().getHost())) {
            return true;
        }
        // For any other host, the answer is whether a registered handler took the intent.
        return HandlerRegistry.getInstance().dispatch(new IntentUri(intent));
    }
}
