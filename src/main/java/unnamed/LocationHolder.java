/*
 * Holds the last Location with a millisecond timestamp; setLocation takes the time from the
 * current clock and setLocationAndTime takes it from the caller.
 */
package unnamed;

import android.location.Location;

public class LocationHolder {
    public Location location;

    public long timestamp;

    public Location getLocation() {
        return location;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLocation(Location location) {
        this.location = location;
        timestamp = System.currentTimeMillis();
    }

    public void setLocationAndTime(Location location, long timestamp) {
        this.location = location;
        this.timestamp = timestamp;
    }
}
