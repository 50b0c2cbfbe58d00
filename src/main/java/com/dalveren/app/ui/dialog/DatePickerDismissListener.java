package com.dalveren.app.ui.dialog;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Runs when the date dialog closes, by a button or otherwise: the picker loses focus and the
 * caller's callback gets {@code onAny} with the dialog.
 */
public class DatePickerDismissListener implements DialogInterface.OnDismissListener {
    public final DatePicker datePicker;
    public final MaterialDialog.Callback dialogCallback;
    public final MaterialDialog dialog;

    public DatePickerDismissListener(DatePicker datePicker, MaterialDialog.Callback dialogCallback,
                                     MaterialDialog dialog) {
        this.datePicker = datePicker;
        this.dialogCallback = dialogCallback;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        datePicker.clearFocus();
        if (dialogCallback != null) {
            dialogCallback.onAny(dialog);
        }
    }
}
