package com.dalveren.sz.mediasdk.draftbox.ui;

import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView;

/** The draft page's close button in the error tool bar: leaves as the back key does. */
public class EditToolCallback implements MediaPickEditToolView.EditToolCallback {
    public final SSZMediaDraftBoxActivity activity;

    public EditToolCallback(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.handleBackPressed();
    }
}
