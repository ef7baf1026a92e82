/*
 * Closed numeric interval: with min 3 and max 18, both 3 and 18 are contained.
 */
package unnamed;

public class ZoomRange {
    public double min;
    public double max;

    public ZoomRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public boolean contains(double length) {
        if (length <= max && length >= min) {
            return true;
        }
        return false;
    }
}
