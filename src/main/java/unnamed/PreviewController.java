/*
 * Shared controller for at most one AppFloatingWindow. Each operation does nothing while no window
 * exists. show builds the window lazily and attaches it at its saved position. dismiss releases
 * the window and clears the field, so the next show builds a new one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class PreviewController {
    public AppFloatingWindow preview;

    public PreviewController() {
    }

    public static PreviewController getInstance() {
        return ControllerHolder.get();
    }

    public void updateSize(int width, int height) {
        if (preview != null) {
            preview.resize(width, height);
        }
    }

    public void showMessage(String msg) {
        if (null != preview) {
            preview.openTarget(msg);
        }
    }

    public void dismiss() {
        if (null != preview) {
            preview.release();
            preview = null;
        }
    }

    public boolean isShowing() {
        if (null != preview) {
            return preview.isAttached();
        }
        return false;
    }

    /**
     * Contexts that are not an Activity are ignored. msg is used only when a new window is
     * created, so an existing window keeps its earlier message; use showMessage to change it.
     */
    public void show(Context context, String msg) {
        //维护一个单例的preview，dismiss后需要执行show，对preview重新赋值
        if (!(context instanceof Activity)) {
            return;
        }
        if (null == preview) {
            preview = new AppFloatingWindow(context, msg);
        }
        if (!preview.isAttached()) {
            preview.showAtSavedPosition();
        }
    }

    /**
     * The holder's static field gives the single shared controller. The public constructor still
     * allows separate instances that do not share its window.
     */
    public static class ControllerHolder {
        public static final PreviewController instance = new PreviewController();
        public static PreviewController get() {
            return instance;
        }
    }
}
