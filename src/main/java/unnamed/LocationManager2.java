package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.valdevia.global.AMapAppGlobal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's location facade: takes platform fixes (GPS and network providers, every second),
 * keeps the latest one and hands each to the registered listeners. The last fix is stored in
 * the "SharedPreferences" prefs under the same keys as LocationService, so a fallback survives
 * a restart.
 */
public class LocationManager2 {

    private static final LocationManager2 INSTANCE = new LocationManager2();

    private final List<AmapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationHolder cache = new LocationHolder();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            cache.setLocation(location);
            new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).getSharedPreferences().edit()
                    .putFloat("sp_key_cache_latitude", (float) location.getLatitude())
                    .putFloat("sp_key_cache_lontitude", (float) location.getLongitude()).apply();
            for (AmapLocationListener listener : listeners) {
                listener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    private static LocationManager platform() {
        return (LocationManager) AMapAppGlobal.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Starts updates; without fine location permission nothing starts. */
    public synchronized void init() {
        Context context = AMapAppGlobal.getApplication();
        if (started || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = platform();
        for (String provider : manager.getProviders(true)) {
            if (LocationManager.GPS_PROVIDER.equals(provider) || LocationManager.NETWORK_PROVIDER.equals(provider)) {
                manager.requestLocationUpdates(provider, 1000L, 0f, systemListener, Looper.getMainLooper());
            }
        }
        started = true;
    }

    public synchronized void release() {
        if (started) {
            platform().removeUpdates(systemListener);
        }
        started = false;
    }

    // The map side: location overlays of the main map, and what the map screen draws around them.

    /** Overlays (lines, markers, areas) drawn for the position; the map screen removes them. */
    public ArrayList<BaseOverlay> overlays = new ArrayList<>();

    /** Icon of the position's info marker, recycled by the map screen with the overlays. */
    public BitmapDescriptor markerIcon;

    private final List<MapCameraHelper> locationOverlays = new CopyOnWriteArrayList<>();
    private boolean updatesPaused;

    /** The overlay gets every fix from now on (updates start if they had not). */
    public void registerOverlay(MapCameraHelper overlay) {
        if (overlay != null && !locationOverlays.contains(overlay)) {
            locationOverlays.add(overlay);
            listeners.add(overlay);
        }
        init();
    }

    public void unregisterOverlay(MapCameraHelper overlay) {
        locationOverlays.remove(overlay);
        listeners.remove(overlay);
    }

    /** The map is hidden: no overlay gets fixes until it is registered again. */
    public void stopUpdates() {
        for (MapCameraHelper overlay : locationOverlays) {
            listeners.remove(overlay);
        }
        locationOverlays.clear();
    }

    /** Screen off: platform updates stop until resumeUpdates. */
    public synchronized void pauseUpdates() {
        if (started) {
            release();
            updatesPaused = true;
        }
    }

    /** Screen on: updates paused by pauseUpdates start again. */
    public synchronized void resumeUpdates() {
        if (updatesPaused) {
            updatesPaused = false;
            init();
        }
    }

    public void addLocationListener(AmapLocationListener listener) {
        listeners.add(listener);
    }

    public void removeLocationListener(AmapLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The latest fix, else the providers' last known one, else (when useCachePosition) the stored
     * coordinates with a has_location extra telling whether any were stored.
     */
    public Location getLocation(boolean useCachePosition) {
        Location loc = cache.getLocation();
        if (loc == null && ContextCompat.checkSelfPermission(AMapAppGlobal.getApplication(),
                "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = platform();
            for (String provider : manager.getProviders(true)) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (loc == null || known.getTime() > loc.getTime())) {
                    loc = known;
                }
            }
        }
        if (loc == null && useCachePosition) {
            ConfigStore store = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);
            loc = new Location("");
            Bundle extras = new Bundle();
            extras.putBoolean("has_location", store.contains("sp_key_cache_latitude") && store.contains("sp_key_cache_lontitude"));
            loc.setExtras(extras);
            loc.setLatitude(store.getFloat("sp_key_cache_latitude", 0.0f));
            loc.setLongitude(store.getFloat("sp_key_cache_lontitude", 0.0f));
        }
        return loc;
    }

    // Area codes of the current position (CRO, request parameters). The adcode store is the one
    // LocationService keeps ("sp_key_cache_adcode_name").

    private volatile String currentAdCode;

    /**
     * The adcode of the current position: the last one reverse geocoding found, else the stored
     * one while younger than AppConfig.getCacheHours(), else null.
     */
    public String getCurrentAdCode() {
        String code = currentAdCode;
        if (!android.text.TextUtils.isEmpty(code)) {
            return code;
        }
        ConfigStore store = new ConfigStore("sp_key_cache_adcode_name");
        String saved = store.getString("sp_key_cache_adcode", "");
        long savedAt = store.getLong("sp_key_cache_adcode_time", 0L);
        if (android.text.TextUtils.isEmpty(saved)
                || System.currentTimeMillis() - savedAt > AppConfig.getCacheHours() * 3600000L) {
            return null;
        }
        return saved;
    }

    /**
     * The city code of the latest position by reverse geocoding (blocking), null without a
     * position or when the lookup fails; the adcode found is kept for getCurrentAdCode.
     */
    public String getCityCode() {
        Location loc = getLocation(true);
        if (loc == null || (loc.getExtras() != null && !loc.getExtras().getBoolean("has_location", true))) {
            return null;
        }
        com.amap.api.services.geocoder.RegeocodeAddress address;
        try {
            address = new com.amap.api.services.geocoder.GeocodeSearch(AMapAppGlobal.getApplication()).getFromLocation(
                    new com.amap.api.services.geocoder.RegeocodeQuery(
                            new com.amap.api.services.core.LatLonPoint(loc.getLatitude(), loc.getLongitude()), 200.0f, "autonavi"));
        } catch (com.amap.api.services.core.AMapException e) {
            return null;
        }
        if (address == null) {
            return null;
        }
        if (!android.text.TextUtils.isEmpty(address.getAdCode())) {
            currentAdCode = address.getAdCode();
            ConfigStore store = new ConfigStore("sp_key_cache_adcode_name");
            store.putString("sp_key_cache_adcode", currentAdCode);
            store.putLong("sp_key_cache_adcode_time", System.currentTimeMillis());
        }
        return address.getCityCode();
    }
}
