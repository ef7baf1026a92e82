/*
 * Checks that the keep-alive controller found in the ServiceLocator after NewMapActivity starts
 * binds KeepAliveService and puts it in the foreground with an ongoing notification built from the
 * latest KeepAliveConfig, and that stopping unbinds and stops it. The service is created directly
 * with Robolectric and registered on the application shadow, so bindService hands back this
 * instance's binder and the test can read the foreground notification from it.
 */
package com.valdevia.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.valdevia.activity.NewMapActivity;

import unnamed.DriverNaviPageTest;
import unnamed.KeepAliveConfig;
import unnamed.LocationManager2;
import unnamed.KeepAliveController;
import unnamed.ServiceLocator;

/** The registered keep-alive controller binds KeepAliveService, which goes foreground with its notification. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void startKeepAliveShowsTheForegroundNotificationAndStopEndsIt() throws Exception {
        DriverNaviPageTest.acceptAgreement();
        Application app = RuntimeEnvironment.getApplication();
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();
        ComponentName name = new ComponentName(app, KeepAliveService.class);
        // Without this mapping, the controller's bindService would not reach the service created
        // above.
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent()));
        // the main screen of the started program; the controller is the one its start registered
        Activity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();

        KeepAliveController controller = ServiceLocator.get(KeepAliveController.class);
        // Config fields used here: target activity class name, channel id, an int 0, title and
        // text.
        controller.startKeepAlive(new KeepAliveConfig(NewMapActivity.class.getName(), "keep_alive", 0, "Driver app", "Taking orders"), activity);
        // A second start with new texts must reuse the binding: one connection remains and the
        // title becomes "again".
        controller.startKeepAlive(new KeepAliveConfig(NewMapActivity.class.getName(), "keep_alive", 0, "again", "again"), activity);
        // Drains posted work so the bind and the foreground call finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // The foreground notification id is 10000 and it uses the "keep_alive" channel from the
        // config.
        assertEquals(10000, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("keep_alive", notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("the latest config shows", "again", shadowOf(notification).getContentTitle());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        controller.stopKeepAlive(activity);
        // Stopping removes the binding and records a stop for this exact service component.
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(name, shadowOf(app).getNextStoppedService().getComponent());
        // Releases the location singleton before the test ends, as AjxViewPropertiesTest does
        // after each test.
        LocationManager2.getInstance().release();
    }
}
