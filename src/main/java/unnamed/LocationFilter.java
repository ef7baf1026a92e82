package unnamed;

/**
 * Which fixes the location service keeps in its trace queue (LocationService.filterLocation): a
 * fix is kept while the filter is enabled, no less accurate than maxAccuracy (metres), at least
 * minInterval (ms) after the last kept one, not at the same position when skipSamePosition, and
 * within maxDuration (ms) of the oldest kept fix; the queue holds about maxCount fixes.
 */
public class LocationFilter {
    private final boolean enabled;
    private final float maxAccuracy;
    private final long minInterval;
    private final boolean skipSamePosition;
    private final long maxDuration;
    /**
     * The trace queue holds about this many fixes, not exactly this many.
     */
    private final int maxCount;

    /**
     * Values are kept as given, with no range check: maxAccuracy is in metres, minInterval and
     * maxDuration in milliseconds.
     */
    public LocationFilter(boolean enabled, float maxAccuracy, long minInterval, boolean skipSamePosition,
                          long maxDuration, int maxCount) {
        this.enabled = enabled;
        this.maxAccuracy = maxAccuracy;
        this.minInterval = minInterval;
        this.skipSamePosition = skipSamePosition;
        this.maxDuration = maxDuration;
        this.maxCount = maxCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getMaxAccuracy() {
        return maxAccuracy;
    }

    public long getMinInterval() {
        return minInterval;
    }

    public boolean isSkipSamePosition() {
        return skipSamePosition;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
