/*
 * Robolectric tests of the MapModule singleton bound to a 1080×1920 AMap MapView. setUp clears the
 * module, binds the view, and registers one callback for three event names; the callback appends
 * each event's JSON to events, and lastEvent reads eventName from the newest entry. Taps are made
 * by sending down and up touch events at a LatLng's screen position. The tests check what the
 * module reports or returns for points, collections, offsets, bounds, zoom ranges, camera moves
 * and heat maps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JS map module on the main map: points from node snapshots, taps, zoom ranges, camera events, heat maps. */
@RunWith(RobolectricTestRunner.class)
public class MapModuleTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private com.amap.api.maps.MapView view;
    private AMap map;
    private MapModule module;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        view = new com.amap.api.maps.MapView(app);
        // The view is laid out so the projection used by tap has a 1080×1920 screen to map onto.
        view.layout(0, 0, 1080, 1920);
        map = view.getMap();
        module = MapModule.getInstance();
        // MapModule comes from getInstance, so clearAll removes points, collections and callbacks
        // left by an earlier test.
        module.clearAll();
        module.bindMapView(new MapView(map, view));
        JsFunctionCallback js = new JsFunctionCallback() {
            @Override
            public Object callback(Object... args) {
                events.add((String) args[0]);
                return null;
            }

            @Override
            public boolean isForMock() {
                return false;
            }
        };
        for (String e : new String[]{"onPointOverlayClick", "onSingleTapUp", "onMapLevelAndDragChange"}) {
            module.registerCallback(e, js);
        }
    }

    /**
     * The touch lands up pixels above the point's screen position, with the up event 50 ms after
     * the down.
     */
    private void tap(LatLng at, int up) {
        Point p = map.getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - up, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - up, 0));
    }

    private String lastEvent() throws Exception {
        // This throws if no event has been recorded yet.
        return new JSONObject(events.get(events.size() - 1)).getString("eventName");
    }

    @Test
    public void pointsOfANodeSnapshotAreTappableUntilTheirZoomRangeHidesThem() throws Exception {
        AjxContext page = new AjxContext(RuntimeEnvironment.getApplication(), "path://ajx_bundle_driver/src/map.js");
        View node = new View(RuntimeEnvironment.getApplication());
        node.layout(0, 0, 40, 40);
        long nodeId = page.getDomTree().addNode(node);
        // The 40×40 node is drawn anchored at its bottom centre (anchorX 0.5, anchorY 1), so it
        // sits right above its point.
        int snapshot = module.addSnapshotLayer(page, "node", 1, String.valueOf(nodeId), "{\"anchorX\":0.5,\"anchorY\":1}");

        LatLng at = map.getCameraPosition().target;
        int collection = module.createCollection("{\"zIndex\":3}");
        int point = module.createPoint("{\"longitude\":" + at.longitude + ",\"latitude\":" + at.latitude
                + ",\"value\":7.5,\"snapshot\":" + snapshot + "}");
        module.addPointToCollection(collection, point);
        assertEquals(1, module.getCollectionSize(collection));
        assertEquals(7.5, module.getPointValue(point), 0);

        // A tap 20 px above the point lands in the middle of the 40 px snapshot, so it counts as a
        // point click.
        tap(at, 20);
        assertEquals("onPointOverlayClick", lastEvent());

        // With a minimum zoom of 12, the move to zoom 11 hides the collection, and the level
        // change is reported with type 2.
        module.setZoomMin(collection, 12);
        map.moveCamera(CameraUpdateFactory.zoomTo(11));
        JSONObject level = new JSONObject(events.get(events.size() - 1));
        assertEquals("onMapLevelAndDragChange", level.getString("eventName"));
        assertEquals(2, level.getJSONObject("params").getInt("type"));
        tap(at, 20);
        // The hidden point no longer takes the tap, which falls through as a plain map tap.
        assertEquals("hidden below its zoom range", "onSingleTapUp", lastEvent());

        int before = events.size();
        module.moveCamera(at.latitude + 0.01, at.longitude);
        assertEquals("a move asked by JS is not reported back", before, events.size());
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(at.latitude, at.longitude + 0.01)));
        // A pan of 0.01 degrees made through the SDK is reported with type 1.
        assertEquals(1, new JSONObject(events.get(events.size() - 1)).getJSONObject("params").getInt("type"));
    }

    @Test
    public void pointRulesAndHeatMapCounts() throws Exception {
        // A point with no coordinates is rejected with -1, and an unknown collection's size is -1.
        assertEquals(-1, module.createPoint("{\"value\":1}"));
        assertEquals(-1, module.getCollectionSize(999));

        int point = module.createPoint("{\"longitude\":116.4,\"latitude\":39.9}");
        // The offsets add to the position: 116.4 + 0.01 = 116.41 and 39.9 + 0.02 = 39.92.
        module.setPointOffset(point, 0.01, 0.02, 0, 0);
        Object[] pos = module.getPointPosition(point, 0);
        assertEquals(116.41, (Double) pos[0], 1e-9);
        assertEquals(39.92, (Double) pos[1], 1e-9);
        // The bounds cap longitude at 116.405, so the offset 116.41 is clamped to 116.405.
        module.setPointBounds(point, 116.0, 39.0, 116.405, 39.905, 0);
        assertEquals(116.405, (Double) module.getPointPosition(point, 0)[0], 1e-9);

        int collection = module.createCollection("{}");
        // The unknown id 12345 goes in alongside the real point, and the calls that follow still
        // run.
        module.addPointsToCollection(collection, new int[]{point, 12345});
        module.removeCollection(collection);
        assertEquals("a removed collection takes its points along", -1, module.getPointValue(point), 0);

        module.setHeatMap("{\"weight_data\":[{\"latitude\":39.9,\"longitude\":116.4,\"count\":3},"
                + "{\"latitude\":39.9,\"longitude\":116.4,\"count\":4}],\"colors\":[\"#00ff00\",\"#ff0000\"]}");
        // Both weights sit on the same spot, so the count there is 3 + 4 = 7.
        assertEquals(7, new JSONObject(module.queryHeatMapCount("{\"latitude\":39.9,\"longitude\":116.4}")).getInt("count"));
        // Input that is not JSON yields an empty string.
        assertEquals("", module.queryHeatMapCount("not json"));
        module.removeHeatMap();
        // After the heat map is removed, the same spot counts 0.
        assertEquals(0, new JSONObject(module.queryHeatMapCount("{\"latitude\":39.9,\"longitude\":116.4}")).getInt("count"));
    }
}
