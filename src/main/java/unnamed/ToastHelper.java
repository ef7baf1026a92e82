/*
 * Static toast facade over a single ToastController created by init(Application); every show or
 * cancel call throws IllegalStateException until init has run. The overloads only choose
 * LENGTH_SHORT or LENGTH_LONG, a position and an icon, then forward to the controller. The
 * controller builds each toast on the main thread from the inflated toast layout. It cancels the
 * toast it showed before, logs the message and shows the new one.
 */
package unnamed;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ToastHelper {

    /**
     * Null until init; each init call replaces it with a new controller.
     */
    public static ToastController controller;

    public static void ensureInitialized() {
        if (controller == null) {
            throw new IllegalStateException("ToastHelper need be init first..");
        }
    }

    public static void cancelToast() {
        ensureInitialized();
        controller.cancelCurrentToast();
    }

    public static void init(Application application) {
        controller = new ToastController(application);
    }

    public static void showLongToast(CharSequence msg) {
        ensureInitialized();
        controller.showToast(msg, Toast.LENGTH_LONG, null);
    }

    public static void showLongToastAt(CharSequence msg, int gravity, int xOffset, int yOffset, Drawable icon) {
        ensureInitialized();
        controller.showToastAt(msg, Toast.LENGTH_LONG, gravity, xOffset, yOffset, 0, icon);
    }

    public static void showLongToastWithIcon(CharSequence msg, Drawable icon) {
        ensureInitialized();
        controller.showToast(msg, Toast.LENGTH_LONG, icon);
    }

    /** A short toast; the name most callers use. */
    public static void show(CharSequence msg) {
        showShortToast(msg);
    }

    public static void showToast(CharSequence msg) {
        showShortToast(msg);
    }

    public static void showShortToast(CharSequence msg) {
        ensureInitialized();
        controller.showToast(msg, Toast.LENGTH_SHORT, null);
    }

    public static void showToastWithDuration(CharSequence msg, int duration) {
        ensureInitialized();
        controller.showToast(msg, duration, null);
    }

    public static void showShortToastAt(CharSequence msg, int gravity, int xOffset, int yOffset, Drawable icon) {
        ensureInitialized();
        controller.showToastAt(msg, Toast.LENGTH_SHORT, gravity, xOffset, yOffset, 0, icon);
    }

    /**
     * isLong picks the long or short positioned variant; text size stays 0, which keeps the
     * layout's own size.
     */
    public static void showToastAt(CharSequence msg, int gravity, int xOffset, int yOffset, boolean isLong, Drawable icon) {
        ensureInitialized();
        if (!isLong) {
            showShortToastAt(msg, gravity, xOffset, yOffset, icon);
        } else {
            showLongToastAt(msg, gravity, xOffset, yOffset, icon);
        }
    }

    public static void showShortToastWithIcon(CharSequence msg, Drawable icon) {
        ensureInitialized();
        controller.showToast(msg, Toast.LENGTH_SHORT, icon);
    }

    public static void showToastWithIcon(CharSequence msg, boolean isLong, Drawable icon) {
        ensureInitialized();
        if (!isLong) {
            showShortToastWithIcon(msg, icon);
        } else {
            showLongToastWithIcon(msg, icon);
        }
    }

    public static class ToastController {

        /**
         * Held softly, so it may be cleared by the garbage collector; cancelCurrentToast then
         * finds nothing to cancel.
         */
        public SoftReference<Toast> currentToast;

        public final Application application;
        public final LayoutInflater inflater;
        /**
         * Static, so all controllers share one main-thread handler; posting through it lets show
         * calls come from any thread.
         */
        public static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public ToastController(Application application) {
            this.application = application;
            this.inflater = LayoutInflater.from(this.application);
        }

        /**
         * Any exception thrown by cancel is swallowed, so a failed cancel never stops the next
         * toast from showing.
         */
        public void cancelCurrentToast() {
            if (currentToast != null && currentToast.get() != null) {
                try {
                    currentToast.get().cancel();
                } catch (Exception e) {
                }
            }
        }

        /**
         * A textSize of 0 or less leaves the layout's text size unchanged.
         */
        public void showToastAt(final CharSequence msg, final int duration, int gravity, int xOffset, int yOffset, int textSize, Drawable icon) {
            postToast(msg, duration, new GravityParams(gravity, xOffset, yOffset), textSize, icon);
        }

        public void showToast(final CharSequence msg, final int duration, final Drawable icon) {
            postToast(msg, duration, null, 0, icon);
        }

        /**
         * Returns right away; the toast is built later inside the posted Runnable. A null
         * gravityParams centres the toast with zero offsets.
         */
        public void postToast(final CharSequence msg, final int duration, final GravityParams gravityParams, final int textSize, final Drawable icon) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SafeToast toast = new SafeToast(application);
                    toast.setDuration(duration);

                    if (gravityParams != null) {
                        toast.setGravity(gravityParams.gravity, gravityParams.xOffset, gravityParams.yOffset);
                    } else {
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    }

                    View view = inflater.inflate(ComponentRegistry.getInstance().getResourceProvider().getToastLayoutId(), null);
                    TextView currentToastText = (TextView) view.findViewById(R.id.text_toast);
                    toast.setView(view);
                    currentToastText.setText(msg);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (icon != null) {
                        // With an icon the top margin shrinks from 16dp to 12dp and the icon is
                        // drawn above the text at 24x24dp. setBounds is needed because
                        // setCompoundDrawables draws the drawable at its own bounds.
                        params.setMargins(DimensionUtils.dipToPixel(16.0F), DimensionUtils.dipToPixel(12.0F), DimensionUtils.dipToPixel(16.0F), DimensionUtils.dipToPixel(16.0F));
                        icon.setBounds(0, 0, DimensionUtils.dipToPixel(24.0F), DimensionUtils.dipToPixel(24.0F));
                        currentToastText.setCompoundDrawables(null, icon, null, null);
                    } else {
                        params.setMargins(DimensionUtils.dipToPixel(16.0F), DimensionUtils.dipToPixel(16.0F), DimensionUtils.dipToPixel(16.0F), DimensionUtils.dipToPixel(16.0F));
                    }
                    currentToastText.setLayoutParams(params);
                    if (textSize > 0) {
                        // Interpreted in dip, e.g. textSize 14 gives 14dp text.
                        currentToastText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    }
                    // Holding the controller's lock makes cancelling the old toast, replacing
                    // currentToast and showing the new one happen as one step.
                    synchronized (ToastController.this) {
                        cancelCurrentToast();
                        currentToast = new SoftReference<>(toast);
                        // Logs the action name and the message text for each toast before it is
                        // shown.
                        Map<String, String> map = new HashMap<>();
                        map.put("action", "ToastHelper.showToast");
                        map.put("msg", msg.toString());
                        Logger4.logEvent("native", "toast", map);
                        toast.show();
                    }
                }
            });
        }

        /**
         * Carries the gravity and pixel offsets that postToast passes to setGravity.
         */
        public static class GravityParams {
            public int gravity;
            public int xOffset;
            public int yOffset;

            public GravityParams(int gravity, int xOffset, int yOffset) {
                this.gravity = gravity;
                this.xOffset = xOffset;
                this.yOffset = yOffset;
            }
        }
    }
}
