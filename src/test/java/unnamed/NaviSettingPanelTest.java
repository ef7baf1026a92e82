/*
 * Drives a night-mode settings panel through clicks on its inflated layout. For each choice it
 * checks two effects: the string written to the saved map-data ConfigStore, and the state pushed
 * to the NaviViewConfig controller or to the MapModeManager's map. The panel gets its root view,
 * map manager and controller before initViews, and every click afterwards acts through those
 * objects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.amap.api.maps.AMap;
import com.amap.sctx.SCTXNaviViewOptions;
import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The navi settings panel stores each choice and applies it to the live navi view. */
@RunWith(RobolectricTestRunner.class)
public class NaviSettingPanelTest {

    @Test
    public void choicesAreStoredAndAppliedToTheNaviView() {
        Application app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
        TtsServiceRegistrar.registerTtsService();
        MapModeManager mapManager = new MapModeManager(app);
        NaviViewConfig config = new NaviViewConfig();
        View root = LayoutInflater.from(app).inflate(R.layout.sctx_navi_set_layout, null);
        NightModeSettingPanel panel = new NightModeSettingPanel(app);
        panel.setRootView(root);
        panel.setMapManager(mapManager);
        panel.setController(config);
        panel.initViews();
        // A second store over the same prefs source reads back what the panel wrote, so each
        // assertion sees the saved value without reaching into the panel.
        ConfigStore saved = new ConfigStore(ConfigStore.PrefsSource.save_map_data);

        // Night writes viewMode "3" and switches both the navi options and the map type. Day
        // afterwards writes "2" and returns the map to the navi type, which also shows that a
        // later choice overwrites the earlier one.
        root.findViewById(R.id.nightmode_select_night).performClick();
        assertEquals("3", saved.getStringValue("viewMode", ""));
        assertEquals(SCTXNaviViewOptions.NaviViewMapMode.NEIGHT, config.getNaviViewOptions().getNaviViewMapMode());
        assertEquals(AMap.MAP_TYPE_NIGHT, mapManager.getMap().getMapType());

        root.findViewById(R.id.nightmode_select_day).performClick();
        assertEquals("2", saved.getStringValue("viewMode", ""));
        assertEquals(AMap.MAP_TYPE_NAVI, mapManager.getMap().getMapType());

        ((CheckBox) root.findViewById(R.id.auto_change)).setChecked(true);
        // setChecked alone, with no click, is enough for the panel to store autochange as "1".
        assertEquals("1", saved.getStringValue("autochange", ""));

        root.findViewById(R.id.navi_2d_north_radio_btn).performClick();
        assertEquals(SCTXNaviViewOptions.NaviAngleMode.NORTH_UP_MODE, config.getNaviViewOptions().getNaviAngleMode());
        assertEquals("2", saved.getStringValue("caption", ""));

        // The right button only raises the panel's sound-changed flag; no store value is checked
        // for it.
        root.findViewById(R.id.rly_btn_right).performClick();
        assertTrue(panel.isSoundChanged());
    }
}
