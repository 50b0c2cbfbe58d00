package com.dalveren.app.ui.dialog;

/**
 * The button callback of one of DialogUtils' dialogs: its buttons reach the listener as in
 * {@link DialogButtonCallback}.
 */
public class DialogButtonWrapper extends DialogButtonCallback {
    public DialogButtonWrapper(DialogListener listener) {
        super(listener);
    }
}
