package unnamed;

import com.amap.api.services.core.LatLonPoint;

/**
 * A position (latitude, longitude in degrees) handed between the location service and its users.
 */
public class GeoPoint {
    public final LatLonPoint location;

    public GeoPoint(double latitude, double longitude) {
        // Arguments already come latitude first, in LatLonPoint's own order, unlike GeoLocation.
        this.location = new LatLonPoint(latitude, longitude);
    }

    public LatLonPoint getLocation() {
        return location;
    }
}
