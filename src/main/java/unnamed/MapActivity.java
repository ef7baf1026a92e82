package unnamed;

import android.content.Intent;
import android.widget.RelativeLayout;

/**
 * The main map screen, as other parts of the app reach it.
 */
public interface MapActivity {

    /** Handles an intent (e.g. a scheme url) sent to the map screen while it runs. */
    void handleNewIntent(Intent intent);

    /** Routes an intent to the page it names. */
    void routeIntent(Intent intent);

    /** The holder of the screen's map view. */
    MapModeManager getMapHolder();

    /** The layout the map view sits in. */
    RelativeLayout getMapContainer();
}
