package unnamed;

import android.content.Intent;

/**
 * The main map screen, as other parts of the app reach it.
 */
public interface MapActivity {

    /** Handles an intent (e.g. a scheme url) sent to the map screen while it runs. */
    void handleNewIntent(Intent intent);
}
