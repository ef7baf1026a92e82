// Stand-in for the shared-route SDK's com.amap.sctx.SCTXNaviView: the navigation view, a map view that follows its options (night map, north up).
package com.amap.sctx;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;

public class SCTXNaviView extends MapView {
    private SCTXNaviViewOptions options = new SCTXNaviViewOptions();
    private int naviShowMode = 1;
    private boolean resumed;
    private final TextView settingButton;

    public SCTXNaviView(Context context) {
        super(context);
        settingButton = new TextView(context);
        settingButton.setText("Settings");
        settingButton.setTextColor(Color.WHITE);
        settingButton.setBackgroundColor(Color.DKGRAY);
        settingButton.setPadding(24, 16, 24, 16);
        settingButton.setVisibility(View.GONE);
        addView(settingButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    /** The view's settings button: shown while a listener is set, a tap calls it. */
    public void setOnNaviSettingClickListener(View.OnClickListener listener) {
        settingButton.setOnClickListener(listener);
        settingButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public View getNaviSettingButton() {
        return settingButton;
    }

    public void setSCTXNaviViewOptions(SCTXNaviViewOptions options) {
        if (options == null) {
            return;
        }
        this.options = options;
        AMap map = getMap();
        // AUTO falls to the navi day map in this stub, unlike the SDK, which switches between day
        // and night on its own.
        map.setMapType(options.getNaviViewMapMode() == SCTXNaviViewOptions.NaviViewMapMode.NEIGHT ? AMap.MAP_TYPE_NIGHT : AMap.MAP_TYPE_NAVI);
        if (options.getNaviAngleMode() == SCTXNaviViewOptions.NaviAngleMode.NORTH_UP_MODE) {
            CameraPosition c = map.getCameraPosition();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(c.target, c.zoom, c.tilt, 0)));
        }
    }

    /** 1 = following the car, 2 = whole route, 3 = locked (the SDK's modes). */
    public void setNaviShowMode(int mode) {
        // The mode is only stored in this stub and the camera never changes with it, whereas the
        // SDK switches between following, whole-route and locked views.
        this.naviShowMode = mode;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }
}
