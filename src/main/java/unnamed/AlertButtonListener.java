package unnamed;

import com.valdevia.widget.ui.AlertViewNew;

/** A button of an AlertViewNew was pressed: which is -1 for the positive button, -2 for the negative one. */
public interface AlertButtonListener {
    void onClick(AlertViewNew alert, int which);
}
