// Stand-in for the navigation SDK's com.amap.api.navi.NaviSetting: navigation settings.
package com.amap.api.navi;

public class NaviSetting {
    private boolean screenAlwaysBright = true;

    /**
     * Only stores the flag; unlike the SDK, this never keeps the screen on.
     */
    public void setScreenAlwaysBright(boolean bright) {
        screenAlwaysBright = bright;
    }
}
