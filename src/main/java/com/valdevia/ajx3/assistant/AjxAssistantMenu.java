/*
 * Builds the menu as a vertical LinearLayout that is added straight to the window manager as an
 * overlay window, so it floats above the app's own views. show and dismiss share the root field:
 * show does nothing while a root exists, and dismiss removes the window and clears the field so
 * the next show builds a new one. Each button reads the listener at click time, so setMenuListener
 * can be called before or after show.
 */
package com.valdevia.ajx3.assistant;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The AJX debug assistant: a floating overlay column of buttons, one per item; a click reports the
 * item's index to the listener.
 */
public class AjxAssistantMenu {

    public interface MenuListener {
        void onMenuClick(int index);
    }

    private final Activity activity;
    private MenuListener listener;
    private LinearLayout root;

    public AjxAssistantMenu(Activity activity) {
        this.activity = activity;
    }

    public void setMenuListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * A second show while the menu is shown is ignored, even with different items; call dismiss
     * first to change them.
     */
    public void show(String[] items) {
        if (root != null) {
            return;
        }
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            // The loop index is copied to a final local so each button reports its own position,
            // for example 2 for the third item.
            final int index = i;
            Button button = new Button(activity);
            button.setText(items[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuClick(index);
                    }
                }
            });
            root.addView(button);
        }
        // The window type depends on the API level: TYPE_APPLICATION_OVERLAY from Android O,
        // TYPE_PHONE before it. Both are overlay types that Android only allows with the
        // draw-over-other-apps permission. FLAG_NOT_FOCUSABLE leaves key input, including back,
        // with the app underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // The column is pinned to the end edge of the screen and centred vertically.
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager().addView(root, lp);
    }

    public void dismiss() {
        // The null check makes a dismiss without a shown menu, or a repeated dismiss, do nothing.
        if (root != null) {
            windowManager().removeView(root);
            root = null;
        }
    }

    private WindowManager windowManager() {
        // The application context is used, so the overlay does not depend on the activity's own
        // window.
        return (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
