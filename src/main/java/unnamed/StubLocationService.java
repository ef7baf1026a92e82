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

/**
 * No-op implementation: lifecycle and listener calls do nothing and queries return null, "", -1,
 * false or an empty list.
 */
public class StubLocationService implements LocationManager3 {
    @Override
    public void init() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setObserver(AmapLocationListener listener) {

    }

    @Override
    public void removeObserver(AmapLocationListener listener) {

    }


    @Nullable
    @Override
    public GeoPoint getPoiItem(int pos) {
        return null;
    }


    @Override
    public LocationHolder getCurrentState() {
        return null;
    }

    @Override
    public LocationFilter getTraceState() {
        return null;
    }

    @Override
    public List<SCTXTraceLocation> getTraceLocations() {
        // A fresh empty list rather than null, so callers can iterate without checks.
        return new ArrayList<>();
    }

    @Override
    public String getCurrentTrace() {
        return "";
    }

    @Override
    public void setTraceListener(LocationFilter listener) {

    }

    @Override
    public void addListener(Callback<Integer> callback) {

    }

    @Override
    public void addSecondaryListener(Callback<Integer> callback) {

    }

    @Override
    public void release() {

    }

    @Override
    public int getStatus() {
        // -1 is returned as the status for this implementation.
        return -1;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void setForeground(boolean foreground) {

    }

    @Override
    public void setLocationMode(AMapLocationClientOption.AMapLocationMode locationMode) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Nullable
    @Override
    public Location getLastLocation(boolean updateLastLoc) {
        return null;
    }

    @Override
    public boolean isSupported(String name) {
        return false;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public void clearCache() {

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
    public String getCurrentAdCode() {
        return "";
    }

    @Nullable
    @Override
    public Location getLastKnownLocation(boolean updateLastLoc) {
        return null;
    }

    @Nullable
    @Override
    public RegeocodeAddress getRegeocodeAddress(boolean useCached) {
        return null;
    }

    @Nullable
    @Override
    public RegeocodeAddress reverseGeocode(boolean useCached, LatLonPoint latLonPoint) {
        return null;
    }

    @Nullable
    @Override
    public PoiResult searchPoi(String s, String cityCode, int i) {
        return null;
    }

    @Nullable
    @Override
    public LocationHolder getLocationInfo() {
        return null;
    }

    @Override
    public RegeocodeAddress reverseGeocodeCoords(double latitude, double longitude) {
        return null;
    }

    @Override
    public void setCallback(JsFunctionCallback callback) {

    }

    @Override
    public JsFunctionCallback getJsCallback() {
        return null;
    }
}
