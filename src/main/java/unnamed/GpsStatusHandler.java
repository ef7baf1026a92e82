/*
 * Counts the satellites used in the current fix from platform status updates, and forwards
 * location fixes to the AMapNavi instance as external GPS data. onLocation copies each supported
 * AMapLocation into a plain android Location with a provider, a time and a "locationDetail" extra
 * before handing it over. The two status callbacks only count satellites and keep no state between
 * calls.
 */
package unnamed;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.valdevia.global.AMapAppGlobal;

import java.util.Iterator;

public class GpsStatusHandler implements LocationStatusListener {
    /**
     * Counts the indices 0 to getSatelliteCount()-1 whose usedInFix is true; for example, 12
     * satellites with 7 in the fix returns 7.
     */
    @Override
    @RequiresApi(api = 24)
    public int onGnssStatus(GnssStatus tNativeGnssStatus) {
        int result = 0;
        int tUsedCount = 0;
        try {
            int tCount = tNativeGnssStatus.getSatelliteCount();
            for (int i = 0; i < tCount; i++) {
                if (tNativeGnssStatus.usedInFix(i)) {
                    tUsedCount++;
                }
            }
            result = tUsedCount;
        } catch (Exception e) {
            // keep the satellites counted before the failure
            result = tUsedCount;
        }
        return result;
    }

    @Override
    public void onLocation(Location location, boolean first, int source) {
        if (location == null) {
            return;
        }
        // The location must be an AMapLocation, since it is cast without a check.
        AMapLocation amapLocation = (AMapLocation) location;
        Location amapNaviLocation = null;
        // Type 1 becomes a GPS-provider Location and types 5 or 6 a network-provider one; every
        // other type returns without forwarding anything.
        switch (amapLocation.getLocationType()) {
            case 1:
                amapNaviLocation = new Location(LocationManager.GPS_PROVIDER);
                break;
            case 5:
            case 6:
                amapNaviLocation = new Location(LocationManager.NETWORK_PROVIDER);
                break;
            default:
                return;
        }
        amapNaviLocation.setLongitude(amapLocation.getLongitude());
        amapNaviLocation.setLatitude(amapLocation.getLatitude());
        amapNaviLocation.setSpeed(amapLocation.getSpeed());
        amapNaviLocation.setAltitude(amapLocation.getAltitude());
        amapNaviLocation.setAccuracy(amapLocation.getAccuracy());
        amapNaviLocation.setBearing(amapLocation.getBearing());
        long time = amapLocation.getTime();
        // A fix with time 0 is stamped with the current clock, so the forwarded Location does not
        // carry a zero time.
        if (time == 0) {
            amapNaviLocation.setTime(System.currentTimeMillis());
        } else {
            amapNaviLocation.setTime(time);
        }
        String locDetail = amapLocation.getLocationDetail();
        // Existing extras are kept and the detail string is added to them; a new Bundle is made
        // only when there are none.
        Bundle locationBundle = amapNaviLocation.getExtras();
        if (locationBundle == null) {
            locationBundle = new Bundle();
        }
        locationBundle.putString("locationDetail", locDetail);
        amapNaviLocation.setExtras(locationBundle);
        try {
            // An AMapException raised here is caught and not passed to the caller.
            AMapNavi.getInstance(AMapAppGlobal.getApplication()).setExtraGPSData(2, amapNaviLocation);
        } catch (AMapException e) {
        }
    }

    @Override
    public int onGpsStatus(GpsStatus locStatus) {
        if (locStatus == null) {
            return 0;
        }
        int inUseSatelliteCount = 0;
        int satellitesLimit = locStatus.getMaxSatellites();
        Iterator iterator = locStatus.getSatellites().iterator();
        // Iteration ends when the satellites run out or once the count goes past
        // getMaxSatellites().
        while (iterator.hasNext() && inUseSatelliteCount <= satellitesLimit) {
            if (((GpsSatellite) iterator.next()).usedInFix()) {
                inUseSatelliteCount++;
            }
        }
        return inUseSatelliteCount;
    }
}
