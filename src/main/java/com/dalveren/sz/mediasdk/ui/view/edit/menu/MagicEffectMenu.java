/*
 * Bottom-bar item with menu type 3 that opens the magic effect editor, and it is shown only for
 * video entities. A click on a video entity calls handleEditLayer on the current index. It then
 * reports the click through V1 and/or V2 tracking, depending on the reporter's track type. Finally
 * it starts SSZMagicEffectEditActivity for a result with request code 106, passing the entity, its
 * optional trimmer and render entities, and its position.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.magic.SSZMagicEffectEditActivity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.MagicEntranceClickTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class MagicEffectMenu
extends EditMenuItem {
    @Override
    public int getMenuType() {
        return 3;
    }

    public MagicEffectMenu(Context context, MediaPickEditViewManager mediaPickEditViewManager, EditMediaParams editMediaParams) {
        super(context, mediaPickEditViewManager, editMediaParams);
    }

    @Override
    public void bindListener(BottomMenuItemView bottomMenuItemView) {
        super.bindListener(bottomMenuItemView);
        MediaEditBottomBarEntity mediaEditBottomBarEntity = this.editor.getCurrentEntity();
        // A null or non-video current entity makes the click do nothing beyond the ClearEvent
        // posted by super.
        if (mediaEditBottomBarEntity != null && mediaEditBottomBarEntity.getPictureType().startsWith("video")) {
            this.editor.handleEditLayer(this.editor.getCurrentIndex(), mediaEditBottomBarEntity, false);
            MediaTrackReporter mediaTrackReporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String businessId = MediaViewUtils.getBusinessId(this.mediaParams.getJobId());
            String prePageTag = TrackUtils.getPrePageTagWithPreActivity(this.mediaParams.getJobId(), this.mediaParams.getRouteSubPageName());
            String jobId = this.mediaParams.getJobId();
            boolean hasMusic = this.hasMusic(mediaEditBottomBarEntity);
            // Tracking uses 1-based positions.
            int position = mediaEditBottomBarEntity.getPosition() + 1;
            // The V2 task is always built but is only invoked below when V2 is supported. The V1
            // and V2 checks are independent, so both reports can fire for one click.
            MediaTrackReporter.TrackTask trackTask = new MagicEntranceClickTracker(mediaTrackReporter, businessId, "video_edit_page", prePageTag, jobId);
            if (SSZTrackTypeUtils.isSupportV1(mediaTrackReporter.trackType)) {
                // The V1 report sends tool code 3 with the enabled flag fixed to true.
                TrackEventSender.tracker.reportEditToolClick(jobId, "video", 3, true, hasMusic, position);
            }
            if (SSZTrackTypeUtils.isSupportV2(mediaTrackReporter.trackType)) {
                trackTask.invoke();
            }
            // The cast requires the item's context to be an Activity; any other context throws
            // ClassCastException here.
            Activity activity = (Activity)this.context;
            FeatureToggle2.logInfo("MagicEffectEditActivity", "startActivity from " + activity.getClass().getSimpleName() + " to SSZMagicEffectEditActivity");
            Intent intent = new Intent(activity, SSZMagicEffectEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("magic_entity", mediaEditBottomBarEntity);
            // The trimmer and render entities are put in the bundle only when non-null, so the
            // launched page may find either key missing.
            if (mediaEditBottomBarEntity.getTrimmerEntity() != null) {
                bundle.putSerializable("trimmer_entity", mediaEditBottomBarEntity.getTrimmerEntity());
            }
            if (mediaEditBottomBarEntity.getMediaRenderEntity() != null) {
                bundle.putSerializable("editlayer_entity", mediaEditBottomBarEntity.getMediaRenderEntity());
            }
            intent.putExtras(bundle);
            // The position extra keeps the raw 0-based index, unlike the 1-based value sent to
            // tracking.
            intent.putExtra("KEY_POSITION", mediaEditBottomBarEntity.getPosition());
            // Request code 106 lets the host activity recognise this page's result.
            activity.startActivityForResult(intent, 106);
        }
    }

    @Override
    public boolean isVisible(MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        // Adds a video-only rule on top of the config check.
        return super.isVisible(mediaEditBottomBarEntity) && mediaEditBottomBarEntity != null && mediaEditBottomBarEntity.getPictureType().startsWith("video");
    }

    @Override
    public void bindIcon(MediaPickEditBottomBarView.BottomBarMenuItem bottomBarMenuItem, MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        // The icon and label are fixed and do not depend on the entity.
        bottomBarMenuItem.menuView.bindContentAndIcon(R.drawable.media_sdk_ic_edit_magic, R.string.media_sdk_btn_name_magic);
    }
}
