package com.valdevia.widget.wheel;

import android.content.Context;
import android.widget.TimePicker;

/** The wheel time picker that OnTimeChangedListener and TimePickerListener hear. */
public class TimePickerWidgetView extends TimePicker {

    public TimePickerWidgetView(Context context) {
        // It behaves as a plain TimePicker; listeners attach through its usual setters.
        super(context);
    }
}
