package com.dalveren.app.ui.dialog;

/** The two answers of a confirm-or-dismiss prompt, such as the chat's cancel-order prompt. */
public interface DialogActionListener {
    void onConfirmCancel();

    void onDismissCancel();
}
