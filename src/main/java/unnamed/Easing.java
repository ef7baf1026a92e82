package unnamed;

/** An easing curve: the value at time of a change from start by change over duration. */
public interface Easing {
    /**
     * By convention the value is start at time 0 and start + change at time duration.
     */
    double easeInOut(double time, double start, double change, double duration);

    double easeOut(double time, double start, double change, double duration);
}
