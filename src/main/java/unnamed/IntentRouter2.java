/*
 * Routes intents whose data URI has a non-empty host. The primary scheme handler gets the first
 * chance; if it declines, the update prompter receives the intent and its showUpdateDialog result
 * becomes the answer. A separate static check tells whether an intent's URI is hierarchical and
 * uses the configured app scheme.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class IntentRouter2 {
    public static final String APP_SCHEME = ConfigKeys.primaryKey;
    public PrimarySchemeHandler primaryHandler;
    public UpdatePrompter fallbackHandler;

    public IntentRouter2(Activity activity) {
        primaryHandler = new PrimarySchemeHandler(activity);
        fallbackHandler = new UpdatePrompter(activity);
    }

    public static boolean isAppSchemeIntent(Intent intent) {
        Uri data = intent.getData();
        // Opaque URIs fail before the scheme is read, and TextUtils.equals treats a null scheme as
        // a mismatch.
        if (data != null && data.isHierarchical()) {
            if (TextUtils.equals(data.getScheme(), APP_SCHEME)) {
                return true;
            }
        }
        return false;
    }

    public final boolean handleHostIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        // 仅处理带host的intent
        String cmd = uri.getHost();
        if (TextUtils.isEmpty(cmd)) {
            return false;
        }

        if (primaryHandler != null && primaryHandler.canHandle(intent)) {
            return true;
        }

        return  fallbackHandler.showUpdateDialog(intent);
    }


    public boolean dispatch(Intent intent) {
        if (handleHostIntent(intent)) {
            return true;
        }
        return false;
    }
}
