/*
 * Builds the JSON answer to a location request and hands it to script. run collects the permission
 * flag, whether a location is known, address and coordinates when it is, and the map camera
 * centre, then posts a CallJsRunnable to the main thread. It keeps the methods captured when the
 * report was created.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

public class LocationStateReporter implements Runnable {

    public final LabeledUrl labeledUrl;
    public final boolean hasPermission;
    public final JavaScriptMethods methods;

    public LocationStateReporter(LocationAction context, LabeledUrl labeledUrl, boolean hasPermission, JavaScriptMethods methods) {
        this.labeledUrl = labeledUrl;
        this.hasPermission = hasPermission;
        this.methods = methods;
    }

    @Override
    public void run() {
        // Any exception while building the answer ends the run without posting, so script gets no
        // reply.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("_action", labeledUrl.url);
            jsonObject.put("hasPermission", hasPermission);
            final Location location = LocationManager2.getInstance().getLatestLocation(true);
            boolean hasLocation = location != null;
            if (hasLocation) {
                final Bundle locationExtras = location.getExtras();
                // The has_location extra overrides a non-null location: a location whose extras
                // hold has_location false is reported as no location, with no coordinates.
                if (locationExtras != null && locationExtras.containsKey("has_location")) {
                    hasLocation = locationExtras.getBoolean("has_location");
                }
            }
            jsonObject.put("hasLocation", hasLocation);
            if (hasLocation) {
                // Address fields are added only when an address is known; lon and lat are added
                // for any known location.
                final RegeocodeAddress addressObj = LocationManager2.getInstance().getLatestAddress(true);
                if (addressObj != null) {
                    jsonObject.put("adcode", addressObj.getAdCode());
                    jsonObject.put("cityName", addressObj.getCity());
                    jsonObject.put("address", addressObj.getFormatAddress());
                }
                jsonObject.put("lon", location.getLongitude());
                jsonObject.put("lat", location.getLatitude());
            }
            // The camera centre is added whether or not a location is known: view_x is longitude
            // and view_y is latitude.
            Activity activity = AMapAppGlobal.getNewMapActivity();
            if (activity instanceof MapActivity) {
                MapModeManager mapModeManager = ((MapActivity) activity).getMapHolder();
                if (mapModeManager != null) {
                    AMap aMap = mapModeManager.getMap();
                    if (aMap != null) {
                        LatLng latLng = aMap.getCameraPosition().target;
                        if (latLng != null) {
                            jsonObject.put("view_x", latLng.longitude);
                            jsonObject.put("view_y", latLng.latitude);
                        }
                    }
                }
            }
            MainThreadExecutors.getInstance().post(new CallJsRunnable(this, jsonObject));
        } catch (Exception e) {
        }
    }
}
