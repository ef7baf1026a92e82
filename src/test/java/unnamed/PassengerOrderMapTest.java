/*
 * Feeds a PassengerOrderMapView an order JSON, then level and price updates, and checks how the
 * view maps order states onto its ride state, tip text and route manager. Tip and marker changes
 * are posted to the main looper, so calls that change them are followed by an idle before the view
 * is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.valdevia.global.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The passenger's order map follows the order states with its car tip. */
@RunWith(RobolectricTestRunner.class)
public class PassengerOrderMapTest {

    @Test
    public void orderStatesDriveTheCarTipUntilComplete() {
        Application app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
        AMap map = new com.amap.api.maps.MapView(app).getMap();
        // With orderState 35000 the view starts in WAIT_CAR, and the pick-up position becomes the
        // route manager's start point.
        String intent = "{\"orderId\":\"o1\",\"sctxOrderId\":\"s1\",\"orderState\":35000,\"orderType\":1,"
                + "\"offset\":{\"left\":10,\"top\":10,\"right\":10,\"bottom\":10},"
                + "\"pickUpPos\":{\"lat\":39.9,\"lon\":116.3},\"endPos\":{\"lat\":40.0,\"lon\":116.5}}";
        PassengerOrderMapView view = new PassengerOrderMapView(new AjxContext(app, "path://order/index.js"), map, intent);
        shadowOf(Looper.getMainLooper()).idle(); // the tip refreshes on the main thread

        assertEquals(new LatLng(39.9, 116.3), view.routeManager.getStartPoint());
        assertEquals(PassengerOrderMapView.RideState.WAIT_CAR, view.rideState);
        assertTrue(view.tipText.getText().toString().startsWith("距您 "));
        assertTrue(view.routeManager.getCarMarker().isInfoWindowShown());

        // With an empty first argument the price 23.5 still reaches the price text as "23.5".
        view.setMarkerValue("", 23.5);
        // Level 65000 moves the ride to IN_CAR and is kept as level.
        view.setViewLevel(65000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PassengerOrderMapView.RideState.IN_CAR, view.rideState);
        assertEquals("23.5", view.priceText.getText().toString());
        assertEquals(65000, view.level);

        // Level 75000 makes orderState read 4 at once, without an idle; after setTheme the route
        // manager is null.
        view.setViewLevel(75000);
        assertEquals(4, view.orderState);
        view.setTheme("");
        assertNull(view.routeManager);
    }
}
