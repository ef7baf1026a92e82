// Stand-in for the AJX engine's own view of tag "datepicker": a time picker.
package com.autonavi.minimap.ajx3.widget.view.timepicker;

import android.widget.TimePicker;

import com.autonavi.minimap.ajx3.context.IAjxContext;

public class TimePickerView extends TimePicker {
    public TimePickerView(IAjxContext context) {
        super(context.getNativeContext());
    }
}
