package unnamed;

import android.app.Activity;

import org.json.JSONObject;

/**
 * "applyPermissionAction": as requestPermissionAction, with the page's "rationale" shown with the
 * request; a permission denied for good (no rationale to show any more) opens the app's settings.
 */
public class ApplyPermissionAction extends RequestPermissionAction {

    @Override
    public void request(Activity activity, JSONObject json, RouteListener listener) {
        // A missing "rationale" passes null.
        PermissionManager.getInstance().requestSinglePermissionSafely(activity, json.optString("permission"),
                json.optString("rationale", null), listener);
    }

    @Override
    public void onResult(Activity activity, JSONObject json, boolean granted, StringPartition result) {
        // Settings open only on a denial where result flagged at least one permission and inverted
        // is false.
        if (!granted && !result.flaggedItems.isEmpty() && !result.inverted) {
            PermissionManager.getInstance().openAppSettings(activity);
        }
    }
}
