package com.dalveren.app.ui.dialog;

/**
 * Told when a dialog is cancelled (back press or a touch outside), not when a button closes it.
 */
public interface DialogCancelListener {
    void onCancel();
}
