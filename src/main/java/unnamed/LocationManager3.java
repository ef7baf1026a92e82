/*
 * Declares the operations of a location service: setup and teardown, starting and stopping
 * location, current and cached fixes, reverse geocoding and POI search through the AMap search
 * types, listeners and integer callbacks, a location filter, trace recording and a slot for a
 * JavaScript callback. Several methods return AMap or Android types directly, which ties callers
 * to those libraries.
 */
package unnamed;

import android.location.Location;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.Callback;

import java.util.List;

public interface LocationManager3 {

    void init();

    void release();

    /**
     * 停止或恢复定位
     *
     * @param active true 恢复或开启定位    false停止定位
     */
    void setBackgroundEnabled(boolean active);

    GeoPoint getLatLonWithin(int maxAgeMinutes);

    PoiResult searchPoi(String keyword, String city, int category);

    /**
     * Annotated as nullable, so callers must handle a null address.
     */
    @Nullable
    RegeocodeAddress regeocode(boolean useCached, LatLonPoint location);

    /**
     * Takes longitude first and latitude second.
     */
    RegeocodeAddress regeocodeLatLon(double lon, double lat);

    boolean submitJson(String json);

    /**
     * The cells the Wi-Fi/cell collector sees, as a JSON array (not a city name).
     */
    String getCityName();

    /**
     * Also nullable; callers must check the result before use.
     */
    @Nullable
    RegeocodeAddress getAddressFromLastLocation(boolean searchOnline);

    Location getBestLocation(boolean withRegeocode);

    Location getLocation(boolean useCached);

    String getCityCode();

    String getAdCode();

    String getCachedAdCode();

    /**
     * The Wi-Fi networks the Wi-Fi/cell collector last scanned, as a JSON array (not an address).
     */
    String getAddress();

    void addListener(AmapLocationListener listener);

    void removeListener(AmapLocationListener listener);

    void setFilter(LocationFilter filter);

    LocationFilter getFilter();

    List<SCTXTraceLocation> getTraceLocations();

    void stopRecorder();

    void setHighAccuracy(boolean tracking);

    void addCallback(Callback<Integer> callback);

    void removeCallback(Callback<Integer> callback);


    void onReset();

    void stopLocating();

    void refreshLocation();

    int getSignalStrength();

    void saveLastLocation();

    void startLocating();

    LocationHolder getLocationCache();

    LocationHolder getCache();

    void setAccuracyMode(AMapLocationClientOption.AMapLocationMode mode);

    JsFunctionCallback getJsCallback();

    void setJsCallback(JsFunctionCallback jsCallback);
}
