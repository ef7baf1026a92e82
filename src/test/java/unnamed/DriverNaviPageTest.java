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
import com.valdevia.activity.SplashActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The driver's navigation page of an order, and module diynavisetting on it. */
@RunWith(RobolectricTestRunner.class)
public class DriverNaviPageTest {

    private final List<String> js = new ArrayList<>();
    private final JsFunctionCallback listener = new JsFunctionCallback() {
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
    private final Application app = RuntimeEnvironment.getApplication();
    private AjxContext ajx;
    private MapModeManager maps;

    /** JS asks for navigation of an order; the first time the driver agrees to the declaration page first. */
    private DriverNaviPage agreedNavigation() throws Exception {
        AMapAppGlobal.setApplication(app);
        NaviAjxListenerManager.getInstance().addCommonListener(listener);
        NaviAjxListenerManager.getInstance().setNativeCallback(listener);
        ajx = new AjxContext(app, "path://ajx_bundle_driver/src/navi.js");
        maps = new MapModeManager(app);
        acceptAgreement(); // the start then has navigation take the location client's fixes
        String order = "{\"orderId\":\"o1\",\"sctxOrderId\":\"s1\",\"orderState\":35000,\"orderType\":1,"
                + "\"pickUpPos\":{\"lat\":39.9,\"lon\":116.3},\"endPos\":{\"lat\":40.0,\"lon\":116.5}}";

        // the main screen of the started program, its AJX page opened by a link
        WebViewPageBridgeTest.openByLink("talralixdriver://ajx?path=path://ajx_bundle_driver/src/navi.js");
        DriverNaviPage page = new DriverNaviPage(ajx, maps.getAMap(), maps, new RelativeLayout(app), order);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page, NativeBridge.getInstance().getNaviPage());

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
        return page;
    }

    /** First launch: the driver accepts the agreement on the splash, allows what it asks for, and the local engine's background task has run. */
    public static SplashActivity acceptAgreement() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionRequest2.START_PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long before = agreedStarts();
        splash.findViewById(com.autonavi.minimap.common.R.id.tv_accept).performClick();
        for (int i = 0; i < 500 && agreedStarts() == before; i++) {
            Thread.sleep(20);
        }
        return splash;
    }

    private static long agreedStarts() {
        return StartupRegistry.getInstance().getHistory().stream().filter(l -> l.startsWith("AppStartupInitializer ")).count();
    }

    /** A fix from the location client, as GpsStatusHandler hands it to navigation. */
    private static void drive(double lat, double lon) {
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setLocationType(1);
        new GpsStatusHandler().onLocation(fix, false, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderNavigationStartsAndReachesJs() throws Exception {
        DriverNaviPage page = agreedNavigation();
        assertTrue(DriverNaviPage.hasAgreedDeclaration());
        assertEquals(1, maps.getMode());
        assertTrue(js.toString(), js.contains("{\"callbackType\":\"onStartNavi\"}"));

        page.startNavi(); // the route controller has the engine calculate and guide
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.getMapController().getNaviMode());
        assertTrue(AMapNavi.getInstance(app).getNaviPath() != null);
        drive(39.95, 116.4); // guidance: the script gets the navi info (type 1)
        assertTrue(js.toString(), js.toString().contains("routeRemainDistance"));

        maps.getNaviView().getNaviSettingButton().performClick(); // the navi view's settings button opens the panel
        assertTrue(page.naviSetView != null);

        ModuleNaviSetting settings = (ModuleNaviSetting) Ajx.getInstance().getModuleIns(ajx, "diynavisetting");
        settings.setNaviViewMapMode(3, 2);
        assertEquals(SCTXNaviViewOptions.NaviViewMapMode.NEIGHT, page.getNaviViewOptions().getNaviViewMapMode());
        assertEquals("3", settings.getNaviSettingData(3));

        com.valdevia.ajx3.views.AmapAjxView root = new com.valdevia.ajx3.views.AmapAjxView(app); // the script's page view
        root.setAjxContext(ajx);
        ajx.getDomTree().setRootView(root);
        page.openAjxPage("path://ajx_bundle_driver/src/tip.js", null); // a page for result 99; its result goes back
        com.valdevia.ajx3.Ajx3Page opened = (com.valdevia.ajx3.Ajx3Page) PageRegistry.getCurrentPage();
        opened.setPageResult(1, PageTypes.Callback2.OK, new PageParams());
        opened.finish();
        AjxContext.JsEvent result = ajx.getJsEvents().get(ajx.getJsEvents().size() - 1);
        assertEquals("onPageResult", result.event);
        assertEquals(99, result.parcel.readInt());

        // a route the engine can't calculate starts no navigation on the route it had
        AMapNavi engine = AMapNavi.getInstance(app);
        engine.stopNavi();
        List<Integer> starts = new ArrayList<>();
        engine.addAMapNaviListener(new com.amap.sctx.driver.forbidparkingarea.core.NaviListenerBase() {
            @Override
            public void onStartNavi(int type) {
                starts.add(type);
            }
        });
        NaviController controller = page.getMapController();
        controller.setRoutePoints(controller.getOrderProperty(), null, null, null);
        controller.setNaviMode(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, starts.size());

        page.setTheme("test"); // the page is destroyed: it stops listening to the network
    }

    /** Near the destination, with no-parking on (the order's default), the areas are asked for and drawn. */
    @Test
    public void forbiddenParkingAreasNearTheDestinationAreDrawn() throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/transportation/forbid/info", exchange -> {
            byte[] out = ("{\"errcode\":10000,\"data\":{\"uuid\":\"1\",\"forbidInfos\":"
                    + "[{\"forbidType\":1,\"forbidTime\":0,\"linkCroos\":\"116.498,39.998;116.499,39.999\"}]}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        com.amap.sctx.request.BaseRequest.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            DriverNaviPage page = agreedNavigation();
            page.startNavi();
            shadowOf(Looper.getMainLooper()).idle();
            drive(39.99, 116.48); // about 2 km before the destination: nothing asked
            drive(39.998, 116.497); // within 500 m
            List<com.amap.api.maps.model.Polyline> lines = maps.getAMap().getPolylines();
            for (int i = 0; i < 500 && lines.size() == 0; i++) {
                Thread.sleep(20);
                lines = maps.getAMap().getPolylines();
            }
            assertTrue(lines.toString(), lines.get(lines.size() - 1).getPoints().contains(new com.amap.api.maps.model.LatLng(39.999, 116.499)));
            page.setTheme("test");
        } finally {
            server.stop(0);
        }
    }

    @After
    public void stopListening() {
        NaviAjxListenerManager.getInstance().removeCommonListener(listener);
        NaviAjxListenerManager.getInstance().setNativeCallback(null);
        AMapNavi.destroy();
        LocationManager2.getInstance().release(); // the main screen located with the permissions accept granted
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
