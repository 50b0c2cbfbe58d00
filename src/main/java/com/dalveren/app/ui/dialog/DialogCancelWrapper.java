package com.dalveren.app.ui.dialog;

import android.content.DialogInterface;

/**
 * A dialog's cancel listener that tells a {@link DialogCancelListener}, which may be null.
 */
public class DialogCancelWrapper implements DialogInterface.OnCancelListener {
    public final DialogCancelListener listener;

    public DialogCancelWrapper(DialogCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
