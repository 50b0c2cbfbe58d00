package com.dalveren.app.ui.dialog;

import android.widget.DatePicker;

import com.dalveren.materialdialogs.internal.MDButton;

/**
 * Enables the date dialog's positive button once the user changes the date.
 */
public class DatePickerButtonUpdater implements DatePicker.OnDateChangedListener {
    public final MDButton positiveButton;

    public DatePickerButtonUpdater(MDButton positiveButton) {
        this.positiveButton = positiveButton;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        positiveButton.setEnabled(true);
    }
}
