/*
 * Saves four navigation settings (voice broadcast mode, view angle, map skin and automatic zoom)
 * as strings in a ConfigStore, and reads them back with defaults. When location is IN_NAVI_MAP,
 * the angle, skin and zoom setters also apply the value live. They fetch the navi page and overlay
 * manager from NativeBridge, change the page's SCTXNaviViewOptions and push them into the
 * overlay's SCTXNaviView. If any of those objects is null, the setter returns before saving, so
 * nothing is stored. Outside the navigation map the value is only stored.
 */
package com.valdevia.ajx3.modules;

import com.amap.sctx.SCTXNaviView;
import com.amap.sctx.SCTXNaviViewOptions;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;

import unnamed.ConfigStore;
import unnamed.DriverNaviPage;
import unnamed.NativeBridge;
import unnamed.MapModeManager;
import unnamed.TtsPlayerFacade;

/**
 * 导航设置的保存与应用
 */
@AjxModule("diynavisetting")
public class ModuleNaviSetting extends AbstractModule {
    public static final String MODULE_NAME = "diynavisetting";
    /**
     * One store shared by the getter and all setters; each value is kept as the decimal string of
     * the int passed in.
     */
    private final ConfigStore mapSharePreference = new ConfigStore(ConfigStore.PrefsSource.save_map_data);

    //语音
    private static final String DETAIL_REPORT = "1";
    /**
     * Mode 3 is the only broadcast mode that stops the TTS player immediately.
     */
    private static final int SILENCE_TYPE = 3;
    private static final String REPORT_MODEL_KEY = "playsound";

    //自动缩放地图
    private static final int NAVI_MAP_AUTO_CHANGE_ZOOM = 1;
    /**
     * Default read when nothing is stored; "0" is not equal to NAVI_MAP_AUTO_CHANGE_ZOOM (1), so
     * auto zoom counts as off.
     */
    private static final String NAVI_MAP_AUTO_CHANGE_ZOOM_SWITCH = "0";
    private static final String NAVI_MAP_AUTO_CHANGE_ZOOM_KEY = "autochange";

    //导航视角
    private static final int NAVI_ANGLE_CAR_UP_MODE = 1;
    private static final String NAVI_ANGLE_CAR_UP = "1";
    private static final String NAVI_ANGLE_KEY = "caption";

    //地图皮肤风格
    private static final String NAVI_VIEW_AUTO = "1";
    private static final int NAVI_VIEW_MAP_DAY = 2;
    private static final int NAVI_VIEW_MAP_AUTO = 1;
    private static final String NAVI_VIEW_MAP_KEY = "viewMode";

    /**
     * 位置：导航地图中
     */
    private static final int IN_NAVI_MAP = 2;

    //导航页面设置，播报设置
    private static final int NAVI_SETTINGS_PLAY_TTS = 1;

    //导航页面设置，导航视角
    private static final int NAVI_SETTINGS_ANGLE = 2;

    //导航页面设置，地图皮肤风格
    private static final int NAVI_SETTINGS_MAP = 3;

    //导航页面设置，自动缩放地图
    private static final int NAVI_SETTINGS_AUTO_ZOOM = 4;

    public ModuleNaviSetting(IAjxContext context) {
        super(context);
    }

    @AjxMethod(value = "getNaviSettingData", invokeMode = "sync")
    public String getNaviSettingData(int type) {
        // type selects the key: 1 broadcast, 2 angle, 3 map skin, 4 auto zoom.
        if (type == NAVI_SETTINGS_PLAY_TTS) {
            return mapSharePreference.getStringValue(REPORT_MODEL_KEY, DETAIL_REPORT);
        } else if (type == NAVI_SETTINGS_ANGLE) {
            return mapSharePreference.getStringValue(NAVI_ANGLE_KEY, NAVI_ANGLE_CAR_UP);
        } else if (type == NAVI_SETTINGS_MAP) {
            return mapSharePreference.getStringValue(NAVI_VIEW_MAP_KEY, NAVI_VIEW_AUTO);
        } else if (type == NAVI_SETTINGS_AUTO_ZOOM) {
            return mapSharePreference.getStringValue(NAVI_MAP_AUTO_CHANGE_ZOOM_KEY, NAVI_MAP_AUTO_CHANGE_ZOOM_SWITCH);
        }
        // Any other type yields an empty string rather than null.
        return "";
    }

    @AjxMethod("setAutoChangeNaviZoom")
    public void setAutoChangeNaviZoom(int flag, int location) {
        if (location == IN_NAVI_MAP) {
            DriverNaviPage naviPage = NativeBridge.getInstance().getNaviPage();
            MapModeManager overlayManager = NativeBridge.getInstance().getOverlayManager();
            // Without the page or the overlay manager there is nothing to update, and the return
            // also skips saving below.
            if (null == naviPage || null == overlayManager) {
                return;
            }
            SCTXNaviViewOptions sctxNaviViewOptions = naviPage.getNaviViewOptions();
            SCTXNaviView naviView = overlayManager.getNaviView();
            if (null == sctxNaviViewOptions || null == naviView) {
                return;
            }

            // Only flag 1 turns auto zoom on; every other value turns it off but is still saved as
            // given, e.g. 2 is stored as "2".
            sctxNaviViewOptions.setAutoChangeNaviZoom(flag == NAVI_MAP_AUTO_CHANGE_ZOOM);
            naviView.setSCTXNaviViewOptions(sctxNaviViewOptions);
        }
        mapSharePreference.putStringValue(NAVI_MAP_AUTO_CHANGE_ZOOM_KEY, flag + "");
    }

    @AjxMethod("setNaviAngleMode")
    public void setNaviAngleMode(int mode, int location) {
        if (location == IN_NAVI_MAP) {
            DriverNaviPage naviPage = NativeBridge.getInstance().getNaviPage();
            MapModeManager overlayManager = NativeBridge.getInstance().getOverlayManager();
            if (null == naviPage || null == overlayManager) {
                return;
            }
            SCTXNaviViewOptions sctxNaviViewOptions = naviPage.getNaviViewOptions();
            SCTXNaviView naviView = overlayManager.getNaviView();
            if (null == sctxNaviViewOptions || null == naviView) {
                return;
            }

            // Mode 1 is car-up and any other value is north-up.
            sctxNaviViewOptions.setNaviAngleMode(mode == NAVI_ANGLE_CAR_UP_MODE ? SCTXNaviViewOptions.NaviAngleMode.CAR_UP_MODE :
                    SCTXNaviViewOptions.NaviAngleMode.NORTH_UP_MODE);
            naviView.setSCTXNaviViewOptions(sctxNaviViewOptions);
        }
        mapSharePreference.putStringValue(NAVI_ANGLE_KEY, mode + "");
    }

    @AjxMethod("setNaviTtsPlayMode")
    public void setNaviTtsPlayMode(int mode, int location) {
        // Saved before the location check, so this mode is stored in every case.
        mapSharePreference.putStringValue(REPORT_MODEL_KEY, mode + "");
        if (location == IN_NAVI_MAP && mode == SILENCE_TYPE) {
            TtsPlayerFacade.getInstance().stopPlayer();
        }
    }

    @AjxMethod("setNaviViewMapMode")
    public void setNaviViewMapMode(int mode, int location) {
        if (location == IN_NAVI_MAP) {
            DriverNaviPage naviPage = NativeBridge.getInstance().getNaviPage();
            MapModeManager overlayManager = NativeBridge.getInstance().getOverlayManager();
            if (null == naviPage || null == overlayManager) {
                return;
            }
            SCTXNaviViewOptions sctxNaviViewOptions = naviPage.getNaviViewOptions();
            SCTXNaviView naviView = overlayManager.getNaviView();
            if (null == sctxNaviViewOptions || null == naviView) {
                return;
            }

            // 1 gives AUTO, 2 gives DAY, and any other value falls through to NEIGHT.
            if (mode == NAVI_VIEW_MAP_AUTO) {
                sctxNaviViewOptions.setNaviViewMapMode(SCTXNaviViewOptions.NaviViewMapMode.AUTO);
            } else if (mode == NAVI_VIEW_MAP_DAY) {
                sctxNaviViewOptions.setNaviViewMapMode(SCTXNaviViewOptions.NaviViewMapMode.DAY);
            } else {
                sctxNaviViewOptions.setNaviViewMapMode(SCTXNaviViewOptions.NaviViewMapMode.NEIGHT);
            }
            naviView.setSCTXNaviViewOptions(sctxNaviViewOptions);
        }
        // Reached only when the live update succeeded or location is not the navigation map.
        mapSharePreference.putStringValue(NAVI_VIEW_MAP_KEY, mode + "");
    }
}
