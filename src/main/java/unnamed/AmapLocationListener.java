/*
 * Location callback that receives updates either as an Android Location or as an AMapLocation.
 */
package unnamed;

import android.location.Location;

import com.amap.api.location.AMapLocation;

/**
 *
 * 定位使用的监听器
 *
 */

public interface AmapLocationListener {

    void onLocationChanged(Location location);

    void onAmapLocationChanged(AMapLocation amapLocation);
}
