package unnamed;

import com.valdevia.widget.ui.AlertViewNew;

/** A button of an AlertViewNew was pressed; which is DialogInterface.BUTTON_POSITIVE or _NEGATIVE. */
public interface AlertButtonListener {

    void onButtonClick(AlertViewNew view, int which);
}
