/*
 * Handles the confirm and close buttons of the magic edit page. Confirm reports the save and sends
 * an edit event, and it reports the chosen magic when the selection changed. It then hands the
 * entity back to the caller as the activity result and finishes. Close leaves everything to the
 * activity's back handling.
 */
package com.dalveren.sz.mediasdk.magic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑页动作监听
 */
public class MagicEditActionListener implements MediaTrimTopView.TopViewCallback {

    public final SSZMagicEffectEditActivity activity;

    public MagicEditActionListener(SSZMagicEffectEditActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onConfirm() {
        FeatureToggle2.i("MagicEffectEditActivity", "handleConfirmClick");
        // When no magic is applied an empty id is used, so the tracking payload still carries a
        // magic_id value.
        String magicId = activity.magicEntity != null ? activity.magicEntity.getUuid() : "";
        activity.tracker.reportMagicSave(activity.jobId, activity.getDisplayIndex());
        MediaEventTracker externalTracker = TrackEventSender.tracker;
        String jobId = activity.jobId;
        int index = activity.getDisplayIndex();

        // The business params for this job go into the payload first, followed by the display
        // index and the magic id.
        JsonObject builder = new JsonObject();
        externalTracker.addBusinessParams(builder, jobId);
        builder.addProperty("index_number", index);
        builder.addProperty("magic_id", magicId);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_edit_magic");
        eventEntity.setOperation("action_media_edit");
        TrackEventSender.send(builder, eventEntity);

        boolean isMagicChanged = activity.magicSelectView.hasSelectionChanged();
        String actionType = activity.magicSelectView.getMagicInfoActionType();
        FeatureToggle2.i("MagicEffectEditActivity", " magicConfirmReport: magic change : " + isMagicChanged + " actionType: " + actionType);
        // The magic info report is sent only when the selection changed. A null selected entity is
        // reported with an empty id and an empty tab name.
        if (isMagicChanged) {
            SSZMediaMagicEffectEntity magicEffectEntity = activity.magicSelectView.magicEntity;
            MediaTrackReporter.InstanceHolder.INSTANCE.reportMagicInfo(
                    MediaViewUtils.getBusinessId(activity.jobId),
                    "magic_select_page",
                    TrackUtils.getPrePageTagWithPreActivity(activity.jobId, activity.subPageName),
                    activity.jobId,
                    magicEffectEntity == null ? "" : magicEffectEntity.getUuid(),
                    magicEffectEntity == null ? "" : magicEffectEntity.getTabName(),
                    -1,
                    actionType);
        }
        // The entity travels under "magic_entity" and is null when no magic is applied. setResult
        // has to come before finish for the calling activity to receive the result.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("magic_entity", activity.magicEntity);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Posted after the activity finishes, and it carries a null entity.
        EventBus.getDefault().post(new SSZMediaMagicEffectEvent(null));
    }

    @Override
    public void close() {
        FeatureToggle2.i("MagicEffectEditActivity", "handleCloseClick");
        activity.handleBackPressed();
    }
}
