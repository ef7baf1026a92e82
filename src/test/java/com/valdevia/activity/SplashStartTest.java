/*
 * Checks the program start and the agreement flow of the splash screen. The start tests cover the
 * Application registered as global, its services, startup history and virtual apps. The splash
 * tests cover accepting, declining and reopening the agreement, opening an agreement link,
 * exiting, and a second launch with a deep link. launch() builds the splash from a launcher intent
 * and returns its controller, and shown() reads one view's visibility. Accepting stores
 * SP_FIRST_REQUESTED as false in ConfigStore, and with that value stored a launch shows no
 * agreement.
 */
package com.valdevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.autonavi.minimap.common.R;
import com.valdevia.app.MapApplication;
import com.valdevia.global.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigStore;
import unnamed.MainService;
import unnamed.MapApplication2;
import unnamed.ServiceLocator;
import unnamed.StartupRegistry;

/** The program's start and the agreement page of the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * Class name of the main screen, compared with the component of the intent the splash starts.
     */
    private static final String MAIN = "com.valdevia.activity.NewMapActivity";

    public static ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the splash through create, start, resume and visible, so its views are
        // ready for clicks.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private static boolean shown(SplashActivity splash, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return splash.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startCreatesTheApplicationRegistersServicesAndRunsTasks() {
        // The cast holds only when Robolectric created MapApplication from the manifest before the
        // test.
        MapApplication app = (MapApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AMapAppGlobal.getApplication());
        assertNotNull(ServiceLocator.getService(MainService.class));
        assertTrue(StartupRegistry.getInstance().getHistory().contains("EnvStartup done on main"));
        List<String> apps = new ArrayList<>();
        for (MapApplication2 virtualApp : app.getVirtualApps()) {
            apps.add(virtualApp.getClass().getSimpleName());
        }
        // The virtual apps are expected in exactly this order.
        assertEquals("[MapApplication2, Ajx3Application, BizOrderApplication, CroVApp]", apps.toString());
    }

    @Test
    public void acceptStoresTheAnswerAndOpensTheMainScreen() {
        SplashActivity splash = launch().get();
        assertTrue(shown(splash, R.id.cl_agreement_root));
        splash.findViewById(R.id.tv_accept).performClick();
        // Accepting hides cl_root.
        assertFalse(shown(splash, R.id.cl_root));
        assertFalse(new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).getBoolean("SP_FIRST_REQUESTED", true));
        // The splash starts NewMapActivity and then finishes itself.
        assertEquals(MAIN, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void notNowShowsTheTipsAndLookAgainBringsTheAgreementBack() {
        SplashActivity splash = launch().get();
        // tv_not_use swaps the agreement for the tips view and tv_tips_again swaps them back; no
        // screen is started either way.
        splash.findViewById(R.id.tv_not_use).performClick();
        assertTrue(shown(splash, R.id.cl_agreement_tips_root));
        assertFalse(shown(splash, R.id.cl_agreement_root));
        splash.findViewById(R.id.tv_tips_again).performClick();
        assertTrue(shown(splash, R.id.cl_agreement_root));
        assertFalse(shown(splash, R.id.cl_agreement_tips_root));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anAgreementLinkOpensInAWebDialog() {
        SplashActivity splash = launch().get();
        splash.findViewById(R.id.cl_agreement_privacy).performClick();
        assertTrue(splash.dialog.isShowing());
        // The URL is the failure message, so a mismatch shows the address actually loaded.
        assertTrue(splash.dialog.url, splash.dialog.url.contains("PrivacyAgreement&fromType=AgreementPopup"));
        // Back closes the dialog first, and the splash stays open.
        splash.onBackPressed();
        assertFalse(splash.dialog.isShowing());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void exitEndsTheProcess() {
        ActivityController<SplashActivity> controller = launch();
        controller.get().findViewById(R.id.tv_not_use).performClick();
        controller.get().findViewById(R.id.tv_tips_exit).performClick();
        assertTrue(controller.get().isFinishing());
        // The exit is expected when the activity is destroyed, so checkExit turns System.exit into
        // a SecurityException instead of ending the JVM, and an empty checkPermission lets every
        // other check pass.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            controller.pause().stop().destroy();
            fail("the process did not exit");
        } catch (RuntimeException e) {
            Throwable cause = e;
            // The exception thrown during destroy may arrive wrapped, so the loop walks the cause
            // chain to the SecurityException, whose message carries exit status 0.
            while (!(cause instanceof SecurityException) && cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertEquals("exit 0", cause.getMessage());
        } finally {
            // The previous manager is restored even when an assert fails, so later tests are not
            // left with exit blocked.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void aSecondLaunchGoesStraightOnKeepingTheDeepLink() {
        // With the stored answer false the agreement counts as already answered, so no agreement
        // views are created.
        new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).putBoolean("SP_FIRST_REQUESTED", false);
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("driver://order?id=7"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // tv_accept is absent from the view tree, not merely hidden.
        assertNull(splash.findViewById(R.id.tv_accept));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());
        // The deep link's data is carried unchanged into the main screen's intent.
        assertEquals("driver://order?id=7", next.getDataString());
    }
}
