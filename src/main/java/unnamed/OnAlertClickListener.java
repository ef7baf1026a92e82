/*
 * Callback for a tap on an AlertView item, identified by its index.
 */
package unnamed;

import com.valdevia.widget.ui.AlertView;

public interface OnAlertClickListener {
    void onAlertItemClick(AlertView alertView, int index);
}
