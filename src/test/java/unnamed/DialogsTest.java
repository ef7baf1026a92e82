/*
 * Each test begins from an accepted agreement and a WebViewPage opened by link, uses its activity
 * as host, and releases the location manager afterwards. The first shows the phone chooser for two
 * entries, checks that "driver$number" displays as "driver number", picks the first, and expects
 * the dialog closed and an ACTION_DIAL intent for that number. The second sends a promptMessage
 * action through the page's JS interface and closes the progress dialog with its close view. The
 * third builds a styled alert with only a positive button and checks its message, the hidden
 * negative button and that the listener gets button1's id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valdevia.webivew.page.WebViewPage;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The phone chooser, the progress dialog of the "promptMessage" action and the styled alert. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Set in setUp from the opened page, and used as the host of every dialog.
     */
    private Activity activity;
    private WebViewPage page;

    @Before
    public void setUp() throws Exception {
        DriverNaviPageTest.acceptAgreement();
        // Opening by link gives the page its bridge and host activity as in the app.
        page = WebViewPageBridgeTest.openByLink("https://h5.example/dialogs");
        activity = page.getActivity();
    }

    @After
    public void releaseLocation() {
        // Accepting the agreement can start location with the granted permissions, so it is
        // released before the next test's application.
        LocationManager2.getInstance().release();
    }

    @Test
    public void phoneChooserListsTheNumbersAndDialsThePickedOne() {
        // In the first entry "$" separates a label from the number, and the second entry is a bare
        // number.
        PhoneActionHelper.getInstance().showPhoneChooser(Arrays.asList("driver$13800000001", "13800000002"), activity, 0);
        // Showing is done through the main looper, so it is idled before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        TelListDialog dialog = PhoneActionHelper.getInstance().dialog;
        assertTrue(dialog.isShowing() && PhoneActionHelper.isDialogShowing);
        ListView list = dialog.findViewById(com.autonavi.minimap.common.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // The label and number are shown joined by a space, while the dial intent below uses only
        // the number.
        assertEquals("driver 13800000001", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        // Clicking position 0 with its own view runs the chooser's item handler, which dismisses
        // the dialog and clears isDialogShowing.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || PhoneActionHelper.isDialogShowing);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void promptMessageShowsProgressUntilClosed() {
        JsBridge bridge = (JsBridge) shadowOf(page.getWebView()).getJavascriptInterface(WebViewPage.JS_INTERFACE);
        // The send method takes the JSON action and a callback name, and promptMessage with type 1
        // opens the shared progress dialog.
        bridge.invokeMethod("send", new String[]{"{\"action\":\"promptMessage\",\"message\":\"Submitting the order\",\"type\":1}", "cb"});
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog dialog = MessageAction.dialog;
        assertTrue(dialog.isShowing());
        assertEquals("Submitting the order", ((TextView) dialog.findViewById(com.autonavi.minimap.common.R.id.msg)).getText().toString());
        // The close view dismisses the dialog, and the looper is idled so the dismissal takes
        // effect before the check.
        dialog.findViewById(com.autonavi.minimap.common.R.id.loading_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void styledAlertCallsTheButtonsListener() {
        CompatAlertDialog alert = new CompatAlertDialog(activity, false);
        alert.setMessage("Go offline?");
        List<Integer> clicked = new ArrayList<>();
        // The color resource styles the positive button, and the listener receives the clicked
        // button's view id.
        alert.setPositiveButton(android.R.string.ok, com.autonavi.minimap.common.R.color.c_1, (d, id) -> clicked.add(id));
        alert.build();
        alert.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Go offline?", ((TextView) shown.findViewById(com.autonavi.minimap.common.R.id.message)).getText().toString());
        Button negative = shown.findViewById(com.autonavi.minimap.common.R.id.button2);
        // No negative button was set, so button2 stays GONE.
        assertEquals(android.view.View.GONE, negative.getVisibility());
        // A click runs the listener synchronously, so no idling is needed before the check.
        shown.findViewById(com.autonavi.minimap.common.R.id.button1).performClick();
        assertEquals(Arrays.asList(com.autonavi.minimap.common.R.id.button1), clicked);
    }
}
