/*
 * Static helpers that measure the distance between two GeoPoints with Android's Location and
 * convert between screen pixels and coordinates through an AMap's current projection.
 */
package unnamed;

import android.graphics.Point;
import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

public class MapGeometryUtils {
    public static float distanceBetween(GeoPoint sourceNode, GeoPoint targetNode) {
        // Location.distanceBetween writes the distance in metres into index 0; a one-slot array is
        // enough because the bearings are not needed.
        float[] results = new float[1];
        Location.distanceBetween(
                sourceNode.getLocation().getLatitude(),
                sourceNode.getLocation().getLongitude(),
                targetNode.getLocation().getLatitude(),
                targetNode.getLocation().getLongitude(),
                results);
        return results[0];

    }
    /**
     * 屏幕点转换经纬度
     *
     * @param x   px
     * @param y   px
     */
    public static LatLng screenToLatLng(AMap map, int x, int y) {
        Point point = new Point(x, y);
        return map.getProjection().fromScreenLocation(point);
    }

    /**
     * Float arguments are widened to the doubles LatLng stores, so they carry only float
     * precision.
     */
    public static Point latLngToScreen(AMap map, float latitude, float longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        return map.getProjection().toScreenLocation(latLng);
    }

}
