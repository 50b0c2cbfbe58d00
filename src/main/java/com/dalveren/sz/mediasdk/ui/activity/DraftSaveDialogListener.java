/*
 * Handles the three buttons of the edit page's save-draft dialog. Discard closes the dialog, and
 * discard-and-finish also finishes the activity. Save starts a two-step background job in which
 * SaveCoverTask produces the cover and SaveCoverContinuation stores the draft. While that job
 * runs, the activity's isSavingDraft flag is set, which makes EditViewListener ignore back
 * presses.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.draftbox.ui.DraftDialogListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import bolts.Task;

public class DraftSaveDialogListener implements DraftDialogListener {

    public final SSZMediaEditActivity activity;

    public DraftSaveDialogListener(SSZMediaEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiscard(Dialog dialog, boolean doNotDisplayAgain) {
        activity.draftBoxHelper.dismissSaveDraftDialog(activity);
    }

    @Override
    public void onSave(Dialog dialog) {
        String jobId = activity.getJobId();
        // Saving needs the edit view, a current entity and a non-empty job id. If any is missing,
        // the user sees a failure toast and the dialog is not dismissed.
        if (activity.mediaEditView != null &&
                activity.mediaEditView.getCurrentEntity() != null &&
                !TextUtils.isEmpty(jobId)) {
            FeatureToggle2.i("EditSaveDraft", "onSave: try to save cover");
            activity.mediaEditView.stopCurrentLayer();
            final MediaEditBottomBarEntity entity = activity.mediaEditView.getCurrentEntity();
            // isSavingDraft is set before any background work starts, so back presses are ignored
            // from this point on.
            activity.isSavingDraft = true;
            activity.mediaEditView.showLoading(true);
            activity.draftBoxHelper.dismissSaveDraftDialog(activity);
            final SSZMediaEditActivity.SaveCoverParams data = new SSZMediaEditActivity.SaveCoverParams(activity, entity, jobId);
            // The cover is saved on a background thread, and the continuation also runs on the
            // background executor with no cancellation token. Both steps share the same
            // SaveCoverParams.
            Task.callInBackground(new SaveCoverTask(data)).continueWith(new SaveCoverContinuation(data), Task.BACKGROUND_EXECUTOR, null);
        } else {
            FeatureToggle2.i("EditSaveDraft", "onSave: " +
                    "view != null? " + (activity.mediaEditView != null) +
                    " entity != null? " + (activity.mediaEditView != null && activity.mediaEditView.getCurrentEntity() != null) +
                    " jobId = " + jobId);
            ToastUtils.showToast(activity, AppTools.getString(R.string.media_sdk_draft_save_failed_toast),
                    0, false);
        }
    }

    @Override
    public void onDiscardAndFinish(Dialog dialog) {
        activity.draftBoxHelper.dismissSaveDraftDialog(activity);
        activity.finish();
    }

}
