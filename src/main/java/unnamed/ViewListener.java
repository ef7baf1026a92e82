/*
 * Callbacks that receive the affected view when it is pressed and when it is released.
 */
package unnamed;

import android.view.View;

public interface ViewListener {
    void onViewPressed(View view);
    void onViewReleased(View view);
}
