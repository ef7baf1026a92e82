package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.valdevia.ajx3.views.AjxSMapView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** POI and station markers on the map from JS, and the small embedded map. */
@RunWith(RobolectricTestRunner.class)
public class MapMarkersTest {

    private static String icon(Application app, String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + f.getAbsolutePath();
    }

    private static com.autonavi.minimap.ajx3.core.JsFunctionCallback recorder(final List<String> out) {
        return new com.autonavi.minimap.ajx3.core.JsFunctionCallback() {
            public Object callback(Object... args) {
                // The first argument is cast to String, so a callback given anything else would
                // throw ClassCastException.
                out.add((String) args[0]);
                return null;
            }

            public boolean isForMock() {
                return false;
            }
        };
    }

    @Test
    public void poiMarkersAreAddedSelectedAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the main screen binds its map to the JS map module
        AMap map = org.robolectric.Robolectric.buildActivity(com.valdevia.activity.NewMapActivity.class).setup().get().getMapHolder().getAMap();
        final List<String> taps = new ArrayList<>();
        MapModule.getInstance().registerCallback("markAnnotationViewTap", recorder(taps));
        // Clearing the static instance makes getInstance build a new manager instead of reusing
        // one left by an earlier test.
        MapOverlayManager.instance = null;
        MapOverlayManager manager = MapOverlayManager.getInstance();
        String mark = new JSONObject().put("id", 7).put("latitude", 39.9).put("longitude", 116.4)
                .put("icon", icon(app, "poi.png")).put("selectedIcon", icon(app, "poi_sel.png")).toString();
        // Mark 7 carries its position and both icons, and zoom 15 moves the camera to zoom 15.
        manager.update(1, "{\"animated\":true,\"zoom\":15,\"marks\":[" + mark + "]}", 1);
        Marker marker = manager.markers.get(7);
        assertNotNull(marker.getIcon());
        assertEquals(15f, map.getCameraPosition().zoom, 0.01);
        // Selecting by the marker's snippet sets selectedId to 7 and sends the tap with handle 7
        // to the registered callback.
        manager.selectMarker(marker.getSnippet()); // what the marker click listener does
        assertEquals(7, manager.selectedId);
        assertEquals(7, new JSONObject(taps.get(0)).getJSONObject("params").getInt("handle"));
        // The same call with a final argument of 3 and a mark holding only its id removes marker 7
        // from the map and from the markers map.
        manager.update(1, "{\"marks\":[{\"id\":7}]}", 3);
        assertTrue(manager.markers.isEmpty());
        assertTrue(marker.isRemoved());
    }

    @Test
    public void stationAnnotationsRenderAndSelectOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AMap map = new com.amap.api.maps.MapView(app).getMap();
        AnnotationManager annotations = new AnnotationManager(app);
        final List<String> taps = new ArrayList<>();
        annotations.registerCallback(3L, "markAnnotationViewTap", recorder(taps));
        Map<String, MarkerOptions2> input = new HashMap<>();
        String style = "{\"pointImage\":\"" + icon(app, "p.png") + "\",\"pointSelectedImage\":\"" + icon(app, "ps.png") + "\"}";
        // c1 uses templateType 1 with title and quick texts, and p1 uses templateType 2 with a
        // title only; both share the same point images.
        input.put("c1", MarkerOptions2.fromJson(new JSONObject("{\"id\":\"c1\",\"lat\":30.1,\"lon\":120.2,\"templateType\":\"1\","
                + "\"weakeningType\":\"0\",\"titleStr\":\"1.2\",\"quickStr\":\"3\",\"style\":" + style + "}")));
        input.put("p1", MarkerOptions2.fromJson(new JSONObject("{\"id\":\"p1\",\"lat\":30.2,\"lon\":120.3,\"templateType\":\"2\","
                + "\"titleStr\":\"7.5\",\"style\":" + style + "}")));
        assertEquals(AnnotationResult.OK, annotations.addMarkers(app, map, input));
        // Adding the same ids a second time returns ADD_ERROR.
        assertEquals(AnnotationResult.ADD_ERROR, annotations.addMarkers(app, map, input));
        Marker charging = annotations.markers.get("c1");
        assertTrue(charging.getIcon().getWidth() > 20); // drawn from map_charging_station, wider than the point image
        assertNotNull(annotations.markers.get("p1").getIcon());
        // Selecting p1 sets selectedId, marks the MarkerOptions2 held by the marker as
        // highlighted, and sends a tap whose handle is "p1".
        assertEquals(AnnotationResult.OK, annotations.setSelectedState(app, "{\"id\":\"p1\",\"selectedState\":true}"));
        assertEquals("p1", annotations.selectedId);
        assertTrue(((MarkerOptions2) annotations.markers.get("p1").getObject()).highlighted);
        assertEquals("p1", new JSONObject(taps.get(0)).getJSONObject("params").getString("handle"));
        // A request without selectedState gives LACK, and an unknown id gives NOT_FIND.
        assertEquals(AnnotationResult.LACK, annotations.setSelectedState(app, "{\"id\":\"p1\"}"));
        assertEquals(AnnotationResult.NOT_FIND, annotations.setSelectedState(app, "{\"id\":\"x\",\"selectedState\":true}"));
        // Removing the selected annotation also clears selectedId.
        assertEquals(AnnotationResult.OK, annotations.removeMarkers(MarkerOptions2.parseKeySet("[\"p1\"]")));
        assertNull(annotations.selectedId);
    }

    @Test
    public void mainMapMarkerTapSelectsAnAnnotation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.valdevia.global.AMapAppGlobal.setApplication(app);
        MapJsBridge bridge = ServiceLocator.get(MapJsBridge.class);
        AMap map = new com.amap.api.maps.MapView(app).getMap();
        final List<String> answers = new ArrayList<>();
        final List<String> taps = new ArrayList<>();
        // The tap callback is registered for id 5 under the event name, and marker clicks below
        // are reported through it.
        bridge.callWithResult(5L, "markAnnotationViewTap", recorder(taps));
        String style = "{\"pointImage\":\"" + icon(app, "a.png") + "\",\"pointSelectedImage\":\"" + icon(app, "b.png") + "\"}";
        // The list mixes a full entry, s1, with an entry that has only an id; the answer is still
        // "OK" and s1 gets a marker.
        bridge.addOverlay(app, map, "[{\"id\":\"s1\",\"lat\":30.1,\"lon\":120.2,\"templateType\":\"9\","
                + "\"showUnsupportType\":\"1\",\"style\":" + style + "},{\"id\":\"bad\"}]", recorder(answers));
        assertEquals("OK", answers.get(0));
        // The cast to MapJsBridgeImpl reaches the AnnotationManager that holds the markers.
        Marker marker = ((MapJsBridgeImpl) bridge).annotations.markers.get("s1");
        bridge.onMarkerClick(app, map, marker); // what NewMapActivity's marker listener does
        assertEquals("s1", new JSONObject(taps.get(0)).getJSONObject("params").getString("handle"));
        bridge.removeOverlay(app, map, "[\"s1\"]", recorder(answers));
        assertEquals("OK", answers.get(1));
        assertTrue(marker.isRemoved());
    }

    /** Views "smapview" that JS places share SMapManager's one small map: the one shown last holds it. */
    @Test
    public void smallMapMovesToTheLastRemainingView() throws Exception {
        DriverNaviPageTest.acceptAgreement(); // the start registers the map handler
        com.valdevia.ajx3.Ajx3Page ajxPage = com.valdevia.webivew.page.WebViewPageBridgeTest.openByLink("talralixdriver://ajx?path=path://sm/index.js");
        android.widget.FrameLayout page = ajxPage.getAjxView();
        AjxContext ctx = (AjxContext) ajxPage.getAjxView().getAjxContext();
        // Both views are built by the Ajx engine from the tag "smapview" in the page's context.
        AjxSMapView first = (AjxSMapView) com.autonavi.minimap.ajx3.Ajx.getInstance().createView(ctx, "smapview");
        AjxSMapView second = (AjxSMapView) com.autonavi.minimap.ajx3.Ajx.getInstance().createView(ctx, "smapview");
        SMapManager small = SMapManager.getInstance();

        // The view added last takes the small map's MapView as its child; removing it hands the
        // MapView back to the one still shown.
        page.addView(first); // shown: it takes the small map
        assertSame(first, small.getMapView().getParent());
        assertEquals(4, small.getAMap().getMapType());
        page.addView(second);
        assertSame(second, small.getMapView().getParent());
        page.removeView(second); // gone: the map goes back
        assertSame(first, small.getMapView().getParent());
        page.removeView(first);
        // Once no view is left, the manager drops both the AMap and the MapView.
        assertNull(small.getAMap());
        assertNull(small.getMapView());
        LocationManager2.getInstance().release(); // the main screen located with the permissions accept granted
    }
}
