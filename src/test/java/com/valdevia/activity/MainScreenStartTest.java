/*
 * Drives the splash into NewMapActivity and checks what happens there. Page requests from the JS
 * service, delivered through the delegate listener, open pages; the first one shows a page and
 * runs CroStartupInitializer once. First-launch permission requests are answered through
 * Robolectric's shadows. Task runs are counted from StartupRegistry's history, so the tests
 * compare counts taken before an action with counts taken after it.
 */
package com.valdevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.autonavi.minimap.ajx3.sdk.AjxDelegate;
import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.Ajx3Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigStore;
import unnamed.CroStartupTest;
import unnamed.LoginPageConfig;
import unnamed.PageRegistry;
import unnamed.PermissionManager;
import unnamed.PermissionRequest2;
import unnamed.StartupRegistry;

/** The main screen after the splash: the JS service's first page, the aux engine, first-launch permissions. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenStartTest {

    /**
     * With accept true the agreement is accepted as on a first launch; with false the caller
     * stores SP_FIRST_REQUESTED as false first so the splash moves on by itself.
     */
    private static NewMapActivity launchToMain(boolean accept) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        if (accept) {
            splash.findViewById(R.id.tv_accept).performClick();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The intent the splash recorded is used unchanged to build the main screen.
        return Robolectric.buildActivity(NewMapActivity.class, next).setup().get();
    }

    /** How many times the task ran to its end in this JVM. */
    public static int ran(String task) {
        int n = 0;
        for (String line : StartupRegistry.getInstance().getHistory()) {
            // Counts only lines that begin with the task name followed by " done", so other
            // history lines about the same task do not count.
            n += line.startsWith(task + " done") ? 1 : 0;
        }
        return n;
    }

    public static void serviceOpens(String path) {
        // The engine hands the JS service's open request to the app's delegate listener.
        AjxDelegate.getInstance().getListener().onJsServiceOpenPage(0, path, "1", null, "", "{}", "", "", 0L);
    }

    @Test
    public void theServicesFirstPageOpensAndTheAuxEngineRunsOnceItShows() throws Exception {
        // Marks the agreement as already answered, so launchToMain(false) reaches the main screen
        // without a click.
        new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).putBoolean("SP_FIRST_REQUESTED", false);
        int before = ran("AppInitTask");
        int cro = ran("CroStartupInitializer");
        NewMapActivity main = launchToMain(false);
        // Right after the main screen starts no page is current; pages appear only when the
        // service asks for one.
        assertNull("package type 1: the service opens the pages", PageRegistry.getCurrentPage());

        serviceOpens(LoginPageConfig.mainPagePath);
        assertEquals(LoginPageConfig.mainPagePath, ((Ajx3Page) PageRegistry.getCurrentPage()).getPagePath());
        assertTrue(main.ajxShowing);
        // Showing the first page runs the aux engine exactly once.
        assertEquals(cro + 1, ran("CroStartupInitializer"));
        // AppInitTask completes asynchronously, so the test polls until its count rises before
        // checking that it ran exactly once, with the full history as the failure message.
        CroStartupTest.waitFor(() -> ran("AppInitTask") > before);
        assertEquals(StartupRegistry.getInstance().getHistory().toString(), before + 1, ran("AppInitTask"));

        serviceOpens("path://ajx_bundle_YYDriver/src/pages/order/Order.page.js");
        // A second page request adds a second page stack, and the aux engine count stays at cro +
        // 1.
        assertEquals(2, PageRegistry.getPageStacks().size());
        assertEquals("the aux engine runs once", cro + 1, ran("CroStartupInitializer"));
    }

    /** The system's answer to the last permission request of the screen: granted. */
    private static String answer(NewMapActivity main) {
        // Takes the screen's last permission request and grants those permissions to the app. It
        // then returns RESULT_OK with the names and an all-zero results array, zero being
        // PERMISSION_GRANTED for each entry, and reports the first permission asked.
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The request was made through an activity started for a result, so the answer goes back
        // against that started intent.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.requestedPermissions.length]));
        return asked.requestedPermissions[0];
    }

    @Test
    public void firstLaunchAcceptThenAPermissionAskedOnTheMainScreenIsAnswered() {
        NewMapActivity main = launchToMain(true);
        // Accepting the agreement makes the main screen ask for fine location first.
        assertEquals("the start permissions are asked on the main screen", Manifest.permission.ACCESS_FINE_LOCATION, answer(main));

        List<Boolean> answers = new ArrayList<>();
        PermissionManager.getInstance().requestPermissionSafely(main, Manifest.permission.CAMERA,
                (PermissionRequest2.PermissionCallback) result -> answers.add(result.hasNoFlagged()));
        // Idling the main looper runs the posted permission work, so the request exists before
        // answer reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CAMERA, answer(main));
        // Exactly one callback arrives, reporting no flagged permission after the grant.
        assertEquals("[true]", answers.toString());
    }
}
