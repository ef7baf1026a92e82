/*
 * Supplies one shared factory whose intent opens the system's application details screen for the
 * calling package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Builds the intent that opens this app's page in the system settings. */
public final class SettingsIntentFactory {
    private static final SettingsIntentFactory INSTANCE = new SettingsIntentFactory();

    public static SettingsIntentFactory getInstance() {
        return INSTANCE;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start this
        // intent. setFlags replaces any flags set earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
