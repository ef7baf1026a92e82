package unnamed;

import com.valdevia.widget.wheel.TimePickerWidgetView;

public abstract interface OnTimeChangedListener
{
  /**
   * Receives the widget and two ints, given positionally.
   */
  public abstract void onTimeChanged(TimePickerWidgetView paramTimePickerWidgetView, int paramInt1, int paramInt2);
}
