/*
 * Callable that reports one video edit page event: it reads usage counts from the bottom bar
 * entity and job details from the edit view's media params, packs them into a
 * CreationBasicInfoTask and runs that task only when the shared reporter's track type supports V2.
 * It returns null, so callers get no result from it.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.track.CreationBasicInfoTask;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import java.util.concurrent.Callable;

public class EditPageTrackTask implements Callable<Object> {
    public final MediaPickEditViewManager manager;
    public final MediaEditBottomBarEntity bottomBarEntity;

    public EditPageTrackTask(MediaPickEditViewManager manager, MediaEditBottomBarEntity bottomBarEntity) {
        this.manager = manager;
        this.bottomBarEntity = bottomBarEntity;
    }

    @Override
    public Object call() throws Exception {
        FeatureToggle2.logWarn("MediaPickEditViewManager", "onNextClick: after SSZTrackWrapper, currentEntity != null");
        EditMediaParams mediaParams = manager.mediaEditView.getEditMediaParams();
        int stickerState = bottomBarEntity.getUseStickerState();
        int textState = bottomBarEntity.getUseTextState();
        FeatureToggle2.logInfo("MediaPickEditViewManager", " use state = " + textState + " " + stickerState);
        // Singleton reporter; its trackType decides below whether anything is sent.
        MediaTrackReporter MediaTrackReporter_init = MediaTrackReporter.InstanceHolder.INSTANCE;
        String bizId = MediaViewUtils.getBusinessId(mediaParams.getJobId());
        String preRoute = TrackUtils.getPrePageTagWithPreActivity(mediaParams.getJobId(), mediaParams.getRouteSubPageName());
        String jobId = mediaParams.getJobId();
        String templateId = mediaParams.getTemplateId();
        String musicId = bottomBarEntity.getMusicId();
        // The voice effect type is sent as its decimal string, so type 3 becomes "3".
        String audioEffectId = String.valueOf(bottomBarEntity.getVoiceEffectType());
        int segmentCount = bottomBarEntity.getCameraSegCount();
        int beautyCount = bottomBarEntity.getUseBeautyState();
        int timerCount = bottomBarEntity.getUseTimerState();
        int trimmerCount = bottomBarEntity.getUseTrimmerState();
        int effectMagicCount = bottomBarEntity.getUseEditMagicState();
        int volumeMagicCount = bottomBarEntity.getUseCameraMagicState();
        int speedRate = bottomBarEntity.getUseSpeedState();
        // Only the exact source "media_create" counts as camera; every other value, including a
        // differently cased one, reports album, and a null source throws here.
        String from = mediaParams.getFromSource().equals("media_create") ? "camera" : "album";
        // Arguments are positional and many are ints, so a swap (text state comes before sticker
        // state) still compiles but mislabels the report.
        CreationBasicInfoTask creationBasicInfoTask = new CreationBasicInfoTask(
                MediaTrackReporter_init
                , bizId
                , "video_edit_page"
                , preRoute
                , jobId
                , templateId
                , musicId
                , audioEffectId
                , segmentCount
                , beautyCount
                , timerCount
                , trimmerCount
                , effectMagicCount
                , volumeMagicCount
                , textState
                , stickerState
                , speedRate
                , from);

        SSZTrackTypeUtils.isSupportV1(MediaTrackReporter_init.trackType);

        // Without V2 support the task is built but never invoked, so no event leaves this method.
        if (SSZTrackTypeUtils.isSupportV2(MediaTrackReporter_init.trackType)) {
            creationBasicInfoTask.invoke();
        }

        return null;
    }
}
