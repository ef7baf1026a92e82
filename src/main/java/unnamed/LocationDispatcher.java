package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

/**
 * Hands fixes on outside the location service: platform GPS fixes (every second) to the listener
 * given to init, and each map-SDK fix to the registered GPS status handler
 * (ComponentRegistry), which feeds navigation.
 */
public class LocationDispatcher {
    private static final LocationDispatcher INSTANCE = new LocationDispatcher();

    private LocationListener systemListener;

    public static LocationDispatcher getInstance() {
        return INSTANCE;
    }

    /** Starts platform GPS updates to the listener (replacing a former one); without permission none come. */
    @SuppressLint("MissingPermission")
    public synchronized void init(Context context, LocationListener listener) {
        // A former listener is removed first, so two listeners never both get updates, even when
        // the new request fails.
        destroy(context);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Every 1000 ms with no minimum distance, delivered on the main looper whatever thread
            // calls init.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper());
            // Set only after the request succeeds, so destroy never removes a listener that was
            // never registered.
            systemListener = listener;
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission, or no GPS on this device
        }
    }

    /** Gives the fix to the GPS status handler; first tells whether it is the first fix of a run. */
    public void dispatch(AMapLocation location, boolean first) {
        LocationStatusListener handler = ComponentRegistry.getInstance().getGpsStatusHandler();
        // With no handler registered, the fix is dropped, not queued.
        if (handler != null && location != null) {
            handler.onLocation(location, first, location.getLocationType());
        }
    }

    public synchronized void destroy(Context context) {
        // A second call does nothing; init relies on this when no listener is set.
        if (systemListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(systemListener);
            systemListener = null;
        }
    }
}
