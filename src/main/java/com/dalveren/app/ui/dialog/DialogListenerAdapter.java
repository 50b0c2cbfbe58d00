package com.dalveren.app.ui.dialog;

/**
 * The button callback of one of DialogUtils' dialogs: its buttons reach the listener as in
 * {@link DialogButtonCallback}.
 */
public class DialogListenerAdapter extends DialogButtonCallback {
    public DialogListenerAdapter(DialogListener listener) {
        super(listener);
    }
}
