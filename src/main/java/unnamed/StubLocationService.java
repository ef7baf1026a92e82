/*
 * No-op implementation of LocationManager3. Every command method does nothing and keeps no state.
 * Every query returns a fixed value: null, an empty string or list, -1 or false. Code that depends
 * on this type gets no locations, addresses, geocoding or POI results, so it must handle null and
 * empty answers.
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

import java.util.ArrayList;
import java.util.List;

public class StubLocationService implements LocationManager3 {
    @Override
    public void init() {

    }

    @Override
    public void startLocating() {

    }

    @Override
    public void stopRecorder() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void addListener(AmapLocationListener listener) {

    }

    @Override
    public void removeListener(AmapLocationListener listener) {

    }


    @Nullable
    @Override
    public GeoPoint getLatLonWithin(int maxAgeMinutes) {
        // Returns null for any maxAgeMinutes.
        return null;
    }


    @Override
    public LocationHolder getCache() {
        return null;
    }

    @Override
    public LocationFilter getFilter() {
        return null;
    }

    @Override
    public List<SCTXTraceLocation> getTraceLocations() {
        // Returns a new empty list per call, so a caller can add to it without affecting other
        // callers.
        return new ArrayList<>();
    }

    @Override
    public String getAddress() {
        // Text lookups return "" rather than null.
        return "";
    }

    @Override
    public void setFilter(LocationFilter filter) {

    }

    @Override
    public void addCallback(Callback<Integer> callback) {

    }

    @Override
    public void removeCallback(Callback<Integer> callback) {

    }

    @Override
    public void release() {

    }

    @Override
    public int getSignalStrength() {
        // Reports -1 as the signal strength.
        return -1;
    }

    @Override
    public void stopLocating() {
    }

    @Override
    public void refreshLocation() {

    }

    @Override
    public void setHighAccuracy(boolean foreground) {

    }

    @Override
    public void setAccuracyMode(AMapLocationClientOption.AMapLocationMode locationMode) {

    }

    @Override
    public void setBackgroundEnabled(boolean enabled) {

    }

    @Nullable
    @Override
    public Location getLocation(boolean updateLastLoc) {
        // Returns null whatever updateLastLoc is, so callers must handle a missing location.
        return null;
    }

    @Override
    public boolean submitJson(String json) {
        // Rejects every JSON payload by returning false.
        return false;
    }

    @Override
    public String getCityName() {
        return "";
    }

    @Override
    public void saveLastLocation() {

    }

    @Override
    public String getAdCode() {
        return "";
    }

    @Override
    public String getCityCode() {
        return "";
    }

    @Override
    public String getCachedAdCode() {
        return "";
    }

    @Nullable
    @Override
    public Location getBestLocation(boolean updateLastLoc) {
        return null;
    }

    @Nullable
    @Override
    public RegeocodeAddress getAddressFromLastLocation(boolean useCached) {
        return null;
    }

    @Nullable
    @Override
    public RegeocodeAddress regeocode(boolean useCached, LatLonPoint latLonPoint) {
        // Geocoding and POI searches ignore their arguments and return null.
        return null;
    }

    @Nullable
    @Override
    public PoiResult searchPoi(String s, String cityCode, int i) {
        return null;
    }

    @Nullable
    @Override
    public LocationHolder getLocationCache() {
        return null;
    }

    @Override
    public RegeocodeAddress regeocodeLatLon(double latitude, double longitude) {
        return null;
    }

    @Override
    public void setJsCallback(JsFunctionCallback callback) {

    }

    @Override
    public JsFunctionCallback getJsCallback() {
        // Returns null even after setJsCallback, which does not store the callback.
        return null;
    }
}
