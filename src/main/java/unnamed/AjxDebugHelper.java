/*
 * Static debugging helper for an AJX script runtime. It reads debugger settings from ConfigStore,
 * shows JavaScript errors as a dialog on the UI thread, and opens an assistant menu (from
 * showDebugMenu or a long press) whose clicks come back to onMenuClick. The shared static instance
 * is both the menu listener and the message target, so showDebugMenu and dispatchMessage do
 * nothing until it is assigned. The static mode field seeds the stored read-source mode and gates
 * onScriptLoaded.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.valdevia.ajx3.assistant.AjxAssistantMenu;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.widget.ui.AlertView;

public class AjxDebugHelper implements AjxAssistantMenu.MenuListener, View.OnLongClickListener {

    public static AjxDebugHelper instance;
    /**
     * Fallback for getLastReadSourceMode when nothing is stored; onScriptLoaded acts only while it
     * is 2.
     */
    public static int mode = 0;
    /**
     * Labels passed to showMenu; a label's array position is the index later given to onMenuClick.
     */
    public static String[] menuItems = new String[]{"IDE\n\u8c03\u8bd5", "\u8bca\u65ad", "\u8fd4\u56de", "\u626b\u7801", "\u5237\u65b0"};
    public DebugMessageListener listener;
    public static boolean enabled = false;

    public static int getLastReadSourceMode() {
        // Reads mLastReadSourceFromMode from the store opened with "ajx_debugger", returning the
        // current mode field when the key is absent.
        return new ConfigStore("ajx_debugger").getInt("mLastReadSourceFromMode", mode);
    }

    public static boolean isAjx3DebuggerEnabled() {
        return new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).getBoolean("ajx3_debugger", false);
    }

    public static boolean isConnected() {
        return AssistantMenuHolder.isMenuShowing();
    }

    public static boolean isReadSourceLocal() {
        // True only when the stored or fallback mode is 0, so with nothing stored it follows the
        // mode field, which starts at 0.
        return getLastReadSourceMode() == 0;
    }

    public static void onScriptLoaded(String uri, boolean loaded) {
        if (mode != 2)
            return;
        // This one page script is excluded, so its loads never reach setupHook.
        if ("path://amap_bundle_globalvoice/src/card/globalvoice.page.js".equals(uri))
            return;
        setupHook(loaded);
    }

    public static void release() {
    }

    public static void showJsError(final String title, final String error) {
        // Off the main thread the call re-posts itself to the provided activity's UI thread and
        // returns; with no activity the error is dropped without any display.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Activity activity = ActivityProvider.getActivity();
            if (activity == null)
                return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AjxDebugHelper.showJsError(title, error);
                }
            });

            return;
        }

        String message = error;
        // Errors longer than 80 characters get a leading line naming the log file under the app
        // directory, followed by the full text; a 50-character error is shown as is.
        if (!TextUtils.isEmpty(error) && error.length() > 80) {
            message = "\u9519\u8bef\u8be6\u89c1sd\u5361/" + AppConfig2.getAppDirName() + "/log/z_JsErrorLog.txt \n" + error;
        }

        String title2 = title;
        if (title2 == null) {
            title2 = "Error:js run exception!";
        }

        PageView page = PageRegistry.getCurrentPage();
        // With no current page a plain AlertDialog is used, always with the fixed title rather
        // than title2, and a long toast of the raw error follows even when no router exists.
        if (page == null) {
            RouterEngine router = MapApiFacade.getCallback();
            if (router != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(router.getContext());
                AlertDialog dialog = builder.setTitle("Error:js run exception!")
                        .setMessage(message)
                        .setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
            }

            ToastHelper.showLongToast(error);
            return;
        }

        if (page.getContext() != null) {
            String displayMsg = message;
            AlertView.Builder builder = new AlertView.Builder(page.getContext());
            builder.setTitle(title2);
            String jsFlag = "/files/js/";
            // The marker is 10 characters long, so only what follows it is shown:
            // ".../files/js/a.js:3 boom" displays "a.js:3 boom".
            if (message.contains(jsFlag)) {
                displayMsg = message.substring(message.indexOf(jsFlag) + 10);
            }
            builder.setMessage(displayMsg);

            // Both listeners remove the alert from whatever page is current at click time, which
            // may differ from the page it was added to.
            OnAlertClickListener confirmListener = new OnAlertClickListener() {
                @Override
                public void onAlertItemClick(AlertView alertView, int which) {
                    PageView currentPage = PageRegistry.getCurrentPage();
                    if (currentPage == null)
                        return;
                    currentPage.removeObserver(alertView);
                }
            };
            builder.setPositiveButton(android.R.string.ok, confirmListener);

            OnAlertClickListener cancelListener = new OnAlertClickListener() {
                @Override
                public void onAlertItemClick(AlertView alertView, int which) {
                    PageView currentPage = PageRegistry.getCurrentPage();
                    if (currentPage == null)
                        return;
                    currentPage.removeObserver(alertView);
                }
            };
            builder.setCancelListener(cancelListener);

            AlertView alertView = builder.create();
            page.addObserver(alertView);
            alertView.show();
        }
    }

    public static void showDebugMenu() {
        // Without the shared instance there is no listener to pass, so no menu is shown.
        if (instance == null) {
            noopHook();
            return;
        }

        Activity activity = AMapAppGlobal.getTopActivity();
        AssistantMenuHolder.showMenu(menuItems, activity, instance);
    }

    public static void noopHook() {
        // Intentionally empty - part of a no-op stub
    }

    public static void clearDebugSession() {
        AssistantMenuHolder.dismissMenu();
    }

    public static boolean shouldHandleUri(Uri uri) {
        return false;
    }

    public static boolean dispatchMessage(String message) {
        if (instance != null) {
            // The listener must be set whenever instance is, or this call throws; true means the
            // message was handed over.
            instance.listener.onMessage(message);
            return true;
        }
        noopHook();
        return false;
    }

    public static void setupHook(boolean enableHook) {
        // Intentionally empty - part of a no-op stub
    }

    /** Menu item 2 ("back") closes the assistant; the others need the IDE debugger, which is not connected. */
    @Override
    public void onMenuClick(int index) {
        if (index == 2) {
            clearDebugSession();
        }
    }

    /** A long press opens the assistant menu. */
    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so no other handler receives it.
        showDebugMenu();
        return true;
    }
}
