package com.dalveren.app.ui.dialog;

/** Told what an input dialog's text was when it is confirmed, or that it was cancelled. */
public interface InputDialogCallback {
    void onConfirm(String text);

    void onCancel();
}
