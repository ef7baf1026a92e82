package unnamed;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

/**
 * The current-location overlay of the main map: the {@link LocationOverlay} marker (turned by the
 * compass) and its accuracy circles, moved to each fix that {@link LocationManager2} delivers while
 * the overlay is registered there. In mode 1 the camera follows the fix; in mode 0 only the marker
 * and circles move. Fixes are ignored while the screen is paused (onPause/onResume) or while the
 * overlay is paused by the page (pause/resume).
 */
public class MainMapLocationOverlay extends LocationOverlay {

    public static final int MODE_SHOW = 0;
    public static final int MODE_FOLLOW = 1;

    /**
     * Kept while paused, so resume and refresh can draw it.
     */
    private Location lastLocation;
    private int overlayMode = MODE_SHOW;
    private boolean screenPaused;
    private boolean paused;

    public MainMapLocationOverlay(Context context, AMap map) {
        super(context, map);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        // Stored even while paused; only drawing waits.
        lastLocation = location;
        if (!screenPaused && !paused) {
            draw();
        }
    }

    @Override
    public void onAmapLocationChanged(AMapLocation amapLocation) {
        // Failed fixes are dropped; a good AMapLocation takes the same path as a plain Location.
        if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            onLocationChanged(amapLocation);
        }
    }

    /** Draws the last fix again (marker and circles, and the camera in follow mode). */
    public void refresh() {
        // draw reads lastLocation, so refresh before the first fix does nothing.
        if (lastLocation != null && map != null && !screenPaused && !paused) {
            draw();
        }
    }

    private void draw() {
        if (map == null) {
            return;
        }
        LatLng position = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        // A missing or removed marker is made again with its circles and given to the helper;
        // otherwise super moves the existing marker.
        if (locationMarker == null || locationMarker.isRemoved()) {
            locationMarker = createLocationMarker(position);
            showAccuracyCircles(position.latitude, position.longitude);
            if (helper != null) {
                helper.setMarker(locationMarker);
                helper.resume();
            }
        } else {
            super.onLocationChanged(lastLocation);
        }
        if (overlayMode == MODE_FOLLOW) {
            // In follow mode the camera jumps without animation on every draw.
            map.moveCamera(CameraUpdateFactory.newLatLng(position));
        }
    }

    /** 0 shows the position only; 1 also keeps the camera on it. */
    public void setOverlayMode(int mode) {
        // Takes effect at once by redrawing the last fix.
        overlayMode = mode;
        refresh();
    }

    /** Paused by the page: fixes are kept but not drawn. */
    public void pause() {
        paused = true;
        // The page pause and the screen pause are separate flags; drawing needs both cleared.
        pauseHelper();
    }

    public void resume() {
        paused = false;
        resumeHelper();
        refresh();
    }

    public void onPause() {
        screenPaused = true;
        pauseHelper();
    }

    public void onResume() {
        screenPaused = false;
        resumeHelper();
        refresh();
    }

    /** Removes the marker; the overlay draws nothing more. */
    @Override
    public void destroy() {
        super.destroy();
        // A later refresh has nothing to draw until a new fix comes.
        lastLocation = null;
    }
}
