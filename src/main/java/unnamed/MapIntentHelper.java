/*
 * Forwards an intent to the current map activity, and drops it when there is none or it is another
 * type.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.valdevia.global.AMapAppGlobal;

public class MapIntentHelper {

    public static void sendToMap(Intent intent) {
        Activity activity = AMapAppGlobal.getNewMapActivity();
        if (activity instanceof MapActivity) {
            ((MapActivity) activity).handleNewIntent(intent);
        }
    }
}
