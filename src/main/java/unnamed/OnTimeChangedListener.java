package unnamed;

import com.valdevia.widget.wheel.TimePickerWidgetView;

public abstract interface OnTimeChangedListener
{
  /**
   * Receives the widget, the hour of day and the minute (as Android's TimePicker.OnTimeChangedListener).
   */
  public abstract void onTimeChanged(TimePickerWidgetView timePicker, int hourOfDay, int minute);
}
