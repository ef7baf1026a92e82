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
    void setActiveState(boolean active);

    GeoPoint getSearchHelper(int cityCode);

    PoiResult searchPoi(String keyword, String city, int category);

    @Nullable
    RegeocodeAddress reverseGeocode(boolean useCached, LatLonPoint location);

    RegeocodeAddress reverseGeocodeCoords(double lat, double lon);

    boolean isCachedCity(String city);

    /**
     * 获得当前城市名称
     *
     * @return 名称
     */
    String getCityName();

    @Nullable
    RegeocodeAddress getLastRegeocode(boolean searchOnline);

    Location getCurrentLocation(boolean withRegeocode);

    Location getLastLocation(boolean useCached);

    String getCityCode();

    String getAdCode();

    String getCurrentAddress();

    String getAddress();

    void addListener(AmapLocationListener listener);

    void removeListener(AmapLocationListener listener);

    void setLocationCallback(LocationFilter locationCallback);

    LocationFilter getLocationCallback();

    List<SCTXTraceLocation> getTraceLocations();

    void startTracking();

    void setTracking(boolean tracking);

    void registerCallback(Callback<Integer> callback);

    void unregisterCallback(Callback<Integer> callback);


    void resetLocation();

    void pause();

    void restart();

    int getStatus();

    void clearCache();

    void startLocating();

    LocationHolder getLocationConfig();

    LocationHolder getLocationState();

    void setLocationMode(AMapLocationClientOption.AMapLocationMode mode);

    JsFunctionCallback getJsCallback();

    void setJsCallback(JsFunctionCallback jsCallback);
}
