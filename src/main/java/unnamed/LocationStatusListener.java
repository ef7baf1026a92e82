/*
 * Callback contract through which a location source hands its listener position fixes and
 * satellite status reports.
 */
package unnamed;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;

public interface LocationStatusListener extends AjxBridgeBase {

    void onLocation(Location location, boolean first, int source);

    int onGpsStatus(GpsStatus gpsStatus);

    int onGnssStatus(GnssStatus gnssStatus);

}
