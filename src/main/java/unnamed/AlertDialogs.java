package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.valdevia.global.AMapAppGlobal;

/** Simple alerts shown over the activity on screen. */
public class AlertDialogs {

    /** Shows a title, a message and one button that closes it; nothing happens with no activity. */
    public static void show(String title, String message, String okText) {
        Activity activity = AMapAppGlobal.getTopActivity();
        // A finishing activity is skipped, since showing a dialog on it can fail with a bad window
        // token.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, null)
                .show();
    }
}
