/*
 * Builds one desktop shortcut entry for this app and passes it to ShortcutHelper for installation,
 * returning that call's result.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShortcutInstaller {
    /**
     * 桌面快捷方式添加
     *
     * @return true 添加成功，false 添加失败
     */
    public static boolean addShortcut(Context context, String appName, ShortcutConfig shortcutConfig) {
        final List<ShortcutEntry> entries = new ArrayList<ShortcutEntry>();
        ShortcutEntry entry;
        String packageName = context.getPackageName();
        // Without a config, only the package name and app name are used. With one, the id, class,
        // icon, action and extras come from the config, and the sixth argument is null.
        if (shortcutConfig == null) {
            entry = new ShortcutEntry(packageName, appName);
        } else {
            entry = new ShortcutEntry(
                    shortcutConfig.getId(),
                    packageName,
                    shortcutConfig.getClassName(),
                    shortcutConfig.getIcon(),
                    appName,
                    null,
                    shortcutConfig.getAction(), shortcutConfig.getExtras());
        }
        entries.add(entry);
        return ShortcutHelper.install(context, entries);
    }
}
