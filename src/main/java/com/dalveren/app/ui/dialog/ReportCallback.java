package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The report dialog's buttons (the dialog does not close itself): submit closes it only when the
 * description passes the input's validators, then hands the text to the listener; cancel closes
 * it and tells the listener.
 */
public class ReportCallback extends MaterialDialog.ButtonCallback {
    public final ReportDialogListener listener;
    public final MaterialEditText input;

    public ReportCallback(ReportDialogListener listener, MaterialEditText input) {
        this.listener = listener;
        this.input = input;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        if (!input.validate()) {
            return;
        }
        dialog.dismiss();
        if (listener != null) {
            listener.onSubmit(input.getText() == null ? "" : input.getText().toString());
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
