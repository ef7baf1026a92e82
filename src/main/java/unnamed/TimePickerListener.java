/*
 * Callbacks for a TimePickerWidgetView: one while its time changes and one on confirmation.
 */
package unnamed;

import com.valdevia.widget.wheel.TimePickerWidgetView;

public interface TimePickerListener {
    void onTimeChanged(TimePickerWidgetView timePicker);

    void onTimeConfirmed(TimePickerWidgetView timePicker);
}
