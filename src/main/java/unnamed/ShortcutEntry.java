package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * One shortcut to pin: the app's launcher screen (package and name only) or a given activity with
 * its id, icon, label, long label, action and extras.
 */
public class ShortcutEntry {
    final String id;
    final String packageName;
    final String className;
    final int icon;
    final String name;
    final String longLabel;
    final String action;
    final Bundle extras;

    public ShortcutEntry(String packageName, String name) {
        // The package name doubles as the shortcut id. With no class name, the intent goes to the
        // package's launcher screen.
        this(packageName, packageName, null, 0, name, null, null, null);
    }

    public ShortcutEntry(String id, String packageName, String className, int icon, String name,
                         String longLabel, String action, Bundle extras) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.icon = icon;
        this.name = name;
        this.longLabel = longLabel;
        this.action = action;
        this.extras = extras;
    }

    /** The intent the shortcut starts: the named activity, else the package's launcher screen. */
    Intent buildIntent(Context context) {
        Intent intent;
        if (className != null) {
            intent = new Intent().setComponent(new ComponentName(packageName, className));
        } else {
            // When the package manager has no launch intent, an intent limited to the package with
            // the launcher category stands in.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                intent = new Intent().setPackage(packageName).addCategory(Intent.CATEGORY_LAUNCHER);
            }
        }
        // Replaces the action even on the launch intent. With no action given, the shortcut starts
        // as ACTION_MAIN.
        intent.setAction(action != null ? action : Intent.ACTION_MAIN);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
