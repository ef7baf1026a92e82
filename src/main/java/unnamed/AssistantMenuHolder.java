/*
 * Keeps at most one floating assistant menu alive at a time in a static field shared by all
 * callers. showMenu first makes sure the app may draw overlays, then creates and shows the menu
 * only when none exists. dismissMenu closes it and clears the field, so the next showMenu call
 * builds a fresh menu with the items and listener it is given.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.valdevia.ajx3.assistant.AjxAssistantMenu;

public class AssistantMenuHolder {
    /**
     * Non-null exactly while a menu created by showMenu has not yet been dismissed through
     * dismissMenu.
     */
    public static AjxAssistantMenu menu;

    public static boolean isMenuShowing() {
        return menu != null;
    }

    public static void showMenu(String[] items, Activity activity, final AjxAssistantMenu.MenuListener listener) {
        if (activity == null) return;
        // From Android 6.0 (API 23), drawing over other apps needs the user's grant. Without it,
        // the user is sent to the system settings screen for this package and nothing is shown, so
        // the caller must call showMenu again after the grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                return;
            }
        }
        // A call made while a menu is already showing is ignored, including its items and
        // listener.
        if (menu == null) {
            menu = new AjxAssistantMenu(activity);
            menu.setMenuListener(listener);
            menu.show(items);
        }
    }

    public static void dismissMenu() {
        if (menu != null) {
            menu.dismiss();
            menu = null;
        }
    }
}
