/*
 * Declares a page layer that handles back presses, its active state, its view and configuration
 * changes.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;

public interface PageLayer {

    boolean onBackPressed();

    void setActive(boolean active);

    View getView();

    void onConfigurationChanged(Configuration config);
}
