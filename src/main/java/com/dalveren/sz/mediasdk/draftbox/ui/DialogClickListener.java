/*
 * Forwards a click to whatever listener the owning DraftDialog holds at click time, passing along
 * the stored Dialog. If that listener is null, the click does nothing.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.app.Dialog;
import android.view.View;

public class DialogClickListener implements View.OnClickListener {

    public final DraftDialog dialogHost;
    public final Dialog dialog;

    public DialogClickListener(DraftDialog dialogHost, Dialog dialog) {
        this.dialogHost = dialogHost;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DraftDialog.DraftDialogListener listener = dialogHost.listener;
        if (listener != null) {
            listener.onDialogButtonClick(dialog);
        }
    }
}
