/*
 * Starts a local HTTP server on a free port, points BaseRequest at it and starts navigation on a
 * route through one via point before each test. Each path a test registers stores the request body
 * in a queue and answers fixed JSON. Location fixes go in through GpsStatusHandler, as the
 * location client would send them. The tests cover forbidden-parking queries and drawing, history
 * accident queries, which fix types reach navigation, the retry limit after a server refusal, and
 * statistics, cloud log settings and track refresh.
 */
package com.amap.sctx.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.core.statistic.StatisticReporter;
import com.amap.sctx.log.ErrorLogger;
import com.amap.sctx.request.waypoints.upload.TrackRefreshRequest;
import com.amap.sctx.request.waypoints.upload.UploadParams;
import com.amap.sctx.request.waypoints.upload.UploadResult;
import com.amap.sctx.utils.CloudUtil;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaInfo;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaOptions;
import com.amap.sctx.driver.forbidparkingarea.core.ForbidParkingAreaManager;
import com.amap.sctx.driver.forbidparkingarea.core.NaviListenerBase;
import com.amap.sctx.driver.historyaccident.HistoryAccidentWrapper;
import com.amap.sctx.driver.historyaccident.core.HistoryAccidentManager;
import com.amap.sctx.request.BaseRequest;
import com.sun.net.httpserver.HttpServer;
import com.valdevia.global.AMapAppGlobal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.GpsStatusHandler;

/** Shared-route driver parts over the navigation engine, against a local server; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class SharedRouteDriverTest {
    private HttpServer server;
    /**
     * Bodies of the requests the server received, in arrival order; tests poll them to check what
     * was sent and assert the queue empty when no further request may have come.
     */
    private final BlockingQueue<String> bodies = new ArrayBlockingQueue<>(8);
    private Application app;
    private AMapNavi navi;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
        // Port 0 lets the system pick a free port, which is read back for the server url below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        BaseRequest.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        navi = AMapNavi.getInstance(app);
        // Navigation takes positions from outside, the fixes fed through GpsStatusHandler, instead
        // of its own GPS.
        navi.setIsUseExtraGPSData(true);
        // start, one via point about 1.1 km north, destination 1.1 km further
        navi.calculateDriveRoute(Arrays.asList(new NaviLatLng(39.90, 116.40)), Arrays.asList(new NaviLatLng(39.92, 116.40)),
                Arrays.asList(new NaviLatLng(39.91, 116.40)), 0);
        // Runs queued main-thread work from the route calculation before navigation starts.
        shadowOf(Looper.getMainLooper()).idle();
        navi.startNavi(AMapNavi.GPSNaviMode);
    }

    @After
    public void tearDown() {
        navi.destroy();
        server.stop(0);
    }

    private void answer(String path, String json) {
        // Any request under the path gets status 200 and the same JSON, after its body is stored.
        server.createContext(path, exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 text, not its character count.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream o = exchange.getResponseBody()) {
                o.write(out);
            }
        });
    }

    /** A fix as the location client delivers it, handed on by GpsStatusHandler. */
    private static void feed(double lat, double lon, int type) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The location type decides whether navigation takes the fix: the third test shows that
        // types 1 and 5 reach it and type 2 does not.
        fix.setLocationType(type);
        new GpsStatusHandler().onLocation(fix, false, 0);
    }

    @Test
    public void forbiddenParkingNearViaPointIsAskedForAndDrawn() throws Exception {
        answer("/v1/transportation/forbid/info", "{\"errcode\":10000,\"data\":{\"uuid\":\"1\",\"forbidInfos\":"
                + "[{\"forbidType\":1,\"forbidTime\":0,\"linkCroos\":\"116.40,39.909;116.401,39.9095\"}]}}");
        AMap map = new MapView(app).getMap();
        ForbidParkingAreaManager manager = new ForbidParkingAreaManager(app, map, navi);
        BlockingQueue<ForbidParkingAreaInfo> heard = new ArrayBlockingQueue<>(1);
        manager.setListener(heard::add);
        manager.setOptions(new ForbidParkingAreaOptions().setDrawAble(true));
        manager.setOrderProperty(new OrderProperty(1, "order-1"));
        manager.setEnabled(true);

        feed(39.901, 116.40, 1); // about 1 km before the via point: nothing asked
        feed(39.907, 116.40, 1); // about 330 m before it
        // poll waits up to 10 s and gives null on timeout, so a missing answer fails on the next
        // line.
        ForbidParkingAreaInfo info = heard.poll(10, TimeUnit.SECONDS);

        assertEquals(1, info.getForbidInfoList().size());
        JSONObject body = new JSONObject(bodies.poll(5, TimeUnit.SECONDS));
        assertEquals("order-1", body.getString("cpOrderId"));
        // linkIds arrive as a JSON array inside a string field, so the value is parsed a second
        // time.
        assertTrue(new JSONArray(body.getString("linkIds")).length() > 0);
        // Only the second fix asked, so no other body is waiting.
        assertTrue(bodies.isEmpty());
        List<Polyline> lines = new ArrayList<>();
        // Drawing happens off the test thread: this polls every 20 ms, at most 500 times, about 10
        // s in all.
        for (int i = 0; i < 500 && lines.isEmpty(); i++) {
            Thread.sleep(20);
            lines = map.getPolylines();
        }
        // Each "lon,lat" pair of linkCroos becomes LatLng(lat, lon): "116.40,39.909" gives
        // (39.909, 116.40).
        assertEquals(Arrays.asList(new LatLng(39.909, 116.40), new LatLng(39.9095, 116.401)), lines.get(0).getPoints());
        manager.clearOverlay();
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void historyAccidentsAreQueriedForThePathsOfTheNaviInfo() throws Exception {
        answer("/v1/transportation/event", "{\"errcode\":10000,\"data\":[{\"eventNum\":2,\"traceId\":\"1\","
                + "\"eventInfos\":[{\"eventId\":7,\"roadName\":\"Chang'an Ave\",\"lng\":116.4,\"lat\":39.905}]}]}");
        HistoryAccidentManager manager = new HistoryAccidentManager(app, navi);
        // Room for both answers of this test: the result and the later 6001 error.
        BlockingQueue<HistoryAccidentWrapper> heard = new ArrayBlockingQueue<>(2);
        manager.setListener(heard::add);

        feed(39.903, 116.40, 1);
        manager.queryHistoryAccident();
        HistoryAccidentWrapper result = heard.poll(10, TimeUnit.SECONDS);

        assertEquals(0, result.getErrorCode());
        assertEquals("Chang'an Ave", result.getHistoryAccidentDataList().get(0).getEventInfos().get(0).getRoadName());
        JSONObject path = new JSONObject(bodies.poll(5, TimeUnit.SECONDS)).getJSONArray("paths").getJSONObject(0);
        // traceId carries the current path id as a string.
        assertEquals(String.valueOf(navi.getNaviPath().getPathid()), path.getString("traceId"));
        assertTrue(path.getJSONArray("linkIds").length() > 0);

        navi.stopNavi(); // no navi info any more: error 6001 and no request
        manager.queryHistoryAccident();
        // The error reaches the listener without a request to the server, as the empty queue below
        // confirms.
        assertEquals(6001, heard.poll(10, TimeUnit.SECONDS).getErrorCode());
        assertTrue(bodies.isEmpty());
    }

    @Test
    public void gpsStatusHandlerFeedsGpsAndNetworkFixesToNavigation() {
        List<AMapNaviLocation> fixes = new ArrayList<>();
        navi.addAMapNaviListener(new NaviListenerBase() {
            @Override
            public void onLocationChange(AMapNaviLocation location) {
                fixes.add(location);
            }
        });
        feed(39.905, 116.401, 1);
        feed(39.906, 116.402, 5);
        feed(39.907, 116.403, 2); // other location types are not navigation input

        // Only the type 1 and type 5 fixes reach the listener, in the order they were fed.
        assertEquals(2, fixes.size());
        assertEquals(39.905, fixes.get(0).getCoord().getLatitude(), 1e-9);
        assertEquals(116.402, fixes.get(1).getCoord().getLongitude(), 1e-9);
    }
    @Test
    public void forbiddenParkingRefusedByTheServerIsAskedAtMostFiveTimesALeg() throws Exception {
        answer("/v1/transportation/forbid/info", "{\"errcode\":30001,\"errmsg\":\"refused\"}");
        ForbidParkingAreaManager manager = new ForbidParkingAreaManager(app, new MapView(app).getMap(), navi);
        // A refusal carries no areas, so the listener must never be called.
        manager.setListener(info -> fail("no areas were given"));
        manager.setOrderProperty(new OrderProperty(1, "order-2"));
        manager.setEnabled(true);
        int asked = 0;
        // Seven fixes at the same point but only five requests are expected; each poll waits up to
        // 2 s, so every fix that sends nothing costs that wait.
        for (int i = 0; i < 7; i++) {
            feed(39.907, 116.40, 1);
            if (bodies.poll(2, TimeUnit.SECONDS) != null) {
                asked++;
            }
            Thread.sleep(200); // the refusal is handled on the worker thread
        }
        assertEquals(5, asked);
    }

    @Test
    public void statisticsCloudLogSettingsAndTrackRefresh() throws Exception {
        StatisticReporter.reportError(app, "order-3", 1, 2, 10000, "ok", null, true); // success codes are not reported
        StatisticReporter.reportError(app, "order-3", 1, 2, 1001, "timeout", new LatLng(39.9, 116.4), true);
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "amap_statistics/sctx.log").toPath()), StandardCharsets.UTF_8);
        // A single line: the call with code 10000 wrote nothing to the log.
        assertEquals(1, log.split("\n").length);
        assertTrue(log.contains("O014") && log.contains("timeout"));

        CloudUtil.init(app, false);
        // The cloud config entry turns error logging off; the checks below look both at the logger
        // in memory and at the setting saved in preferences.
        CloudUtil.handleCloudConfig(new JSONObject("{\"17E\":{\"able\":\"0\",\"filter\":\"CloudUtil\"}}"), false);
        assertFalse(ErrorLogger.getConfig().isAble());
        assertTrue(app.getSharedPreferences("amap_sctx_config_log", 0).getString("log_4.4.0.20", "").contains("\"able\":false"));

        answer("/v1/traffic/track/refresh", "{\"errcode\":10000,\"errmsg\":\"OK\"}");
        UploadParams.RequestData data = new UploadParams.RequestData();
        data.orderId = "order-3";
        data.cipher = "c1";
        data.startEnd = Arrays.asList(new LatLng(39.9, 116.4), new LatLng(39.92, 116.4));
        // makeRequest returns the parsed answer directly; code 10000 is the server's errcode.
        UploadResult result = (UploadResult) new TrackRefreshRequest(app, new UploadParams(data)).makeRequest();
        assertEquals(10000, result.code);
        // Each point is written as longitude,latitude with six decimals and the points joined by
        // ";": (39.9, 116.4) becomes "116.400000,39.900000".
        assertEquals("116.400000,39.900000;116.400000,39.920000", new JSONObject(bodies.poll(5, TimeUnit.SECONDS)).getString("startEnd"));
    }
}
