package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.widget.TimePicker;

/**
 * Stand-in for the date-and-time picker library, which the registries here do not serve: the
 * platform's hour-and-minute picker.
 */
public class SingleDateAndTimePicker extends TimePicker {
    public SingleDateAndTimePicker(Context context) {
        super(context);
    }
}
