package unnamed;

import android.util.ArrayMap;

import java.util.Map;

/** What a page has shown: its path and name, and per exposure id whether it is on screen now. */
public class ExposureRecord {
    public String pathUrl;
    public String pathName;
    public final Map<String, Boolean> exposureStates = new ArrayMap<>();

    /**
     * Only the exposure states are forgotten; pathUrl and pathName stay.
     */
    public void clear() {
        exposureStates.clear();
    }
}
