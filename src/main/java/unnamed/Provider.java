package unnamed;

import android.content.SharedPreferences;

/**
 * A named key-value store handed to the AJX engine.
 */
public interface Provider {

    /**
     * All reads and writes of the store go through these preferences.
     */
    SharedPreferences getPreferences();
}
