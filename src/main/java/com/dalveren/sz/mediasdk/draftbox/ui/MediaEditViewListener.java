package com.dalveren.sz.mediasdk.draftbox.ui;

import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;

/** The draft page's answer to the edit view: a confirmed or a cancelled edit closes the page. */
public class MediaEditViewListener implements MediaPickMediaEditView.MediaEditListener {
    public final SSZMediaDraftBoxActivity activity;

    public MediaEditViewListener(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        activity.finish();
    }

    @Override
    public void onCancelled() {
        activity.editView.onBack();
        activity.finish();
    }
}
