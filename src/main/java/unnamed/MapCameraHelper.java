package unnamed;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * The current-location overlay of the main map: a marker moved to each fix that
 * {@link LocationManager2} delivers while the overlay is registered there. In mode 1 the camera
 * follows the fix; in mode 0 only the marker moves. Fixes are ignored while the screen is paused
 * (onPause/onResume) or while the overlay is paused by the page (pause/resume).
 */
public class MapCameraHelper implements AmapLocationListener {

    public static final int MODE_SHOW = 0;
    public static final int MODE_FOLLOW = 1;

    private final AMap map;
    private Marker marker;
    private Location lastLocation;
    private int overlayMode = MODE_SHOW;
    private boolean screenPaused;
    private boolean paused;

    public MapCameraHelper(Context context, AMap map) {
        this.map = map;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        if (!screenPaused && !paused) {
            draw();
        }
    }

    @Override
    public void onAmapLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            onLocationChanged(amapLocation);
        }
    }

    /** Draws the last fix again (marker, and the camera in follow mode). */
    public void refresh() {
        if (lastLocation != null && map != null) {
            draw();
        }
    }

    private void draw() {
        if (map == null) {
            return;
        }
        LatLng position = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(position).anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(position);
        }
        if (overlayMode == MODE_FOLLOW) {
            map.moveCamera(CameraUpdateFactory.newLatLng(position));
        }
    }

    /** 0 shows the position only; 1 also keeps the camera on it. */
    public void setOverlayMode(int mode) {
        overlayMode = mode;
        refresh();
    }

    /** Paused by the page: fixes are kept but not drawn. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        refresh();
    }

    public void onPause() {
        screenPaused = true;
    }

    public void onResume() {
        screenPaused = false;
        refresh();
    }

    /** Removes the marker; the overlay draws nothing more. */
    public void destroy() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        lastLocation = null;
    }
}
