package com.dalveren.app.ui.dialog;

/**
 * The button callback of one of DialogUtils' dialogs: its buttons reach the listener as in
 * {@link DialogButtonCallback}.
 */
public class TextDialogButtonCallback extends DialogButtonCallback {
    public TextDialogButtonCallback(DialogListener listener) {
        super(listener);
    }
}
