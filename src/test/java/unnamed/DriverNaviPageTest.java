package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.RelativeLayout;

import blmpkg.com.blm.business.sctx.NaviDeclarePage;

import com.amap.api.navi.AMapNavi;

import com.amap.sctx.SCTXNaviViewOptions;
import com.autonavi.core.network.NetworkReachability;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.ajx3.modules.ModuleNaviSetting;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 22 and 11: the driver's navigation page of an order, and module diynavisetting on it. */
@RunWith(RobolectricTestRunner.class)
public class DriverNaviPageTest {

    @Test
    public void orderNavigationStartsAndReachesJs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
        final List<String> js = new ArrayList<>();
        JsFunctionCallback listener = new JsFunctionCallback() {
            @Override
            public Object callback(Object... args) {
                js.add(String.valueOf(args[0]));
                return null;
            }

            @Override
            public boolean isForMock() {
                return false;
            }
        };
        NaviAjxListenerManager.getInstance().addCommonListener(listener);
        NaviAjxListenerManager.getInstance().setNativeCallback(listener);
        AjxContext ajx = new AjxContext(app, "path://ajx_bundle_driver/src/navi.js");
        MapModeManager maps = new MapModeManager(app);
        String order = "{\"orderId\":\"o1\",\"sctxOrderId\":\"s1\",\"orderState\":35000,\"orderType\":1,"
                + "\"pickUpPos\":{\"lat\":39.9,\"lon\":116.3},\"endPos\":{\"lat\":40.0,\"lon\":116.5}}";

        // the main screen of the started program, its AJX page opened by a link
        WebViewPageBridgeTest.openByLink("talralixdriver://ajx?path=path://ajx_bundle_driver/src/navi.js");
        DriverNaviPage page = new DriverNaviPage(ajx, maps.getAMap(), maps, new RelativeLayout(app), order);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page, NativeBridge.getInstance().getNaviPage());

        // JS asks for navigation: the first time the driver agrees to the declaration page first
        final List<Object> agreed = new ArrayList<>();
        page.requestPoi("1", null, new com.valdevia.global.Callback<Object>() {
            @Override
            public void callback(Object hasAgreed) {
                agreed.add(hasAgreed);
            }

            @Override
            public void error(Throwable ex, boolean cancelled) {
            }
        }, "");
        NaviDeclarePage declare = (NaviDeclarePage) PageRegistry.getCurrentPage();
        declare.agreeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(java.util.Arrays.asList(false, true), agreed);
        assertTrue(DriverNaviPage.hasAgreedDeclaration());
        assertEquals(1, maps.getMode());
        assertTrue(js.toString(), js.contains("{\"callbackType\":\"onStartNavi\"}"));

        page.startNavi(); // the route controller has the engine calculate and guide
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.getMapController().getNaviMode());
        assertTrue(AMapNavi.getInstance(app).getNaviPath() != null);

        ModuleNaviSetting settings = (ModuleNaviSetting) Ajx.getInstance().getModuleIns(ajx, "diynavisetting");
        settings.setNaviViewMapMode(3, 2);
        assertEquals(SCTXNaviViewOptions.NaviViewMapMode.NEIGHT, page.getNaviViewOptions().getNaviViewMapMode());
        assertEquals("3", settings.getNaviSettingData(3));

        page.setTheme("test"); // the page is destroyed: it stops listening to the network
        NaviAjxListenerManager.getInstance().removeCommonListener(listener);
        NaviAjxListenerManager.getInstance().setNativeCallback(null);
    }

    /** NetworkReachability keeps the first application's connectivity service: let the next test register its own. */
    @After
    public void forgetNetworkRegistration() throws Exception {
        for (String name : new String[]{"sIsRegistered", "sConnectivityManager"}) {
            Field f = NetworkReachability.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("sIsRegistered") ? (Object) Boolean.FALSE : null);
        }
    }
}
