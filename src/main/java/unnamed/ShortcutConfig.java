package unnamed;

import android.os.Bundle;

/**
 * A desktop shortcut to one screen of the app: its id, the activity class, the icon (drawable id),
 * the intent action and extras.
 */
public class ShortcutConfig {
    private final String id;
    private final String className;
    private final int icon;
    private final String action;
    private final Bundle extras;

    /**
     * Values are kept as given, without checks. The extras bundle is held by reference, so later
     * changes to it show through getExtras.
     */
    public ShortcutConfig(String id, String className, int icon, String action, Bundle extras) {
        this.id = id;
        this.className = className;
        this.icon = icon;
        this.action = action;
        this.extras = extras;
    }

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public int getIcon() {
        return icon;
    }

    public String getAction() {
        return action;
    }

    public Bundle getExtras() {
        return extras;
    }
}
