package com.dalveren.app.ui.dialog;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Both overrides set tag 1 on the host before notifying a listener, so the listener already sees
 * the tag.
 */
public class TimePickerCallback extends MaterialDialog.ButtonCallback {
    public final DialogInterface.OnDismissListener dismissListener;
    public final TimePickerDialog.OnTimeSetListener timeSetListener;
    public final TimePickerHost timePickerHost;

    public TimePickerCallback(TimePickerHost timePickerHost,
                              TimePickerDialog.OnTimeSetListener listener,
                              DialogInterface.OnDismissListener dismissListener) {
        this.timePickerHost = timePickerHost;
        this.timeSetListener = listener;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        timePickerHost.setTag(1);
        dismissListener.onDismiss(dialog);
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // This sets the same tag as onNegative, so both paths leave the host in the same state before the
        // picked hour and minute are reported.
        timePickerHost.setTag(1);
        timeSetListener.onTimeSet(
                timePickerHost.getTimePicker(),
                timePickerHost.getCurrentHour(),
                timePickerHost.getCurrentMinute());
    }
}
