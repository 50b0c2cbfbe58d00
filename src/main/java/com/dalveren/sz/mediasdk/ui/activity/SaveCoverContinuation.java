/*
 * Stores an edited media entity as a draft once SaveCoverTask has produced a cover path. It gets
 * the activity from saveData.activityRef and builds an SSZMediaDraftBoxModel keyed by the user id,
 * the business id derived from the job id, and the job id itself. It fills the entity with its job
 * id, draft index, source and tool usage from the edit params. The model then goes to the
 * draft-box function with a DraftSaveCallback. A cover failure is only reported, so the draft is
 * still saved.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;

import bolts.Continuation;
import bolts.Task;

/**
 * 进行draft存储。
 */
public class SaveCoverContinuation implements Continuation<String, Object> {

    /**
     * Shared with SaveCoverTask; holds the activity reference, the entity to store and the job id.
     */
    public final SSZMediaEditActivity.SaveCoverParams saveData;

    public SaveCoverContinuation(SSZMediaEditActivity.SaveCoverParams saveData) {
        this.saveData = saveData;
    }

    @Override
    public Object then(Task<String> task) throws Exception {
        SSZMediaEditActivity activity = saveData.activityRef.get();
        // When activityRef yields null, no draft is stored and only a message is written.
        if (activity != null) {
            // The cover path may be null after a failed task; it still goes into the model and the
            // callback.
            String savedCoverPath = task.getResult();

            Exception e = task.getError();
            if (e != null) {
                FeatureToggle2.e("EditSaveDraft", "SaveCoverTask: then - fail to save cover", e);
            }

            FeatureToggle2.i("EditSaveDraft", "SaveCoverTask: then - before try to save draft, save cover to path = " + savedCoverPath);
            // The numeric user id becomes a string by concatenation; for example, 42 becomes "42".
            int userId = ((UserInfoModule) SdkHelper.moduleRegistry.userInfoModule).createUserInfo().userId;
            SSZMediaDraftBoxModel model = new SSZMediaDraftBoxModel("" + userId, MediaViewUtils.getBusinessId(saveData.jobId), saveData.jobId, savedCoverPath);

            int originalDraftIndex = saveData.entity.getDraftIndex();
            // A negative index such as -1 is replaced by 0 before saving, while the original value
            // is kept for the message below.
            if (originalDraftIndex < 0) {
                saveData.entity.setDraftIndex(0);
            }
            saveData.entity.setJobId(saveData.jobId);
            EditMediaParams editMediaParams = activity.mediaEditView.getEditMediaParams();
            if (editMediaParams != null) {
                String fromSource = editMediaParams.getFromSource();
                saveData.entity.setFromSource(fromSource);
                SSZMediaPageToolUsage pageToolUsage = null;
                if (editMediaParams.getMediaToolUsage() != null) {
                    pageToolUsage = editMediaParams.getMediaToolUsage().getCamera();
                    saveData.entity.setDraftCameraToolUsage(pageToolUsage);
                    saveData.entity.setDraftTemplateUsage(editMediaParams.getMediaToolUsage().getTemplate());
                }

                FeatureToggle2.i("EditSaveDraft", "SaveCoverTask: then - editMediaParams, fromSource = " + fromSource +
                        " pageToolUsage != null? " + (pageToolUsage != null) +
                        " originalDraftIndex = " + originalDraftIndex);
            } else {
                FeatureToggle2.i("EditSaveDraft", "SaveCoverTask: then - editMediaParams == null");
            }
            model.setEntity(saveData.entity);
            SSZMediaManager.getInstance().getMediaDraftBoxFunction().saveDraftBoxData(model, new SSZMediaEditActivity.DraftSaveCallback(activity, savedCoverPath));
        } else {
            FeatureToggle2.i("EditSaveDraft", "SaveCoverTask: then - activity is null");
        }
        return null;
    }

}
