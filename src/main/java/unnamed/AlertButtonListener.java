package unnamed;

import com.valdevia.widget.ui.AlertViewNew;

/** A button (DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE) or list item of an AlertViewNew was pressed. */
public interface AlertButtonListener {
    /**
     * Compare which with DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE before treating it as
     * a list item.
     */
    void onClick(AlertViewNew view, int which);
}
