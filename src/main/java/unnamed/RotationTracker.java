package unnamed;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * Turns a map marker to follow a heading source; subclasses start and stop the source.
 */
public abstract class RotationTracker {
    public abstract void start();

    public abstract void stop();

    public abstract void setMarker(Marker marker);

    /** The screen's rotation in degrees (0, 90, 180 or 270), to add to a sensor heading. */
    public static int getDisplayRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            // With no window service, the screen is treated as not rotated.
            return 0;
        }
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                // ROTATION_0 and any unknown value count as 0 degrees.
                return 0;
        }
    }
}
