package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands a tap that a container consumed on to a view under it: a down and an up at the same
 * screen point, in the view's own coordinates, so the view's children see a click.
 */
public final class TouchHelper {
    private TouchHelper() {
    }

    /** True when the view (or a child) handled the tap. */
    public static boolean dispatchClick(MotionEvent event, View view) {
        if (event == null || view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Raw coordinates are on the screen. Subtracting the view's screen position gives the
        // point in the view's own coordinates.
        float x = event.getRawX() - location[0];
        float y = event.getRawY() - location[1];
        long now = SystemClock.uptimeMillis();
        // Equal down and event times make a zero-length press, so it is never taken as a long
        // press. The meta state is 0.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        try {
            boolean handled = view.dispatchTouchEvent(down);
            // The up is always dispatched, even when the down was handled, so the view is not left
            // pressed.
            handled |= view.dispatchTouchEvent(up);
            if (!handled) {
                // If neither event was handled, a direct click still reaches the view's own
                // listener.
                handled = view.performClick();
            }
            return handled;
        } finally {
            // Obtained events come from a pool. Both are recycled even if a dispatch throws.
            down.recycle();
            up.recycle();
        }
    }
}
