/*
 * Wraps the AMap location client as a location service. It starts the client, a network collector
 * and a dedicated handler thread, and fans each fix out to caches, callbacks, listeners and a
 * filtered trace queue. Client fixes are logged in batches and, when their error code is 0,
 * filtered into recentLocations, stored in dispatchCache, reported to callbacks, dispatched and
 * passed to each listener; platform fixes from systemListener go to lastLocationCache and the
 * listeners. Reverse geocoding and POI search block and refuse the main looper, and postTask
 * queues work until the location thread's looper is ready. init checks permission, then calls
 * startLocation and startLocating; release undoes both.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.global.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationService implements LocationManager3 {
    public String adCode;
    public AMapLocationClient client;
    public final LocationOptions optionBuilder;
    public AMapLocationListener amapListener;
    public LocationHandler locationHandler;
    public JsFunctionCallback jsCallback;
    /**
     * Holds the last platform Location from systemListener; getLocation, getBestLocation,
     * getLatLonWithin and saveLastLocation read it first, and getLocationCache fills it from the
     * client's last known fix when it is empty.
     */
    public final LocationHolder lastLocationCache;
    public final List<Callback> callbacks;
    public final List<AmapLocationListener> listeners;
    /**
     * Holds the last error-free client fix, exposed through getCache.
     */
    public final LocationHolder dispatchCache;
    /**
     * Trace queue, oldest first, fed only by filterLocation and read by getTraceLocations;
     * LinkedBlockingQueue's weakly consistent iterator lets a reader walk it while fixes are added
     * without a ConcurrentModificationException.
     */
    public final Queue<AMapLocation> recentLocations;
    /**
     * Time and fix of the last accepted trace point, used by the min-interval and same-position
     * checks in filterLocation; lastLocationTime starts at 0, so the first fix is measured against
     * time 0.
     */
    public AMapLocation lastLocation;
    public long lastLocationTime;
    public LocationFilter filter;
    /**
     * Guards startLocation against running twice; only release sets it back to false.
     */
    public boolean started;
    /**
     * Set true by startLocating and false by stopLocating and release, so a second startLocating
     * without a stop in between does nothing.
     */
    public boolean paused;
    /**
     * Handler on the LocationThread looper, null until onLooperPrepared; postTask checks it under
     * the pendingTasks lock to choose between posting and queueing.
     */
    public Handler mainHandler;
    public LocationThread thread;
    /**
     * Tasks posted before the location thread's looper existed; the list is also the lock for
     * mainHandler and for creating thread.
     */
    public final List<Runnable> pendingTasks;
    /**
     * Last signal strength in dBm from whichever signal listener is active; 0 until one reports.
     */
    public int signalStrength;
    public GeocodeSearch geocodeSearch;
    public TelephonyManager telephonyManager;
    public PhoneStateListener phoneStateListener;
    public SignalMonitor.SignalCallback signalCallback;
    public LocationListener systemListener;

    public LocationService() {
        this.lastLocationCache = new LocationHolder();
        this.callbacks = new ArrayList<>();
        this.listeners = new CopyOnWriteArrayList<>(); // a listener may remove itself when called
        this.dispatchCache = new LocationHolder();
        this.recentLocations = new LinkedBlockingQueue<>();
        this.lastLocationTime = 0;
        this.started = false;
        this.mainHandler = null;
        this.thread = null;
        this.pendingTasks = new ArrayList<>();
        this.signalStrength = 0;
        // Every non-null client fix is logged whatever its error code, but only code 0 reaches the
        // caches and observers.
        this.amapListener = new AMapLocationListener() {
            public List<JSONObject> jsonBuffer = new ArrayList<>();
            // Formats both the fix time and the wall-clock receipt time down to milliseconds.
            public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

            @Override
            public void onLocationChanged(AMapLocation loc) {
                if (loc != null) {
                    int errorCode = loc.getErrorCode();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Coordinates are rounded to six decimals and speed and accuracy to two,
                        // stored as strings in the default locale.
                        jsonObject.put("lat", String.format(Locale.getDefault(), "%.6f", loc.getLatitude()));
                        jsonObject.put("lon", String.format(Locale.getDefault(), "%.6f", loc.getLongitude()));
                        jsonObject.put("s", String.format(Locale.getDefault(), "%.2f", loc.getSpeed()));
                        jsonObject.put("p", loc.getProvider());
                        jsonObject.put("lt", loc.getLocationType());
                        jsonObject.put("e", errorCode);
                        jsonObject.put("gas", loc.getGpsAccuracyStatus());
                        jsonObject.put("mk", loc.isMock());
                        jsonObject.put("acc", String.format(Locale.getDefault(), "%.2f", loc.getAccuracy()));
                        jsonObject.put("at", this.dateFormat.format(loc.getTime()));
                        jsonObject.put("t", this.dateFormat.format(new Date(System.currentTimeMillis())));
                        this.jsonBuffer.add(jsonObject);
                        // Samples are logged in batches of 15
                        if (this.jsonBuffer.size() == 15) {
                            // The 15 samples go out as one object under "data" and the buffer
                            // starts again; a JSONException while building a sample skips that
                            // sample and leaves the buffer as it was.
                            JSONObject uploadObject = new JSONObject();
                            JSONArray dataArray = new JSONArray();
                            for (JSONObject item : this.jsonBuffer) {
                                dataArray.put(item);
                            }
                            uploadObject.put("data", dataArray);
                            Logger4.log("sdk", "YYLocation", uploadObject.toString());
                            this.jsonBuffer.clear();
                        }
                    } catch (JSONException e) {
                    }
                    // The trace filter and dispatchCache see the fix before the callbacks, the
                    // dispatcher and the listeners are told.
                    if (errorCode == 0) {
                        LocationService.handleLocation(LocationService.this, loc);
                        LocationService.this.dispatchCache.setLocation(loc);
                        // Callbacks receive the error code, which is always 0 on this path.
                        for (Callback callback : (List<Callback>) LocationService.getCallbacks(LocationService.this)) {
                            callback.callback(errorCode);
                        }
                        // A successful fix turns the stored location-enabled setting back on if it
                        // was off.
                        if (!SettingsManager.getInstance(AMapAppGlobal.getApplication()).isLocationEnabled()) {
                            SettingsManager.getInstance(AMapAppGlobal.getApplication()).setLocationEnabled(true);
                        }
                        // Until a city is known, the fix's city is looked up on the location
                        // thread (on the main thread getCityCode gives the last lookup's); the
                        // splash-ad list is asked for once, by that city.
                        if (TextUtils.isEmpty(LocationManager2.getInstance().getCityCode())) {
                            postTask(new Runnable() {
                                @Override
                                public void run() {
                                    LocationManager2.getInstance().getCityCode();
                                    if (!SettingsManager.getInstance(AMapAppGlobal.getApplication()).isFetchRequested()) {
                                        SettingsManager.getInstance(AMapAppGlobal.getApplication()).requestSplashList(true);
                                    }
                                }
                            });
                        }
                        LocationDispatcher.getInstance().dispatch(loc, false);
                        // Each listener gets the client fix through onAmapLocationChanged; null
                        // entries are skipped.
                        for (AmapLocationListener listener : (List<AmapLocationListener>) LocationService.getListeners(LocationService.this)) {
                            if (listener != null) {
                                listener.onAmapLocationChanged(loc);
                            }
                        }
                    }
                }
            }
        };
        this.paused = false;
        // Passed to LocationDispatcher.init in startLocation; each platform Location it receives
        // updates lastLocationCache and reaches each listener's onLocationChanged.
        this.systemListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                if (location != null) {
                    LocationService.getLastLocationCache(LocationService.this).setLocation(location);
                    for (AmapLocationListener listener : (List<AmapLocationListener>) LocationService.getListeners(LocationService.this)) {
                        if (listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                }
            }

            public void onProviderDisabled(String provider) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        // The collector is final and created before the client, so it exists even if the client
        // constructor throws.
        this.collector = new NetworkLocationCollector(AMapAppGlobal.getApplication());
        try {
            // If construction throws, the service can't be built: the client's error goes to the
            // caller.
            client = new AMapLocationClient(AMapAppGlobal.getApplication());
        } catch (Exception ex) {
            throw new IllegalStateException("location client", ex);
        }
        // Defaults are high-accuracy mode, an interval of 1000 and no address lookup, applied to
        // the client before any start.
        optionBuilder = new LocationOptions();
        client.setLocationListener(this.amapListener);
        optionBuilder.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        optionBuilder.setInterval(1000L);
        optionBuilder.setNeedAddress(false);
        client.setLocationOption(optionBuilder.getClientOption());
        try {
            // If the geocoder can't be built, the exception is swallowed and geocodeSearch stays
            // null.
            geocodeSearch = new GeocodeSearch(AMapAppGlobal.getApplication());
        } catch (AMapException e) {
        }
        // Below API 22 the signal strength comes from a TelephonyManager listener registered right
        // away; from API 22 on, a SignalMonitor callback is only created here and is registered in
        // startLocating.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            telephonyManager = (TelephonyManager) AMapAppGlobal.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            PhoneStateListener phoneStateListener = new PhoneStateListener() {
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    try {
                        // getDbm is looked up reflectively since it is not public on older API levels
                        Object result = signalStrength.getClass().getMethod("getDbm").invoke(signalStrength);
                        // A missing method or a non-Integer result is swallowed, keeping the
                        // previous strength.
                        LocationService.setSignalStrength(LocationService.this, ((Integer) result).intValue());
                    } catch (Exception e) {
                    }
                }
            };
            this.phoneStateListener = phoneStateListener;
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
         else {
            this.signalCallback = new SignalMonitor.SignalCallback() {
                @Override
                public void onSignalChanged(SignalMonitor.SignalStrength2 signalStrength, int rssiDbm) {
                    LocationService.this.signalStrength = rssiDbm;
                }

                @Override
                public void onServiceStateChanged(boolean inService, boolean roaming) {
                }
            };
        }
    }

    /**
     * These static accessors let the anonymous and inner classes reach the service's fields; each
     * setter returns the value it stores.
     */
    public static int setSignalStrength(LocationService service, int signalStrength) {
        service.signalStrength = signalStrength;
        return signalStrength;
    }

    public static LocationHandler getLocationHandler(LocationService locationService) {
        return locationService.locationHandler;
    }

    public static LocationHandler setLocationHandler(LocationService locationService, LocationHandler locationHandler) {
        locationService.locationHandler = locationHandler;
        return locationHandler;
    }

    public static void handleLocation(LocationService locationService, AMapLocation aMapLocation) {
        locationService.filterLocation(aMapLocation);
    }

    public static LocationHolder getDispatchCache(LocationService locationService) {
        return locationService.dispatchCache;
    }

    public static List getCallbacks(LocationService locationService) {
        return locationService.callbacks;
    }

    public static List getListeners(LocationService locationService) {
        return locationService.listeners;
    }

    public static Handler getMainHandler(LocationService locationService) {
        return locationService.mainHandler;
    }

    public static Handler setMainHandler(LocationService locationService, Handler mainHandler) {
        locationService.mainHandler = mainHandler;
        return mainHandler;
    }

    public static List getPendingTasks(LocationService locationService) {
        return locationService.pendingTasks;
    }

    public static LocationHolder getLastLocationCache(LocationService locationService) {
        return locationService.lastLocationCache;
    }

    @Override
    public RegeocodeAddress regeocode(boolean needPoi, LatLonPoint latLonPoint) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("location thread error");
        }
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200.0f, "autonavi");
        if (needPoi) {
            query.setPoiType("190500");
        }
        try {
            return this.geocodeSearch.getFromLocation(query);
        } catch (AMapException e) {
            return null;
        }
    }

    @Override
    public PoiResult searchPoi(String cityName, String poiName, int count) {
        if (TextUtils.isEmpty(cityName)) {
            return null;
        }
        if (TextUtils.isEmpty(poiName)) {
            return null;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("location thread error");
        }
        PoiSearch.Query query = new PoiSearch.Query(poiName, "", cityName);
        query.setExtensions("all");
        query.setPageSize(count);
        query.setPageNum(1);
        PoiSearch search = new PoiSearch(AMapAppGlobal.getApplication(), query);
        try {
            return search.searchPOI();
        } catch (AMapException e) {
            return null;
        }
    }

    @Override
    public RegeocodeAddress getAddressFromLastLocation(boolean needPoi) {
        Location loc = getLocation(true);
        if (loc != null) {
            RegeocodeAddress address = regeocode(needPoi, new LatLonPoint(loc.getLatitude(), loc.getLongitude()));
            if (address != null && !TextUtils.isEmpty(address.getAdCode())) {
                this.adCode = address.getAdCode();
                ConfigStore store = new ConfigStore("sp_key_cache_adcode_name");
                store.putString("sp_key_cache_adcode", this.adCode);
                store.putLong("sp_key_cache_adcode_time", System.currentTimeMillis());
                store.apply();
            }
            return address;
        }
        return null;
    }

    @Override
    public String getCachedAdCode() {
        if (!TextUtils.isEmpty(this.adCode)) {
            return this.adCode;
        }
        ConfigStore store = new ConfigStore("sp_key_cache_adcode_name");
        String savedAdCode = store.getString("sp_key_cache_adcode", "");
        long cacheTime = store.getLong("sp_key_cache_adcode_time", 0L);
        int cacheHours = AppConfig.getCacheHours();
        if (System.currentTimeMillis() - cacheTime > cacheHours * 3600000L) {
            return null;
        }
        return savedAdCode;
    }

    @Override
    public LocationHolder getLocationCache() {
        if (this.lastLocationCache.getLocation() == null) {
            Location loc = this.client.getLastKnownLocation();
            if (loc != null) {
                this.lastLocationCache.setLocationAndTime(loc, loc.getTime());
            }
        }
        return this.lastLocationCache;
    }

    /**
     * Assigned in the constructor before the client is built; it is started and stopped alongside
     * the client.
     */
    public final NetworkLocationCollector collector;

    @Override
    public void stopRecorder() {
        this.collector.startScanning();
    }

    /**
     * HandlerThread behind postTask; its looper runs the LocationHandler and every posted task.
     */
    public final class LocationThread extends HandlerThread {

        public LocationThread(String name) {
            super(name);
        }

        @Override // android.os.HandlerThread
        public void onLooperPrepared() {
            Looper looper = getLooper();
            setLocationHandler(LocationService.this, new LocationHandler(AMapAppGlobal.getApplication(), looper));
            setMainHandler(LocationService.this, new Handler(looper));
            // Run the tasks queued before the handler existed
            synchronized (getPendingTasks(LocationService.this)) {
                if (getPendingTasks(LocationService.this).size() > 0) {
                    for (Runnable runnable : (List<Runnable>) getPendingTasks(LocationService.this)) {
                        getMainHandler(LocationService.this).post(runnable);
                    }
                    getPendingTasks(LocationService.this).clear();
                }
            }
        }
    }

    // Posts to the location thread, or queues the task until that thread is ready
    public final void postTask(Runnable runnable) {
        // The flush in onLooperPrepared holds the same lock, so each task is either queued before
        // the flush drains the list or posted after mainHandler is set; none is lost and their
        // order is kept.
        synchronized (this.pendingTasks) {
            if (this.mainHandler == null) {
                this.pendingTasks.add(runnable);
            } else {
                this.mainHandler.post(runnable);
            }
        }
    }

    /**
     * Builds a Location from the floats stored under sp_key_cache_latitude and
     * sp_key_cache_lontitude, so only about seven significant digits survive. The has_location
     * extra is false when either key is absent, and the coordinates are then 0.
     */
    public Location getCachedLocation() {
        ConfigStore store = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);
        boolean hasLocation = store.contains("sp_key_cache_latitude") && store.contains("sp_key_cache_lontitude") ? true : false;
        double latitude = store.getFloat("sp_key_cache_latitude", 0.0f);
        double longitude = store.getFloat("sp_key_cache_lontitude", 0.0f);
        Location location = new Location("");
        Bundle bundle = location.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("has_location", hasLocation);
        location.setExtras(bundle);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    // Keeps the trace queue filled with locations that pass the configured filter
    public final void filterLocation(AMapLocation aMapLocation) {
        // With no filter, or a disabled one, nothing is queued.
        if (this.filter != null && this.filter.isEnabled()) {
            // A fix is rejected when its accuracy value exceeds getMaxAccuracy, when it comes
            // sooner than getMinInterval after the last kept fix, or, with isSkipSamePosition,
            // when it sits at exactly the last kept coordinates.
            if (aMapLocation.getAccuracy() > this.filter.getMaxAccuracy()) {
                return;
            }
            if (aMapLocation.getTime() - this.lastLocationTime < this.filter.getMinInterval()) {
                return;
            }
            if (this.filter.isSkipSamePosition() && this.lastLocation != null && this.lastLocation.getLatitude() == aMapLocation.getLatitude() && this.lastLocation.getLongitude() == aMapLocation.getLongitude()) {
                return;
            }
            // The queue head is the oldest kept fix. Fixes more than maxDuration older than the
            // new fix are dropped from the head before the new fix is added.
            AMapLocation peek = this.recentLocations.peek();
            while (peek != null && aMapLocation.getTime() - peek.getTime() > this.filter.getMaxDuration()) {
                this.recentLocations.poll();
                peek = this.recentLocations.peek();
            }
            // Only one entry is dropped for size, and that happens before the new fix is added.
            // With getMaxCount 3 the queue grows 1, 2, 3, 4 and then stays at 4.
            if (this.recentLocations.size() > this.filter.getMaxCount()) {
                this.recentLocations.poll();
            }
            this.recentLocations.offer(aMapLocation);
            // These move only for kept fixes, so the interval and same-position checks compare
            // against the last accepted fix.
            this.lastLocationTime = aMapLocation.getTime();
            this.lastLocation = aMapLocation;
        }
    }

    /**
     * Runs once until release resets started. It initializes the SDK with the key from AppConfig,
     * or with the built-in key when that is empty, then hands systemListener to the dispatcher,
     * starts the client and collector, and creates the location thread.
     */
    public void startLocation() {
        if (this.started) {
            return;
        }
        String key = AppConfig.getApiKey();
        SdkConfig.getInstance().setSdkEnabled(true);
        if (TextUtils.isEmpty(key)) {
            key = "91HOyMzM4QDO2IjOiQ0ROJlIsgjMzMDO0gjNyojIT1UWiwCOyMzM4QDO2IjOiIlTUJCL4IzMzgDN4YjM6IiTBxkIsgjMzMDO0gjNyojIEdkTDJCL4IzMzgDN4YjM6ISRDNlIsgjMzMDO0gjNyojIQB1UiwCOyMzM4QDO2IjOikERMJCL4IzMzgDN4YjM6IiUXNlIsgjMzMDO0gjNyojITB1RiwCOyMzM4QDO2IjOiQ0ROJCL4IzMzgDN4YjM6ICUNhkIsgjMzMDO0gjNyojIEFESiwCMzMzM4QDO2IjOiYETHNlIsgjMzMDO0gjNyojISdlTiwCOyMzM4QDO2IjOi00RONlIsgjMzMDO0gjNyojIB10UiwCOyMzM4QDO2IjOiM1TDJCL4IzMzgDN4YjM6IiVNllIsgjMzMDO0gjNyojIU1UWiwCOyMzM4QDO2IjOiEEVTJCL4IzMzgDN4YjM6IiUWVkIsYTN0UzM0gjNyojIUlETiwiN1QTNzQDO2IjOiQkUCJCL2UDN1MDN4YjM6IiVP1kIsYTN0UzM0gjNyojIENTQiwiN1QTNzQDO2IjOiUUTUJCL2UDN1MDN4YjM6IiTDN1UiwiN1QTNzQDO2IjOi00UTJCL2UDN1MDN4YjM6IiVTdkIsYTN0UzM0gjNyojIGRFUVJCL2UDN1MDN4YjM6ICSHdkIsYTN0UzM0gjNyojIOlERiwiN1QTNzQDO2IjOiM0RNJCL2UDN1MDN4YjM6IyQN5kIsYTN0UzM0gjNyojIB1kTiwiN1QTNzQDO2IjOiMFSPRlIsYTN0UzM0gjNyojIJNVSiwiN1QTNzQDO2IjOiQlUPJCL2UDN1MDN4YjM6ISSSRkViwiN1QTNzQDO2IjOiQVRTJCL2UDN1MDN4YjM6IyUI90UiwiN1QTNzQDO2IjOi00ROJCL2UDN1MDN4YjM6ICUN1kIsYTN0UzM0gjNyojINRzViwiN1QTNzQDO2IjOiI0QQJCL2UDN1MDN4YjM6ICRBdkIsYTN0UzM0gjNyojID1UTiwiIw4SMiojIyVmdiwiN1QTNzQDO2IjOiIVWHJCL2UDN1MDN4YjM6IiVE1kIsYTN0UzM0gjNyojITx0UiwiN1QTNzQDO2IjOiQFUVJCL2UDN1MDN4YjM6IiUMNlIsYTN0UzM0gjNyojIShUTiwiN1QTNzQDO2IjOiQFSHJCL2UDN1MDN4YjM6IiTDNFViwiN1QTNzQDO2IjOiIFSDJCL2UDN1MDN4YjM6IyTEFkIsYTN0UzM0gjNyojIPx0QiwiN1QTNzQDO2IjOiMFUDJCL2UDN1MDN4YjM6IyUSRkIsYTN0UzM0gjNyojISBVQiwiN1QTNzQDO2IjOiM1QTJCL2UDN1MDN4YjM6ICUDNlIsYTN0UzM0gjNyojIEJlTiwiN1QTNzQDO2IjOiYETHJCL2UDN1MDN4YjM6ICSUFEUisnOic2bs9lcrNmIsMjOiUGd19mclJ3Xp9WYfVGd19mciwyM6ICdyFGdz9VZ0V3byJCLzojIrJ3b39lckZnIs03N6ISZwlHd3FWeiwiIiojIyVmdisnOicXY59VehdHdsVmYiwyN6Iydhl3Xy52ciwyM6ISZsdmbh91ay92d0VmbiwyM6IiMrNWYyR3XrJ3b3RXZuJCLzojIrNWYyR3XrJ3b3RXZuJCLzojIyIXZoNGdpd3cf9Gd1F2XrJ3b3RXZuJCLzojIyVGajRXa3N3XvRXdh91ay92d0VmbiwyM6Iiclh2Y0l2dz91ay92d0VmbiwyM6Iibvt2YlJHZhVGZflmZpdnIsMjOi42bpRXYnlmdh52XpZWa3JCLzojI0lWbpx2XlxWa091cwFnIscjOicXZu91dhl3Xy9mcyVmIscjOiQHcv91dhl3Xy9mcyVmIsMjOiUGd19mclJ3XkF2byBXasNnIsMjOiwWYudWaz91ahV2dfRncvBXZyJye";
        }
        SdkConfig.getInstance().init(AMapAppGlobal.getApplication(), key);
        DriverRouteManager.setDebugEnabled(AppConfig.isDebug(), false);
        LocationDispatcher.getInstance().init(AMapAppGlobal.getApplication(), this.systemListener);
        this.client.startLocation();
        this.collector.startLocating();
        synchronized (this.pendingTasks) {
            // The thread is created only if absent, so a restart after release reuses the existing
            // thread and its handler.
            if (this.thread == null) {
                this.thread = new LocationThread("LocationSDK");
                this.thread.start();
            }
        }
        this.started = true;
    }

    @Override
    public void removeCallback(Callback<Integer> callback) {
        this.callbacks.remove(callback);
    }

    @Override
    public Location getLocation(boolean useCachePosition) {
        Location loc = this.lastLocationCache.getLocation();
        if (loc == null) {
            loc = this.client.getLastKnownLocation();
        }
        if (loc == null && useCachePosition) {
            return getCachedLocation();
        }
        return loc;
    }

    @Override
    public void setBackgroundEnabled(boolean enabled) {
        // The argument is inverted: enabling background mode calls setHighAccuracy(false).
        setHighAccuracy(!enabled);
        this.client.setLocationOption(this.optionBuilder.getClientOption());
        postTask(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void setJsCallback(JsFunctionCallback jsFunctionCallback) {
        this.jsCallback = jsFunctionCallback;
    }

    @Override
    public int getSignalStrength() {
        return this.signalStrength;
    }

    @Override
    public void removeListener(AmapLocationListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public String getAdCode() {
        RegeocodeAddress address = getAddressFromLastLocation(true);
        if (address != null) {
            return address.getAdCode();
        }
        return null;
    }

    @Override
    public String getCityCode() {
        RegeocodeAddress address = getAddressFromLastLocation(true);
        if (address != null) {
            return address.getCityCode();
        }
        return null;
    }

    @Override
    public synchronized void startLocating() {
        if (!this.paused) {
            try {
                if (this.signalCallback != null) {
                    SignalMonitor.getInstance().addCallback(this.signalCallback);
                }
            } catch (Exception ex) {
                this.signalCallback = null;
            }
            this.paused = true;
            this.client.startLocation();
            this.collector.startLocating();
            postTask(new Runnable() {
                @Override
                public void run() {
                    LocationService.getLocationHandler(LocationService.this).start();
                }
            });
        }
    }

    @Override
    public synchronized void stopLocating() {
        this.paused = false;
        postTask(new Runnable() {
            @Override
            public void run() {
                LocationService.getLocationHandler(LocationService.this).stop();
            }
        });
        this.client.stopLocation();
        this.collector.stopLocating();
    }

    @Override
    public void setAccuracyMode(AMapLocationClientOption.AMapLocationMode aMapLocationMode) {
        // The mode is stored in the shared builder, so every later option push keeps it.
        this.optionBuilder.setLocationMode(aMapLocationMode);
        this.client.setLocationOption(this.optionBuilder.getClientOption());
    }

    @Override
    public void refreshLocation() {
        setHighAccuracy(true);
        this.client.setLocationOption(this.optionBuilder.getClientOption());
        postTask(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public synchronized void init() {
        // Without fine location permission nothing starts.
        if (ContextCompat.checkSelfPermission(AMapAppGlobal.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startLocation();
        startLocating();
    }

    @Override
    public GeoPoint getLatLonWithin(int minutesDuration) {
        Location loc = this.lastLocationCache.getLocation();
        if (loc == null) {
            loc = this.client.getLastKnownLocation();
        }
        long time = loc != null ? loc.getTime() : 0L;
        if (minutesDuration > 0 && System.currentTimeMillis() - time > (minutesDuration * 60) * 1000) {
            return null;
        }
        Location loc2 = getBestLocation(true);
        if (loc2 != null) {
            return new GeoPoint(loc2.getLatitude(), loc2.getLongitude());
        }
        return null;
    }

    @Override
    public String getAddress() {
        return this.collector.getWifiJson();
    }

    @Override
    public String getCityName() {
        return this.collector.getCellInfoJson();
    }

    @Override
    public boolean submitJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return this.collector.sendExtraCommands(jsonObject);
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public List<SCTXTraceLocation> getTraceLocations() {
        Iterator<AMapLocation> it = this.recentLocations.iterator();
        List<SCTXTraceLocation> traceLocations = new ArrayList<>();
        while (it.hasNext()) {
            AMapLocation loaction = it.next();
            SCTXTraceLocation traceLocation = new SCTXTraceLocation();
            traceLocation.setAccuracy(loaction.getAccuracy());
            traceLocation.setDirection(loaction.getBearing());
            traceLocation.setHeight(loaction.getAltitude());
            traceLocation.setLocatetime(loaction.getTime());
            traceLocation.setSpeed(loaction.getSpeed());
            traceLocation.setLocation(new LatLng(loaction.getLatitude(), loaction.getLongitude()));
            traceLocations.add(traceLocation);
        }
        return traceLocations;
    }

    @Override
    public JsFunctionCallback getJsCallback() {
        return this.jsCallback;
    }

    @Override
    public LocationFilter getFilter() {
        return this.filter;
    }

    @Override
    public void setHighAccuracy(boolean enabled) {
        this.optionBuilder.setLocationCache(enabled);
        this.client.setLocationOption(this.optionBuilder.getClientOption());
    }

    @Override
    public void addCallback(Callback<Integer> callback) {
        this.callbacks.add(callback);
    }

    @Override
    public Location getBestLocation(boolean isFilter) {
        Location loc = this.lastLocationCache.getLocation();
        if (loc == null) {
            loc = this.client.getLastKnownLocation();
        }
        if (loc == null && isFilter) {
            MapModeManager manager = ((MapActivity) ActivityProvider.getActivity()).getMapHolder();
            AMap amap = null;
            if (manager != null) {
                amap = manager.getMap();
            }
            loc = new Location("network");
            if (amap != null) {
                LatLng target = amap.getCameraPosition().target;
                if (target != null) {
                    loc.setLatitude(target.latitude);
                    loc.setLongitude(target.longitude);
                    return loc;
                }
                return getCachedLocation();
            }
            return loc;
        }
        return loc;
    }

    @Override
    public void onReset() {
    }

    @Override
    public RegeocodeAddress regeocodeLatLon(double lon, double lat) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("location thread error");
        }
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lon), 200.0f, "autonavi");
        query.setExtensions("all");
        try {
            return this.geocodeSearch.getFromLocation(query);
        } catch (AMapException e) {
            return null;
        }
    }

    @Override
    public void saveLastLocation() {
        Location location = this.lastLocationCache.getLocation();
        if (location == null) {
            return;
        }
        SharedPreferences sharedPreferences = new ConfigStore("SharedPreferences").getSharedPreferences();
        sharedPreferences.edit().putFloat("sp_key_cache_latitude", (float) location.getLatitude()).putFloat("sp_key_cache_lontitude", (float) location.getLongitude()).apply();
    }

    @Override
    public synchronized void release() {
        if (this.started) {
            synchronized (this.pendingTasks) {
                if (this.mainHandler != null) {
                    this.mainHandler.removeCallbacksAndMessages(null);
                    this.pendingTasks.clear();
                }
            }
            postTask(new Runnable() {
                @Override
                public void run() {
                    LocationService.getLocationHandler(LocationService.this).stop();
                }
            });
            // Sets the builder's location-cache flag back to true, as refreshLocation does, before
            // the client stops.
            setHighAccuracy(true);
            this.client.setLocationOption(this.optionBuilder.getClientOption());
            this.client.stopLocation();
            this.collector.stopLocating();
            this.collector.stopScanning();
            LocationDispatcher.getInstance().destroy(AMapAppGlobal.getApplication());
            if (this.signalCallback != null) {
                try {
                    SignalMonitor.getInstance().removeCallback(this.signalCallback);
                    SignalMonitor.getInstance().stopMonitoring();
                } catch (Exception ex) {
                }
            }
            if (this.phoneStateListener != null) {
                // Passing LISTEN_NONE unregisters the telephony listener.
                this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            // Resetting paused lets startLocating run again after the next init.
            this.paused = false;
        }
        this.started = false;
    }

    @Override
    public void setFilter(LocationFilter filter) {
        this.filter = filter;
    }

    @Override
    public void addListener(AmapLocationListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public LocationHolder getCache() {
        return this.dispatchCache;
    }
}
