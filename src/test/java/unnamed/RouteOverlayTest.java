package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.valdevia.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A route asked for by a page: searched along the way point, drawn, framed, cleared. */
@RunWith(RobolectricTestRunner.class)
public class RouteOverlayTest {

    /** A route to be searched (RouteMapBridge asks it of the main screen) is drawn and framed; a newer request clears it. */
    @Test
    public void searchedRouteIsDrawnFramedAndClearedByANewerRequest() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        AMap map = activity.getMapHolder().getAMap();
        LatLng start = new LatLng(39.90, 116.30);
        LatLng end = new LatLng(40.00, 116.50);
        // The same place as the LatLonPoint (39.92, 116.45) passed below.
        List<RoutePoint> via = Collections.singletonList(new RoutePoint("116.45", "39.92", "", 0));
        // One small bitmap serves as both marker icons.
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        activity.requestRoute(new RouteDisplayInfo(true, 1L, start, end, icon, icon, 20, 20, 20, 20, via, null), null,
                Collections.singletonList(new LatLonPoint(39.92, 116.45)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, map.getPolylines().size());
        Polyline searched = map.getPolylines().get(0);
        List<LatLng> line = searched.getPoints();
        // Three points: start, way point, end.
        assertEquals(3, line.size());
        assertEquals(start, line.get(0));
        assertEquals(end, line.get(2));
        LatLng centre = map.getCameraPosition().target;
        // The camera is framed on the route, so its centre lies between start and end.
        assertTrue(centre.latitude > 39.90 && centre.latitude < 40.00);
        assertTrue(centre.longitude > 116.30 && centre.longitude < 116.50);

        // A newer request (id 2) with no points clears the line drawn for the first.
        activity.requestRoute(new RouteDisplayInfo(false, 2L, start, end, icon, icon, 20, 20, 20, 20, via, null), null,
                new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!map.getPolylines().contains(searched));
    }

    /** JS asks for routes given with points (through the host): they are drawn on the main map. */
    @Test
    public void routesGivenWithPointsAreDrawnOnTheMainMap() {
        // One empty way-point list and no list at all give the same line; point 1 is B.
        assertEquals(new LatLng(39.95, 116.45), drawRoutes("\"viaPosList\":[[]],").get(1));
        assertEquals("no way point list", new LatLng(39.95, 116.45), drawRoutes("").get(1));
    }

    /** Points of the first line drawn on the main map for one route from A to B, with the given via list. */
    private static List<LatLng> drawRoutes(String viaPosList) {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        String route = "{\"versionCode\":\"1\",\"type\":1," + viaPosList
                + "\"pickUpPosList\":[{\"lat\":39.9,\"lon\":116.4,\"bubbleText\":\"A\"}],\"endPosList\":[{\"lat\":39.95,\"lon\":116.45,\"bubbleText\":\"B\"}],"
                + "\"routePathList\":[{\"pathType\":\"1\",\"routePath\":[{\"lat\":39.9,\"lon\":116.4},{\"lat\":39.95,\"lon\":116.45}]}]}";
        new RouteMapBridge().drawRoutes(route, new com.autonavi.minimap.ajx3.context.AjxContext(activity, "path://r/index.js"));
        // One second of main-looper time lets the drawing finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity.getMapHolder().getAMap().getPolylines().get(0).getPoints();
    }
}
