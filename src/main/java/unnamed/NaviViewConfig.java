/*
 * Wraps a single SCTXNaviViewOptions and forwards each setter to it, returning whatever the
 * options setter returns. Integer codes are mapped onto the options' angle and map-mode enums.
 * setViewMode, setCaptionMode and setAutoChangeMode are aliases for the mapping and zoom setters.
 * Four page switches are held as plain fields and are not passed to the options.
 */
package unnamed;

import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.SCTXNaviViewOptions;

public class NaviViewConfig {

    /**
     * Returns the same instance as getOptions(), so changes made through any setter are visible
     * from both getters.
     */
    public SCTXNaviViewOptions getNaviViewOptions() {
        return naviViewOptions;
    }

    /**
     * Created together with the wrapper; every forwarding setter changes this one object.
     */
    public SCTXNaviViewOptions naviViewOptions = new SCTXNaviViewOptions();

    public SCTXNaviViewOptions setAutoChangeNaviZoom(boolean autoChangeNaviZoom){
        return naviViewOptions.setAutoChangeNaviZoom(autoChangeNaviZoom);
    }

    public SCTXNaviViewOptions setDrawBackupRouteOverlay(boolean isBackupRouteDraw){
        return naviViewOptions.setDrawBackupRouteOverlay(isBackupRouteDraw);
    }


    /**
     * 0 maps to car-up and 1 to north-up. Any other code keeps the car-up default, so 5 gives
     * CAR_UP_MODE.
     */
    public SCTXNaviViewOptions setNaviAngleMode(int angleMode){
        SCTXNaviViewOptions.NaviAngleMode naviAngleMode = SCTXNaviViewOptions.NaviAngleMode.CAR_UP_MODE;
        switch (angleMode){
            case 0:{
                naviAngleMode = SCTXNaviViewOptions.NaviAngleMode.CAR_UP_MODE;
                break;
            }
            case 1:{
                naviAngleMode = SCTXNaviViewOptions.NaviAngleMode.NORTH_UP_MODE;
                break;
            }
        }
        return naviViewOptions.setNaviAngleMode(naviAngleMode);
    }

    /**
     * 11 maps to AUTO, 12 to DAY and 13 to NEIGHT. Any other code keeps AUTO, so 0 gives AUTO.
     */
    public SCTXNaviViewOptions setNaviViewMapMode(int viewMapMode){
        SCTXNaviViewOptions.NaviViewMapMode naviViewMapMode = SCTXNaviViewOptions.NaviViewMapMode.AUTO;
        switch (viewMapMode){
            case 12:{
                naviViewMapMode = SCTXNaviViewOptions.NaviViewMapMode.DAY;
                break;
            }
            case 13:{
                naviViewMapMode = SCTXNaviViewOptions.NaviViewMapMode.NEIGHT;
                break;
            }
            case 11: {
                naviViewMapMode = SCTXNaviViewOptions.NaviViewMapMode.AUTO;
                break;
            }
        }
        return naviViewOptions.setNaviViewMapMode(naviViewMapMode);
    }

    public SCTXNaviViewOptions setRouteOverlayOptions(RouteOverlayOptions options){
        return naviViewOptions.setRouteOverlayOptions(options);
    }

    public SCTXNaviViewOptions setShowDefaultNaviLayout(boolean isDefaultNaviLayoutShow){
        return naviViewOptions.setShowDefaultNaviLayout(isDefaultNaviLayoutShow);
    }

    public SCTXNaviViewOptions setShowTrafficButton(boolean isTrafficButtonShow){
        return naviViewOptions.setShowTrafficButton(isTrafficButtonShow);
    }

    public SCTXNaviViewOptions getOptions(){
        return naviViewOptions;
    }

    public enum ViewMapMode {
        AUTO,
        DAY,
        NEIGHT
    }

    public enum AngleMode {
        CAR_UP_MODE,
        NORTH_UP_MODE
    }


    /** Navigation view switches of the page: standard style, auto lock, debug, enabled. */
    public boolean standardStyle = true;
    /**
     * autoLock and debugMode default to false, while standardStyle and enabled start as true.
     */
    public boolean autoLock;
    public boolean debugMode;
    public boolean enabled = true;

    public void setStandardStyle(boolean standardStyle) {
        this.standardStyle = standardStyle;
    }

    public void setAutoLock(boolean autoLock) {
        this.autoLock = autoLock;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** 11 auto, 12 day, 13 night (as setNaviViewMapMode). */
    public SCTXNaviViewOptions setViewMode(int viewMode) {
        return setNaviViewMapMode(viewMode);
    }

    /** 0 car up, 1 north up (as setNaviAngleMode). */
    public SCTXNaviViewOptions setCaptionMode(int captionMode) {
        return setNaviAngleMode(captionMode);
    }

    /**
     * Alias for setAutoChangeNaviZoom.
     */
    public SCTXNaviViewOptions setAutoChangeMode(boolean autoChange) {
        return setAutoChangeNaviZoom(autoChange);
    }
}
