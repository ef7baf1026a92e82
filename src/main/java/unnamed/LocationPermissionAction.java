/*
 * Answers a JavaScript request for the device location after permission and GPS checks. handle
 * reads an optional permissionDesc and passes coarse and fine location permissions to
 * requestPermissions. An existing grant replies at once, and a granted prompt leads to
 * checkAndLocate; a refusal replies with a rejectPermission flag, and so does a missing activity.
 * When GPS is usable, checkAndLocate adds a one-shot listener to LocationManager2, so the reply
 * waits for the first fix. LocationResultTask builds the replies on BackgroundExecutor, except
 * rejectPermission, which calls JS directly.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LocationPermissionAction extends JsActionHandler {

    /**
     * Holds the listener from the latest checkAndLocate call, so that its own callback can remove
     * it from LocationManager2.
     */
    public AmapLocationListener locationListener;

    public LocationPermissionAction() {
    }

    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        // Without a JS bridge or a valid page there is nowhere to reply, so the request is dropped
        // silently.
        if (methods == null) {

            return;
        }

        PageHost pageHost = methods.getJsActionContext();
        if (pageHost == null || !pageHost.isValid()) {

            return;
        }

        String desc = null;
        if (json.has("permissionDesc")) {
            desc = json.optString("permissionDesc");
        }

        // Only the first entry, coarse location, is checked later to decide whether permission was
        // granted.
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        this.requestPermissions(permissions, desc, labeledUrl);
    }

    public static void requestLocation(LocationPermissionAction action, LabeledUrl labeledUrl) {
        action.checkAndLocate(labeledUrl);
    }

    public static void respondLocation(LocationPermissionAction action, LabeledUrl labeledUrl, boolean rejectPermission) {
        action.postLocationResult(labeledUrl, rejectPermission);
    }

    public static AmapLocationListener getLocationListener(LocationPermissionAction action) {
        return action.locationListener;
    }

    public final void rejectPermission(LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {

            return;
        }

        PageHost pageHost = methods.getJsActionContext();
        if (pageHost == null || !pageHost.isValid()) {

            return;
        }

        try {
            // Sends {"_action": url, "rejectPermission": "location"} to the JS function named by
            // the URL's title; on a JSONException no reply is sent.
            JSONObject json = new JSONObject();
            json.put("_action", labeledUrl.url);
            json.put("rejectPermission", "location");

            methods.callJs(labeledUrl.title, json.toString());
        } catch (JSONException e) {

            return;
        }
    }

    public final void postLocationResult(LabeledUrl labeledUrl, boolean rejectPermission) {
        JavaScriptMethods methods = getJsMethods();
        // The JS bridge is captured on the calling thread, and the geocoding and JSON work run on
        // the background executor.
        BackgroundExecutor.getInstance().execute(new LocationResultTask(this, labeledUrl, rejectPermission, methods));
    }

    public final void checkAndLocate(LabeledUrl labeledUrl) {
        boolean gpsEnabled = DeviceHelper.isGpsEnabled(ActivityProvider.getActivity());
        // On MIUI devices an enabled GPS alone is not enough; the location permission decides
        boolean flag = gpsEnabled && DeviceHelper.isMiuiDevice()
                ? DeviceHelper.hasLocationPermission(ActivityProvider.getActivity())
                : gpsEnabled;
        // When GPS is off, or on MIUI the permission is missing, the reply goes out at once with
        // the rejection flag set.
        if (flag) {
            LocationManager2.getInstance().init();
            locationListener = new AmapLocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Removing the listener on the first update keeps later fixes from sending
                    // more replies for the same request.
                    LocationManager2.getInstance().removeListener(getLocationListener(LocationPermissionAction.this));
                    respondLocation(LocationPermissionAction.this, labeledUrl, false);
                }

                @Override
                public void onAmapLocationChanged(AMapLocation aMapLocation) {
                }
            };
            LocationManager2.getInstance().addListener(locationListener);
        } else {
            postLocationResult(labeledUrl, true);
        }
    }

    public final void requestPermissions(String[] permissions, String desc, LabeledUrl labeledUrl) {
        // When permission is already granted, the reply is sent at once from the last known data,
        // and no listener is registered.
        if (PermissionManager.getInstance().hasPermission(AMapAppGlobal.getApplication(), permissions[0])) {
            postLocationResult(labeledUrl, false);

            return;
        }

        Activity activity = AMapAppGlobal.getNewMapActivity();
        if (activity == null) {
            this.rejectPermission(labeledUrl);

            return;
        }

        PermissionManager.getInstance().requestPermissionsSafely(activity, permissions, desc, new PermissionRequest2.PermissionCallback() {
            @Override
            public void onResult(StringPartition stringPartition) {
                // A grant of coarse location is enough to try locating; otherwise the reply
                // carries the rejection flag.
                if (stringPartition.containsPlain(permissions[0])) {
                    requestLocation(LocationPermissionAction.this, labeledUrl);
                    return;
                }
                respondLocation(LocationPermissionAction.this, labeledUrl, true);
            }
        });
    }
}
