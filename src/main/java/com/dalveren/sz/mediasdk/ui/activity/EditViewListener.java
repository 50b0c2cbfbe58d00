/*
 * Handles confirm and cancel from the media edit view. Confirm leaves the page, while cancel
 * chooses between the save-draft dialog, a back-confirm dialog and leaving directly.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;

public class EditViewListener implements MediaPickMediaEditView.MediaEditListener {

    public final SSZMediaEditActivity activity;

    public EditViewListener(SSZMediaEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        activity.exitPage();
    }

    @Override
    public void onCancelled() {
        // ignore back while a draft is being saved
        if (activity.isSavingDraft) {
            return;
        }
        // The current media change is reported before any dialog decision, on every cancel that is
        // not blocked.
        activity.mediaEditView.reportCurrentMediaChange();
        if (activity.draftBoxHelper != null && activity.shouldShowSaveDraftDialog()) {
            activity.draftBoxHelper.showSaveDraftDialog(activity);
        } else {
            // With no draft dialog, unsaved edits trigger a confirm dialog; otherwise the view's
            // own back handling runs before the page exits.
            if (activity.mediaEditView.hasUnsavedEdits()) {
                activity.mediaEditView.showBackConfirmDialog();
            } else {
                activity.mediaEditView.onBack();
                activity.exitPage();
            }
        }
    }

}
