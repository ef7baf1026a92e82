/*
 * Pins a shortcut through ShortcutInstaller.addShortcut and reads it back from ShortcutManager's
 * pinned list under Robolectric, checking its id, label, intent action, extra and target class,
 * then turns pin support off in the shadow and expects false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A desktop shortcut to a screen of the app is pinned through the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutInstallerTest {

    @Test
    public void addShortcutPinsTheScreenWithItsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("page", "orders");
        // The config carries the id orders, the target activity class, 0, the intent action and
        // the extras bundle; the asserts below show where the id, action, extra and class end up.
        assertTrue(ShortcutInstaller.addShortcut(app, "Orders",
                new ShortcutConfig("orders", "com.valdevia.activity.SplashActivity", 0, "com.talralix.open", extras)));

        // Robolectric's ShortcutManager shadow records the pin request, so the pinned list can be
        // read back right away.
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("orders", pinned.get(0).getId());
        assertEquals("Orders", pinned.get(0).getShortLabel());
        assertEquals("com.talralix.open", pinned.get(0).getIntent().getAction());
        assertEquals("orders", pinned.get(0).getIntent().getStringExtra("page"));
        assertEquals("com.valdevia.activity.SplashActivity", pinned.get(0).getIntent().getComponent().getClassName());

        // With pinning unsupported, addShortcut returns false, here even with a null config.
        shadowOf(app.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        assertFalse("a launcher that cannot pin gets nothing", ShortcutInstaller.addShortcut(app, "App", null));
    }
}
