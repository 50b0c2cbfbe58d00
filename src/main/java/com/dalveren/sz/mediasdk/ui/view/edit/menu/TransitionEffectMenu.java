/*
 * Bottom-bar item with menu type 9 that opens the transition effects page, and it is visible only
 * for video entities. A click on a video entity calls handleEditLayer on the current index and
 * reports the click through trackManager. It then builds a V2 entrance task from the entity's
 * effect list and trimmer parameters. Next it stamps the job id on the entity and starts
 * SSZTransitionEffectsActivity for a result with request code 109. The bundle carries the entity,
 * magic type 1 and a pre_page tag.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectsActivity;
import com.dalveren.sz.mediasdk.effects.TransitionEffectUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.MediaEffectEntranceClickTask;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import java.util.ArrayList;

public class TransitionEffectMenu
extends EditMenuItem {
    @Override
    public int getMenuType() {
        return 9;
    }

    public TransitionEffectMenu(Context context, MediaPickEditViewManager mediaPickEditViewManager, EditMediaParams editMediaParams) {
        super(context, mediaPickEditViewManager, editMediaParams);
    }

    @Override
    public void bindListener(BottomMenuItemView bottomMenuItemView) {
        super.bindListener(bottomMenuItemView);
        MediaEditBottomBarEntity mediaEditBottomBarEntity = this.editor.getCurrentEntity();
        if (mediaEditBottomBarEntity != null && mediaEditBottomBarEntity.getPictureType().startsWith("video")) {
            this.editor.handleEditLayer(this.editor.getCurrentIndex(), mediaEditBottomBarEntity, false);
            // Unlike the music and magic items, this click report is not gated on the reporter's
            // track type. It sends code 9 with enabled fixed to true.
            this.trackManager.reportEditToolClick(this.mediaParams.getJobId(), "video", 9, true, this.hasMusic(mediaEditBottomBarEntity), mediaEditBottomBarEntity.getPosition() + 1);
            SSZTrimmerEntity trimmerEntity = mediaEditBottomBarEntity.getTrimmerEntity();
            ArrayList<SSZTransitionEffectData> effectList = mediaEditBottomBarEntity.getTransitionEffectList();
            // When there is no trimmer entity, null trim parameters are passed.
            String effectIds = TransitionEffectUtils.joinEffectIds(effectList, trimmerEntity != null ? trimmerEntity.getTrimVideoParams() : null);
            String prePageTag = TrackUtils.getPrePageTagWithPreActivity(this.mediaParams.getJobId(), this.mediaParams.getRouteSubPageName());
            MediaTrackReporter mediaTrackReporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String businessId = MediaViewUtils.getBusinessId(this.mediaParams.getJobId());
            String jobId = this.mediaParams.getJobId();
            // hasEffects is "1" for a non-empty list, and "0" when the list is null or empty.
            String hasEffects = effectList != null && effectList.size() != 0 ? "1" : "0";
            MediaEffectEntranceClickTask task = new MediaEffectEntranceClickTask(mediaTrackReporter, businessId, "video_edit_page", prePageTag, jobId, "click_effect_button", hasEffects, effectIds);
            SSZTrackTypeUtils.isSupportV1(mediaTrackReporter.trackType);
            if (SSZTrackTypeUtils.isSupportV2(mediaTrackReporter.trackType)) {
                task.invoke();
            }
            Activity activity = (Activity)this.context;
            // The job id is set on the entity before it is parcelled, so the launched page
            // receives it.
            mediaEditBottomBarEntity.setJobId(this.mediaParams.getJobId());
            Intent intent = new Intent(activity, SSZTransitionEffectsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("effect_entity", mediaEditBottomBarEntity);
            bundle.putInt("effect_magictype", 1);
            // the page that is currently on top is reported as the previous page
            Activity topActivity = ActivityStack.InstanceHolder.INSTANCE.getTopActivity();
            String simpleName;
            // When there is no top activity, the name is empty and pre_page is sent as an empty
            // string.
            if (topActivity != null) {
                simpleName = topActivity.getClass().getSimpleName();
            } else {
                simpleName = "";
            }
            bundle.putString("pre_page", !TextUtils.isEmpty(simpleName) ? TrackUtils.getPageTagByActivity(simpleName) : "");
            intent.putExtras(bundle);
            // Request code 109 lets the host activity recognise this page's result.
            activity.startActivityForResult(intent, 109);
        }
    }

    @Override
    public boolean isVisible(MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        return super.isVisible(mediaEditBottomBarEntity) && mediaEditBottomBarEntity != null && mediaEditBottomBarEntity.getPictureType().startsWith("video");
    }

    @Override
    public void bindIcon(MediaPickEditBottomBarView.BottomBarMenuItem bottomBarMenuItem, MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        // The icon and label are fixed and do not depend on the entity.
        bottomBarMenuItem.menuView.bindContentAndIcon(R.drawable.media_sdk_ic_edit_effects, R.string.media_sdk_btn_name_effects);
    }
}
