package unnamed;

import android.app.Activity;

import com.valdevia.global.AMapAppGlobal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "requestPermissionAction": asks the permission named "permission" (PermissionMapper's names:
 * location, camera, ...); answers "granted" 1 when all of it is granted, else 0 (also for an
 * unknown or missing name).
 */
public class RequestPermissionAction extends JsActionHandler {

    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) {
        Activity activity = AMapAppGlobal.getTopActivity();
        // With no activity on top, nothing is asked and the script hears nothing.
        if (activity == null) {
            return;
        }
        request(activity, json, new RouteListener() {
            @Override
            public void onRouteRequest(StringPartition result) {
                // Granted only when something was asked and nothing came back flagged. An unknown
                // name gives an empty list, so the answer is 0.
                boolean granted = !result.plainItems.isEmpty() && result.flaggedItems.isEmpty();
                // Runs before the answer, so an override acts before the script hears the result.
                onResult(activity, json, granted, result);
                try {
                    answer(labeledUrl, new JSONObject().put("granted", granted ? 1 : 0));
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onPermissionsRequested(List<String> permissions, String rationale) {
            }
        });
    }

    public void request(Activity activity, JSONObject json, RouteListener listener) {
        // No rationale is passed; an override of request can ask differently.
        PermissionManager.getInstance().requestSinglePermissionSafely(activity, json.optString("permission"), null, listener);
    }

    /** What follows the answer, before the script hears it. */
    public void onResult(Activity activity, JSONObject json, boolean granted, StringPartition result) {
    }
}
