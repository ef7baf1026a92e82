// Stand-in for the navigation SDK's com.amap.api.navi.view.DriveWayView: a view showing the lanes of a junction.
package com.amap.api.navi.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.amap.api.navi.model.AMapLaneInfo;

public class DriveWayView extends LinearLayout {
    private AMapLaneInfo laneInfo;

    public DriveWayView(Context context) {
        super(context);
    }

    /**
     * Only keeps the lanes and redraws; nothing lane-shaped is drawn, unlike the SDK view.
     */
    public void loadDriveWayBitmap(AMapLaneInfo laneInfo) {
        this.laneInfo = laneInfo;
        invalidate();
    }
}
