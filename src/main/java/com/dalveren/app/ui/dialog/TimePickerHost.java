package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

/**
 * The custom view of the time-picker dialog: it holds the TimePicker whose hour and minute the
 * dialog's callback reports.
 */
public class TimePickerHost extends FrameLayout {
    private final TimePicker timePicker;

    public TimePickerHost(Context context) {
        super(context);
        timePicker = new TimePicker(context);
        addView(timePicker);
    }

    public TimePicker getTimePicker() {
        return timePicker;
    }

    public int getCurrentHour() {
        return timePicker.getCurrentHour();
    }

    public int getCurrentMinute() {
        return timePicker.getCurrentMinute();
    }
}
