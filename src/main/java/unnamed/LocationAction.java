/*
 * Answers a script request about location. When the page host is valid and a map activity exists,
 * it checks coarse location permission, asks for it only if the request sets autoPermission, and
 * otherwise reports the state at once. Once permission is granted by the prompt it may wait for
 * one location fix first. Every report goes through reportLocationState, which builds a
 * LocationStateReporter on a background executor; that reporter later calls back into script on
 * the main thread.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.sctx.utils.TaskExecutor2;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

public class LocationAction extends JsActionHandler {

    public AmapLocationListener locationListener;

    @Override
    public void handle(JSONObject data, LabeledUrl labeledUrl) {
        JavaScriptMethods jsMethods = getJsMethods();
        if (null == jsMethods) {
            return;
        }
        PageHost jsActionContext = jsMethods.getJsActionContext();
        final Activity activity = AMapAppGlobal.getNewMapActivity();
        // Any of these missing means no answer reaches script at all.
        if (jsActionContext == null || !jsActionContext.isValid() || activity == null) {
            return;
        }

        // Both options default when absent: an empty description and no prompt.
        final String permissionDesc = data.optString("permissionDesc", "");
        final boolean autoPermission = data.optBoolean("autoPermission", false);
        // Only coarse location is tested; a granted coarse permission counts as permission even if
        // fine is not granted.
        if (!PermissionManager.getInstance().hasPermission(AMapAppGlobal.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Without autoPermission no prompt is shown and script gets hasPermission false right
            // away.
            if (autoPermission) {
                final String[] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                PermissionManager.getInstance().requestPermissionsSafely(activity, permissions, permissionDesc,
                        new PermissionRequest2.PermissionCallback() {
                            @Override
                            public void onResult(StringPartition permissionStringPartition) {
                                // Success is judged on coarse location alone, the first entry of
                                // the requested pair.
                                if (permissionStringPartition.containsPlain(permissions[0])) {
                                    startLocation(activity, labeledUrl);
                                } else {
                                    reportLocationState(labeledUrl, false);
                                }
                            }
                        });
            } else {
                reportLocationState(labeledUrl, false);
            }

        } else {
            // Already granted: the report is sent at once from the latest known location, without
            // starting a fresh fix.
            reportLocationState(labeledUrl, true);
        }
    }

    /**
     * Script methods are read again here, so the report targets whatever methods are current at
     * report time.
     */
    public final void reportLocationState(LabeledUrl labeledUrl, boolean hasPermission) {

        JavaScriptMethods jsMethods = getJsMethods();
        TaskExecutor2.getInstance().execute(new LocationStateReporter(this, labeledUrl, hasPermission, jsMethods));
    }

    public final void startLocation(final Activity activity, final LabeledUrl labeledUrl) {
        // On MIUI devices an enabled GPS switch also needs location permission to count as
        // enabled.
        boolean isGpsEnable = DeviceHelper.isGpsEnabled(activity);
        if (isGpsEnable && DeviceHelper.isMiuiDevice()) {
            isGpsEnable = DeviceHelper.hasLocationPermission(activity);
        }
        if (isGpsEnable) {
            LocationManager2.getInstance().init();
            // The field is replaced on each call; the listener unregisters whatever listener the
            // field holds when its first fix arrives, then reports with permission true.
            locationListener = new AmapLocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    LocationManager2.getInstance().removeLocationListener(locationListener);
                    reportLocationState(labeledUrl, true);
                }

                @Override
                public void onAmapLocationChanged(AMapLocation aMapLocation) {
                }
            };
            LocationManager2.getInstance().addLocationListener(locationListener);
        } else {
            reportLocationState(labeledUrl, true);
        }
    }
}
