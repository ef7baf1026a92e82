/*
 * Both tests start the main activity after accepting the agreement. The first stores the camera
 * permission as denied, then starts the camera page with the addPhoto action. It finds the alert
 * as the last child of the page's content and checks that back leaves it in place, while button2
 * removes it and opens a system settings screen. The second builds an alert with only a negative
 * button and checks that its listener gets BUTTON_NEGATIVE. After each test, the location manager
 * is released and the stored camera state is reset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.pm.PackageManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.valdevia.activity.NewMapActivity;
import com.valdevia.photograph.LaunchOnlyCameraPage;
import com.valdevia.widget.ui.AlertViewNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Alert view controller: the permission alert is laid out over the page; its buttons act and close it. */
@RunWith(RobolectricTestRunner.class)
public class AlertViewTest {
    /**
     * The same permission array is used for both storing and resetting the state.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @After
    public void releaseLocation() {
        LocationManager2.getInstance().release();
        // The stored state outlives the test, so it is reset here.
        PermissionManager.getInstance().savePermissionStates(CAMERA, new int[]{-2}); // never asked, for later tests
    }

    @Test
    public void cameraPermissionAlertOpensSettingsAndCloses() throws Exception {
        DriverNaviPageTest.acceptAgreement();
        Activity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        // the driver once denied the camera for good; the camera page then shows the alert over itself
        PermissionManager.getInstance().savePermissionStates(CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        // The addPhoto action is what the camera page receives when it starts.
        PageParams params = new PageParams();
        params.put("_action", "addPhoto");
        MapApiFacade.getCallback().startPage(LaunchOnlyCameraPage.class, params);
        PageView page = PageRegistry.getCurrentPage();
        ViewGroup content = (ViewGroup) page.getContentView();

        // The alert is added last to the page's content, so it is the last child.
        AlertViewNew alert = (AlertViewNew) content.getChildAt(content.getChildCount() - 1);
        // The message must name the camera, "相机".
        assertTrue(((TextView) alert.findViewById(R.id.message)).getText().toString().contains("相机"));
        // No title is set on this alert, so the top panel stays hidden.
        assertEquals(View.GONE, alert.findViewById(R.id.topPanel).getVisibility());
        activity.onBackPressed();
        // Back leaves the alert attached and the camera page current.
        assertTrue("back does not close it", alert.getParent() == content && PageRegistry.getCurrentPage() == page);

        // The idle runs the posted close before the alert's parent is checked.
        alert.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alert.getParent());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // String.valueOf makes the failure message print the intent or "null".
        assertTrue(String.valueOf(settings), settings != null && settings.getAction().startsWith("android.settings"));
    }

    @Test
    public void negativeButtonTellsItsListener() throws Exception {
        DriverNaviPageTest.acceptAgreement();
        Activity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        List<Integer> which = new ArrayList<>();
        // Only a negative button is set, so a single button is shown.
        AlertViewNew alert = new AlertViewNew.Builder(activity).setTitle("Offline").setMessage("Stop taking orders?")
                .setNegativeButton("No", (v, w) -> which.add(w)).setCancelable(true).build();
        assertEquals("Offline", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        // With only a negative button, button2 is hidden and button1 carries the negative action.
        assertEquals(View.GONE, alert.findViewById(R.id.button2).getVisibility());
        alert.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The listener receives the which value BUTTON_NEGATIVE, not the button's position.
        assertEquals(Integer.valueOf(DialogInterface.BUTTON_NEGATIVE), which.get(0));
    }
}
