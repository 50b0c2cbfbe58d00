package com.dalveren.app.ui.dialog;

import android.widget.DatePicker;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The date dialog's buttons: submit hands the picked date to the date listener, then both
 * buttons reach the caller's dialog callback. Either may be null.
 */
public class DatePickerCallback extends MaterialDialog.ButtonCallback {
    public final DatePicker datePicker;
    public final DatePicker.OnDateChangedListener dateChangeListener;
    public final MaterialDialog.Callback dialogCallback;

    public DatePickerCallback(DatePicker datePicker, DatePicker.OnDateChangedListener dateChangeListener,
                              MaterialDialog.Callback dialogCallback) {
        this.datePicker = datePicker;
        this.dateChangeListener = dateChangeListener;
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The picker may still hold a value being typed; clearing focus commits it.
        datePicker.clearFocus();
        if (dateChangeListener != null) {
            dateChangeListener.onDateChanged(datePicker, datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth());
        }
        if (dialogCallback != null) {
            dialogCallback.onPositive(dialog);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        if (dialogCallback != null) {
            dialogCallback.onNegative(dialog);
        }
    }
}
