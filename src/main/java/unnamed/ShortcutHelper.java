/*
 * Builds one pin request per entry and reports whether all of them went through; entries are
 * independent, so one bad entry does not stop the rest from being tried.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Pins shortcuts on the desktop: through ShortcutManager (Android 8+, the launcher asks the user),
 * before that through the launchers' install-shortcut broadcast.
 */
public final class ShortcutHelper {
    static final String ACTION_INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";

    private ShortcutHelper() {
    }

    /** True when every shortcut was handed to the launcher. */
    public static boolean install(Context context, List<ShortcutEntry> entries) {
        // Nothing to pin counts as failure.
        if (entries == null || entries.isEmpty()) {
            return false;
        }
        boolean all = true;
        for (ShortcutEntry entry : entries) {
            // A shortcut needs a label; an unnamed entry is skipped and makes the overall result
            // false.
            if (TextUtils.isEmpty(entry.name)) {
                all = false;
                continue;
            }
            // Falls back to the app's own icon; if that is 0 too, no icon is set below.
            int icon = entry.icon != 0 ? entry.icon : context.getApplicationInfo().icon;
            Intent intent = entry.buildIntent(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ShortcutManager manager = context.getSystemService(ShortcutManager.class);
                // Without pin support from the launcher this entry fails, but the loop goes on
                // with the next.
                if (manager == null || !manager.isRequestPinShortcutSupported()) {
                    all = false;
                    continue;
                }
                ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, entry.id)
                        .setShortLabel(entry.name)
                        .setLongLabel(entry.longLabel != null ? entry.longLabel : entry.name)
                        .setIntent(intent);
                if (icon != 0) {
                    builder.setIcon(Icon.createWithResource(context, icon));
                }
                // A false answer from requestPinShortcut turns the overall result false without
                // stopping the loop.
                all &= manager.requestPinShortcut(builder.build(), null);
            } else {
                Intent install = new Intent(ACTION_INSTALL)
                        .putExtra(Intent.EXTRA_SHORTCUT_NAME, entry.name)
                        .putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
                        .putExtra("duplicate", false);
                if (icon != 0) {
                    install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                            (Parcelable) Intent.ShortcutIconResource.fromContext(context, icon));
                }
                // The broadcast gives no answer, so on older versions a sent entry never lowers
                // the result.
                context.sendBroadcast(install);
            }
        }
        return all;
    }
}
