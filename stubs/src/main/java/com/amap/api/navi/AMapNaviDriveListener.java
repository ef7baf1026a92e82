// Stand-in for the navigation SDK's com.amap.api.navi.AMapNaviDriveListener: drive-specific navigation callbacks.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviDriveComfort;
import com.amap.api.navi.model.AMapNaviDriveEvent;

public interface AMapNaviDriveListener extends AMapNaviListener {
    void onUpdateDriveComfort(AMapNaviDriveComfort comfort);

    void onUpdateDriveEvent(AMapNaviDriveEvent event);
}
