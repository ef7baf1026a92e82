package unnamed;

import com.amap.api.services.core.LatLonPoint;

/** A position given as longitude and latitude (GCJ-02), as the log upload reports it. */
public class GeoLocation {
    private final LatLonPoint coordinate;

    public GeoLocation(double longitude, double latitude) {
        // LatLonPoint takes latitude first, which is the reverse of this constructor's argument
        // order.
        coordinate = new LatLonPoint(latitude, longitude);
    }

    public LatLonPoint getCoordinate() {
        return coordinate;
    }

    public double getLatitude() {
        return coordinate.getLatitude();
    }
}
