package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.valdevia.global.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** A route asked for by a page: searched along the way point, drawn, framed, cleared. */
@RunWith(RobolectricTestRunner.class)
public class RouteOverlayTest {

    @Test
    public void searchedRouteIsDrawnFramedAndCleared() {
        Application app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
        final AMap map = new MapView(app).getMap();
        final LatLng start = new LatLng(39.90, 116.30);
        final LatLng end = new LatLng(40.00, 116.50);
        final List<RoutePoint> via = Collections.singletonList(new RoutePoint("116.45", "39.92", "", 0));
        final Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        final MapOverlayHelper[] drawn = new MapOverlayHelper[1];
        RouteSearchManager search = new RouteSearchManager(app);
        search.getRouteSearch().setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int code) {
                // the calls NewMapActivity's route callback makes
                drawn[0] = new MapOverlayHelper(map, (DrivePath) result.getPaths().get(0), start, end, icon, icon, via, null);
                drawn[0].prepare();
                drawn[0].show();
                drawn[0].hide();
                drawn[0].refresh();
                drawn[0].setZoomRange(20, 20, 20, 20);
            }

            public void onBusRouteSearched(BusRouteResult r, int c) { }

            public void onRideRouteSearched(RideRouteResult r, int c) { }

            public void onWalkRouteSearched(WalkRouteResult r, int c) { }
        });
        RouteSearch.FromAndTo fromTo = new RouteSearch.FromAndTo(new LatLonPoint(39.90, 116.30), new LatLonPoint(40.00, 116.50));
        search.getRouteSearch().calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromTo, 1,
                Collections.singletonList(new LatLonPoint(39.92, 116.45)), null, ""));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, map.getPolylines().size());
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(3, line.size());
        assertEquals(start, line.get(0));
        assertEquals(end, line.get(2));
        LatLng centre = map.getCameraPosition().target;
        assertTrue(centre.latitude > 39.90 && centre.latitude < 40.00);
        assertTrue(centre.longitude > 116.30 && centre.longitude < 116.50);

        drawn[0].clear();
        assertTrue(map.getPolylines().isEmpty());
    }

    /** JS asks for routes given with points (through the host): they are drawn on the main map. */
    @Test
    public void routesGivenWithPointsAreDrawnOnTheMainMap() {
        com.valdevia.activity.NewMapActivity activity = org.robolectric.Robolectric.buildActivity(com.valdevia.activity.NewMapActivity.class).setup().get();
        String route = "{\"versionCode\":\"1\",\"type\":1,\"viaPosList\":[[]],"
                + "\"pickUpPosList\":[{\"lat\":39.9,\"lon\":116.4,\"bubbleText\":\"A\"}],\"endPosList\":[{\"lat\":39.95,\"lon\":116.45,\"bubbleText\":\"B\"}],"
                + "\"routePathList\":[{\"pathType\":\"1\",\"routePath\":[{\"lat\":39.9,\"lon\":116.4},{\"lat\":39.95,\"lon\":116.45}]}]}";
        new RouteMapBridge().drawRoutes(route, new com.autonavi.minimap.ajx3.context.AjxContext(activity, "path://r/index.js"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(new LatLng(39.95, 116.45), activity.getMapHolder().getAMap().getPolylines().get(0).getPoints().get(1));
    }
}
