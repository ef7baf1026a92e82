/*
 * Drives the "floatingWindow" module through Ajx.invokeModuleMethod from an AjxContext, with the
 * main activity set up first. Each module call is followed by a main-looper idle so the work it
 * posts has run. show builds the window held in PreviewController's preview field, which the test
 * reads for its layout params and views. A tap snaps the window to a side and saves its x in
 * TaxiWindowPrefs. dismiss clears the preview, and a later show reuses the saved x instead of the
 * requested position.
 */
package floatingwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.valdevia.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppFloatingWindow;
import unnamed.PreviewController;
import unnamed.TaxiWindowPrefs;

/** JS shows the floating window through module "floatingWindow"; it snaps to a side, follows a tap, and goes. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    @Test
    public void showSnapTapAndDismissThroughTheModule() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(NewMapActivity.class).setup(); // the main screen, the top activity
        AjxContext page = new AjxContext(app, "path://ajx_bundle_driver/src/home.js");
        Ajx ajx = Ajx.getInstance();

        // The requested positionX 900 and positionY 200 are not where the window lands: the
        // asserts below expect x 0 and y 600.
        ajx.invokeModuleMethod(page, "floatingWindow", "show",
                "{\"path\":\"path://ajx_bundle_driver/src/float.js\",\"data\":\"{}\",\"width\":80,\"height\":60,\"positionX\":900,\"positionY\":200}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, ajx.invokeModuleMethod(page, "floatingWindow", "isShowing"));
        // The window is read straight from the controller's preview field.
        AppFloatingWindow window = PreviewController.getInstance().preview;
        assertTrue(window.contentView.isAttachedToWindow());
        assertEquals("nothing saved yet: the default place (15, 600), at the left edge", 0, window.layoutParams.x);
        assertEquals(600, window.layoutParams.y);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap with no movement, which triggers
        // the side snap.
        window.contentView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 250, 0));
        window.contentView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 250, 0));
        // The flush-right x is the screen width minus the measured width of the window's root
        // view.
        int right = window.screenWidth - window.rootView.getMeasuredWidth();
        assertEquals("a tap on the right half puts it flush at the right edge", right, window.layoutParams.x);
        assertEquals("kept on the screen", window.screenHeight, window.layoutParams.y);
        // The snapped x is saved, and the reopen at the end depends on it.
        assertEquals(right, TaxiWindowPrefs.getWindowX());

        // showMessage brings the app forward by starting NewMapActivity again.
        ajx.invokeModuleMethod(page, "floatingWindow", "showMessage", "path://ajx_bundle_driver/src/order.js");
        shadowOf(Looper.getMainLooper()).idle();
        Intent front = shadowOf(app).getNextStartedActivity();
        assertNotNull("the app comes forward", front);
        assertEquals(NewMapActivity.class.getName(), front.getComponent().getClassName());

        ajx.invokeModuleMethod(page, "floatingWindow", "dismiss");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, ajx.invokeModuleMethod(page, "floatingWindow", "isShowing"));
        // Dismiss both detaches the view and clears the controller's field.
        assertFalse(window.contentView.isAttachedToWindow());
        assertNull(PreviewController.getInstance().preview);

        // The position is 0,0 here, yet the saved right-edge x is what the reopened window uses.
        ajx.invokeModuleMethod(page, "floatingWindow", "show", "{\"path\":\"path://ajx_bundle_driver/src/float.js\",\"data\":\"{}\",\"width\":80,\"height\":60,\"positionX\":0,\"positionY\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reopened flush at the right edge where it was left", right, PreviewController.getInstance().preview.layoutParams.x);
    }
}
