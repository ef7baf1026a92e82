/*
 * Builds the JSON reply for a location request on a background thread and hands it to the UI
 * thread for delivery to JavaScript. run gathers a reverse-geocoded address, the map camera's
 * centre and the last known location. It then posts a PostResultRunnable that reads this task's
 * labeledUrl and methods fields.
 */
package unnamed;

import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.autonavi.utils.os.UiExecutor;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

public class LocationResultTask implements Runnable {

    public final LabeledUrl labeledUrl;
    public final boolean rejectPermission;
    public final JavaScriptMethods methods;

    public LocationResultTask(LocationPermissionAction action, LabeledUrl labeledUrl, boolean rejectPermission, JavaScriptMethods methods) {
        this.labeledUrl = labeledUrl;
        this.rejectPermission = rejectPermission;
        this.methods = methods;
    }

    @Override
    public void run() {
        RegeocodeAddress addressResult = null;
        Location location = null;
        try {
            addressResult = LocationManager2.getInstance().getRegeocodeAddress(true);
            AMap map = null;
            // Any exception in this block, including a failed cast, is caught below and ends run
            // with no reply sent.
            MapModeManager naviOverlayManager = ((MapActivity) ActivityProvider.getActivity())
                    .getMapHolder();
            if (naviOverlayManager != null) {
                map = naviOverlayManager.getMap();
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("_action", this.labeledUrl.url);
            if (this.rejectPermission) {
                jsonObject.put("rejectPermission", "location");
            }

            if (map != null) {
                LatLng latLng = map.getCameraPosition().target;
                if (latLng != null) {
                    // The camera target becomes view_x (longitude) and view_y (latitude); both are
                    // left out when the map or the target is missing.
                    jsonObject.put("view_x", latLng.longitude);
                    jsonObject.put("view_y", latLng.latitude);
                }
            }

            location = LocationManager2.getInstance().getLastLocation(false);
            if (location != null) {
                // A fix without a geocoded address still reports lon and lat, with empty adcode,
                // cityName and address.
                if (addressResult == null) {
                    jsonObject.put("adcode", "");
                    jsonObject.put("cityName", "");
                    jsonObject.put("address", "");
                } else {
                    jsonObject.put("adcode", addressResult.getAdCode());
                    jsonObject.put("cityName", addressResult.getCity());
                    jsonObject.put("address", addressResult.getFormatAddress());
                }

                jsonObject.put("lon", location.getLongitude());
                jsonObject.put("lat", location.getLatitude());
            } else {
                // With no fix, lon and lat are the strings "0" rather than numbers, so JS sees
                // {"lon":"0","lat":"0"} plus empty address fields.
                jsonObject.put("adcode", "");
                jsonObject.put("cityName", "");
                jsonObject.put("lon", "0");
                jsonObject.put("lat", "0");
                jsonObject.put("address", "");
            }

            UiExecutor.post(new PostResultRunnable(this, jsonObject));
        } catch (Exception e) {
            return;
        }
    }


}
