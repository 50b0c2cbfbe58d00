package com.dalveren.sz.mediasdk.draftbox.ui;

/** Leaving the draft's edit page: discarding ends the edit and closes the page. */
public class ExitDialogListener implements DraftDialog.Listener {
    public final SSZMediaDraftBoxActivity activity;

    public ExitDialogListener(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiscard() {
        activity.exiting = true;
        if (activity.editView != null) {
            activity.editView.onBack();
        }
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
