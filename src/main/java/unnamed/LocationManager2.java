package unnamed;

import android.location.Location;

import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's location facade: the one {@link LocationManager3} of the app (the
 * {@link LocationService}, made on first use) under the names its callers use, plus the overlays
 * the main map draws for the position.
 */
public class LocationManager2 {

    private static final LocationManager2 INSTANCE = new LocationManager2();

    /**
     * Guarded by this object's monitor; every caller reaches it through getService.
     */
    private LocationManager3 service;
    /**
     * Written on worker threads by getCityCode and read on the main thread, so it is volatile.
     */
    private volatile String cityCode;

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    /** The location service behind the facade. */
    public synchronized LocationManager3 getService() {
        // Made on first use and made again after release.
        if (service == null) {
            service = new LocationService();
        }
        return service;
    }

    /** Starts locating (fixes every second); without fine location permission nothing starts. */
    public void init() {
        getService().init();
    }

    /**
     * Ends locating (the app exits): the last fix is stored for the next start, the service, its
     * listeners and its last city lookup are dropped; a later use makes a new one.
     */
    public synchronized void release() {
        // The last fix is saved before release, while the service still holds it.
        if (service != null) {
            service.saveLastLocation();
            service.release();
            service = null;
        }
        // Overlays are only forgotten here, since the service that listened for them is dropped.
        locationOverlays.clear();
        running = false;
        updatesPaused = false;
        cityCode = null;
    }

    // The map side: location overlays of the main map, and what the map screen draws around them.

    /** Overlays (lines, markers, areas) drawn for the position; the map screen removes them. */
    public ArrayList<BaseOverlay> overlays = new ArrayList<>();

    /** Icon of the position's info marker, recycled by the map screen with the overlays. */
    public BitmapDescriptor markerIcon;

    /**
     * Copy-on-write lets stopUpdates iterate while other threads add or remove overlays.
     */
    private final List<MainMapLocationOverlay> locationOverlays = new CopyOnWriteArrayList<>();
    private boolean updatesPaused;
    private boolean running;

    /** The overlay gets every fix from now on (locating starts if it had not). */
    public void registerOverlay(MainMapLocationOverlay overlay) {
        // An overlay is listened to once; registering it again only restarts locating.
        if (overlay != null && !locationOverlays.contains(overlay)) {
            locationOverlays.add(overlay);
            getService().addListener(overlay);
        }
        // Runs on every registration, even for a null or repeated overlay.
        init();
        // This flag tells pauseUpdates there is locating to stop.
        running = true;
    }

    public void unregisterOverlay(MainMapLocationOverlay overlay) {
        locationOverlays.remove(overlay);
        getService().removeListener(overlay);
    }

    /** The map is hidden: no overlay gets fixes until it is registered again. */
    public void stopUpdates() {
        // Only the overlays stop listening; locating and other listeners go on.
        for (MainMapLocationOverlay overlay : locationOverlays) {
            getService().removeListener(overlay);
        }
        locationOverlays.clear();
    }

    /** Screen off: locating stops until resumeUpdates. */
    public synchronized void pauseUpdates() {
        // Without a prior registration or resume this does nothing, and resumeUpdates then does
        // nothing either.
        if (running) {
            // The service object is kept, and init on resume starts it again.
            getService().release();
            running = false;
            updatesPaused = true;
        }
    }

    /** Screen on: locating paused by pauseUpdates starts again. */
    public synchronized void resumeUpdates() {
        if (updatesPaused) {
            updatesPaused = false;
            init();
            running = true;
        }
    }

    public void addListener(AmapLocationListener listener) {
        getService().addListener(listener);
    }

    public void removeListener(AmapLocationListener listener) {
        getService().removeListener(listener);
    }

    /**
     * Same as addListener.
     */
    public void addLocationListener(AmapLocationListener listener) {
        addListener(listener);
    }

    public void removeLocationListener(AmapLocationListener listener) {
        removeListener(listener);
    }

    /**
     * The latest fix, else the client's last known one, else (when useCachePosition) the stored
     * coordinates with a has_location extra telling whether any were stored.
     */
    public Location getLocation(boolean useCachePosition) {
        return getService().getLocation(useCachePosition);
    }

    /**
     * Same as getLocation.
     */
    public Location getLastLocation(boolean useCachePosition) {
        return getService().getLocation(useCachePosition);
    }

    /** As getLastLocation, but with no fix (and isFilter) the centre of the main map. */
    public Location getLatestLocation(boolean isFilter) {
        return getService().getBestLocation(isFilter);
    }

    /** The best position while the fix is younger than the minutes given (0: any age), else null. */
    public GeoPoint getLatestPosition(int minutes) {
        return getService().getLatLonWithin(minutes);
    }

    /** Reverse geocoding of the last position (blocking: not on the main thread). */
    public RegeocodeAddress getLatestAddress(boolean needPoi) {
        return getService().getAddressFromLastLocation(needPoi);
    }

    public RegeocodeAddress getRegeocodeAddress(boolean needPoi) {
        return getService().getAddressFromLastLocation(needPoi);
    }

    /** The adcode the last reverse geocoding found, else the stored one while fresh, else null. */
    public String getCurrentAdCode() {
        return getService().getCachedAdCode();
    }

    /**
     * City code of the last position by reverse geocoding (blocking). The lookup may not run on the
     * main thread (LocationService.regeocode), so there the code of the last lookup is given, or null.
     */
    public String getCityCode() {
        // On the main thread the cached code is returned without a lookup. It is null until a
        // worker-thread lookup has run, and again after release.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            return cityCode;
        }
        // Whatever the lookup returns, null included, replaces the cached code.
        cityCode = getService().getCityCode();
        return cityCode;
    }

    public String getAdcode() {
        return getService().getAdCode();
    }

    public List<SCTXTraceLocation> getTraceLocations() {
        return getService().getTraceLocations();
    }

    public JsFunctionCallback getJsCallback() {
        return getService().getJsCallback();
    }
}
