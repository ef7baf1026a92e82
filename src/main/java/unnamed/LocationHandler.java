/*
 * Registers one GNSS status callback with the location service, delivered through a Handler on the
 * given looper so each status arrives on that looper's thread. The synchronized start and stop
 * share the started flag, which is true only while a registration succeeded, so repeated starts do
 * nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Follows the satellites on the location thread while locating: each GNSS status goes to the
 * registered GPS status handler (ComponentRegistry), which counts the satellites used in a fix.
 */
public class LocationHandler {
    private final Context context;
    private final Handler handler;
    private boolean started;

    private final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            // The listener is looked up on every status, so a handler registered after start is
            // used; with none the status is dropped.
            LocationStatusListener listener = ComponentRegistry.getInstance().getGpsStatusHandler();
            if (listener != null) {
                listener.onGnssStatus(status);
            }
        }
    };

    public LocationHandler(Context context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper);
    }

    @SuppressLint("MissingPermission")
    public synchronized void start() {
        if (started) {
            return;
        }
        try {
            // The call reports whether registration took; on false, started stays unset and a
            // later start tries again.
            started = manager().registerGnssStatusCallback(gnssCallback, handler);
        } catch (SecurityException e) {
            // Without location permission the call throws; started stays false, so stop will not
            // unregister anything.
            started = false;
        }
    }

    public synchronized void stop() {
        if (started) {
            manager().unregisterGnssStatusCallback(gnssCallback);
            started = false;
        }
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
