package com.dalveren.sz.mediasdk.draftbox.ui;

import android.app.Dialog;

/** Leaving the draft's edit page: discarding ends the edit and closes the page. */
public class ExitDialogListener implements DraftDialog.DraftDialogListener {
    public final SSZMediaDraftBoxActivity activity;

    public ExitDialogListener(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogButtonClick(Dialog dialog) {
        dialog.dismiss();
        activity.exiting = true;
        if (activity.editView != null) {
            activity.editView.onBack();
        }
        activity.finish();
    }
}
