/*
 * Cubic easing curves that map elapsed time to a value moving from start by change over duration.
 */
package unnamed;

public class CubicEasing implements Easing {

    @Override
    public double easeInOut(double time, double start, double change, double duration) {
        // Rescales time so the midpoint becomes 1; for example time 3 of duration 4 becomes 1.5
        // and takes the second, decelerating half.
        time /= (duration / 2);
        if (time < 1) {
            return change / 2 * time * time * time + start;
        }
        time -= 2;
        return change / 2 * (time * time * time + 2) + start;
    }

    @Override
    public double easeOut(double time, double start, double change, double duration) {
        // Shifts time into the range -1..0, so at time == duration the cube is 0 and the result is
        // start + change.
        time = time / duration - 1;
        return change * (time * time * time + 1) + start;
    }
}
