/*
 * Bridges camera-page events from SSZMediaActivity to the edit flow and to the on-screen toast.
 * When a recording finishes, onRecordVideo builds an EditMediaParams from several sources and then
 * launches SSZMediaEditActivity. Those sources are the activity's global config, the recorded file
 * and a copy of the current music. When the camera tab is present they also include a snapshot of
 * the take fragment's tools: magic effects, beauty, speed, music and renderer state. showToast
 * drives the activity's SSZMediaToastView directly and marks its own toasts with toastType 1, so
 * that only those are hidden again. Every read goes through fields of the activity it was built
 * with.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.common.util.ArrayUtils;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.beauty.BeautyPanelController;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.data.BeautyInfo;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.fragment.CameraTabFragment;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TrackDataBySegment;
import com.dalveren.sz.mediasdk.ui.inter.MagicTriggerCallback;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;
import com.dalveren.sz.mediasdk.widget.toast.SSZMediaToastView;
import com.dalveren.sz.mediasdk.widget.toast.ToastAnimatorListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediacamera.apis.MediaCameraApi;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediacamera.video.renders.CompositeRenderer;
import com.dalveren.sz.mediacamera.video.renders.EffectRenderer;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class CameraRecordListener implements MagicTriggerCallback {

    /**
     * Activity whose config, music, fragments and toast view every callback reads; it is set once
     * at construction.
     */
    public final SSZMediaActivity activity;

    public CameraRecordListener(SSZMediaActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRecordVideo(String videoFilePath, boolean shouldDelete, SSZCameraFuncInfoEntity tabInfo) {
        // A null or empty path means there is no recording to edit, so no edit page is opened.
        if (videoFilePath == null || videoFilePath.isEmpty()) {
            return;
        } else {

            final EditMediaParams params = new EditMediaParams();
            params.setJobId(activity.globalConfig.getJobId());


            // Both limits come from the camera config; maxDuration is reused below to decide
            // whether the clip needs trim settings.
            final int maxDuration = activity.globalConfig.getCameraConfig().getMaxDuration();
            int minDuration = activity.globalConfig.getCameraConfig().getMinDuration();
            params.setMinDuration(minDuration);
            params.setMaxDuration(maxDuration);
            params.setMediaData(activity, videoFilePath, "video", tabInfo);
            params.setShouldDeleteFile(shouldDelete);

            // The music is copied only when its file still exists on disk. A failed clone leaves
            // musicInfo null, which means no audio trim parameters and no music are passed on.
            MusicInfo musicInfo = null;
            try {
                if (activity.musicInfo != null &&
                        !TextUtils.isEmpty(activity.musicInfo.musicPath) && new File(activity.musicInfo.musicPath).exists()) {
                    musicInfo = (MusicInfo) activity.musicInfo.clone();
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // The real length of the file is compared with the limit. For example, with
            // maxDuration 60 and a 75 clip, the right range, chosen right time and trim maximum
            // are all set to 60. A clip of 60 or less gets no TrimVideoParams.
            int videoDuration = MediaSdkUtils.getVideoDuration(videoFilePath);
            SSZTrimmerEntity sszTrimmerEntity = new SSZTrimmerEntity();

            if (videoDuration > maxDuration) {
                TrimVideoParams trimVideoParams = new TrimVideoParams();
                trimVideoParams.setChooseRightTime(maxDuration);
                trimVideoParams.setRightRange(maxDuration);
                trimVideoParams.setTrimMaxTime(maxDuration);
                trimVideoParams.setVideoPath(videoFilePath);
                sszTrimmerEntity.setTrimVideoParams(trimVideoParams);
                FeatureToggle2.i("SSZMediaActivity", "onRecordVideo duration = " + videoDuration + " , maxDuration = " + maxDuration);
            }

            // Audio trim settings travel in the same trimmer entity as the video trim, so both
            // reach the editor together.
            if (musicInfo != null) {
                sszTrimmerEntity.setTrimAudioParams(musicInfo.trimAudioParams);
            }
            // Depending on the two checks above, the entity may carry video trim, audio trim, both
            // or neither.
            params.setMusicInfo(musicInfo, true, sszTrimmerEntity);
            params.setJobId(activity.globalConfig.getJobId());
            // Tool usage is gathered only when the camera tab host exists. Without it the edit
            // page gets no tool usage, and magic looping is left untouched.
            CameraTabFragment cameraTabFragment = activity.takeFragmentHost;

            if (cameraTabFragment != null) {
                final SSZMediaToolUsage sszMediaToolUsage = new SSZMediaToolUsage();
                SSZMediaPageToolUsage sszMediaPageToolUsage = null;
                SSZMediaTakeFragment takeFragment = cameraTabFragment.takeFragment;

                // Without a take fragment, the camera entry of the tool usage stays null.
                if (takeFragment != null) {
                    sszMediaPageToolUsage = new SSZMediaPageToolUsage();
                    sszMediaPageToolUsage.setMediaType(2);
                    // Magic ids are optional; when none are reported, the magic list is not set.
                    String[] magicIds = takeFragment.cameraDataManager.getMagicIdsUsed();

                    if (magicIds != null) {
                        sszMediaPageToolUsage.setMagic(Arrays.asList(magicIds));
                    }
                    sszMediaPageToolUsage.setUsedMagicModels(takeFragment.cameraDataManager.getUsedMagicModels());

                    // Each beauty type and its item intensities are written out through
                    // FeatureToggle2.i before the list is stored.
                    List<BeautyInfo> beautyInfo = takeFragment.cameraDataManager.getBeautySettingUsed();
                    for (BeautyInfo info : beautyInfo) {
                        FeatureToggle2.i("VIVIEN", "set Beauty:" + info.beautyType);
                        for (SSZMEBeautyInfoItem item : info.beautyPct) {
                            FeatureToggle2.i("VIVIEN", "name:" + item.name + " ,value:" + item.intensity);
                        }
                    }

                    sszMediaPageToolUsage.setBeautyV2Infos(beautyInfo);
                    sszMediaPageToolUsage.setLastUsedMagicModel(takeFragment.cameraDataManager.getLastUsedMagicModel());
                    // Music priority stays 0 unless a track is actually selected, in which case
                    // the provider's source type is used.
                    int musicPriority = 0;

                    if (takeFragment.musicInfoProvider != null &&
                            takeFragment.musicInfoProvider.mSelectedMusicInfo != null) {
                        musicPriority = takeFragment.musicInfoProvider.mSourceType;
                    }

                    sszMediaPageToolUsage.setMusicPriority(musicPriority);
                    // The last used music is read from the provider even when it is null, so a
                    // cleared selection is recorded as null.
                    MusicInfo lastMusicInfo = null;

                    if (takeFragment.musicInfoProvider != null) {
                        lastMusicInfo = takeFragment.musicInfoProvider.mSelectedMusicInfo;
                    }

                    sszMediaPageToolUsage.setLastUsedMusicInfo(lastMusicInfo);
                    sszMediaPageToolUsage.setSpeedInfo(takeFragment.cameraDataManager.getSpeedUse());
                    // Beauty intensities are unboxed into an int array and stored on the segment
                    // track data, together with whether the new beauty panel is in use.
                    int[] beautyIntensities = ArrayUtils.toPrimitiveArray(Arrays.asList(takeFragment.getBeautyIntensities()));
                    takeFragment.segmentTrackData.setBeautifyList(beautyIntensities);
                    takeFragment.segmentTrackData.setCanUseMmsBeauty(takeFragment.toolPanel.getBeautyPanelHelper().useNewPanel);
                    TrackDataBySegment segment = takeFragment.segmentTrackData;
                    BeautyPanelController beautyPanelHelper = takeFragment.toolPanel.getBeautyPanelHelper();
                    // realCloseBeauty stays 0 unless both the tool wrapper and the beauty panel
                    // exist. In that case the panel's selected position is read, passing whether
                    // an icon item exists at (2, 2).
                    int realCloseBeauty = 0;

                    if ((beautyPanelHelper.toolWrapper != null)
                        && (beautyPanelHelper.beautyPanel != null)) {
                        realCloseBeauty = beautyPanelHelper.beautyPanel.getSelectedPosition(beautyPanelHelper.toolWrapper.getIconItem(2, 2) != null);
                    }
                    segment.setRealCloseBeauty(realCloseBeauty);
                    // Beautify state is false when the camera controller, engine, video source or
                    // composite renderer is missing, or when the chain holds no EffectRenderer.
                    CameraController cameraController = takeFragment.cameraController;
                    if (cameraController == null) {
                        segment.setBeautifyState(false);
                    } else {
                        MediaCameraApi cameraEngine = cameraController.cameraEngine;
                        boolean beautifyState = false;
                        // the state of the first effect renderer in the render chain decides
                        if (cameraEngine != null && cameraEngine.videoSource != null) {
                            CompositeRenderer compositeRenderer = cameraEngine.videoSource.compositeRenderer;
                            if (compositeRenderer != null && compositeRenderer.renderers != null) {
                                for (Renderer renderer : compositeRenderer.renderers) {
                                    if (renderer instanceof EffectRenderer) {
                                        beautifyState = ((EffectRenderer) renderer).sdkReady;
                                        break;
                                    }
                                }
                            }
                        }
                        segment.setBeautifyState(beautifyState);
                    }
                    // Segment track data is attached once its beauty and renderer fields have been
                    // set above.
                    sszMediaPageToolUsage.setTrackDataBySegment(takeFragment.segmentTrackData);
                    // Magic effect info is looked up for the tool panel's current camera type, or
                    // is null when there is no tool panel.
                    sszMediaPageToolUsage.setMagicInfo(takeFragment.toolPanel != null ? takeFragment.toolPanel.getMagicEffectEntity(takeFragment.toolPanel.getCameraType()) : null);
                }
                sszMediaToolUsage.setCamera(sszMediaPageToolUsage);
                params.setMediaToolUsage(sszMediaToolUsage);
                // Video mode defaults to 0 when the camera config is missing, and mode 0 turns
                // magic looping on for the take fragment before the edit page is launched.
                SSZMediaCameraConfig sszMediaCameraConfig = activity.globalConfig.getCameraConfig();
                int mode = 0;
                if (sszMediaCameraConfig != null) {
                    mode = sszMediaCameraConfig.getVideoMode();
                }

                if (mode == 0) {
                    if (takeFragment != null) {
                        takeFragment.setMagicLoop(true);
                    }
                }
            }
            // These fields are set on every recording, even without a camera tab, and the job id
            // is taken from the global config once more just before launch.
            params.setFromSource("media_create");
            params.setProcessType(activity.globalConfig.getExportConfig().getProcessType());
            params.setJobId(activity.globalConfig.getJobId());
            params.setRouteSubPageName("SSZMediaTakeFragment");
            // The edit page receives the params, the same global config and the sub-page name used
            // for routing.
            SSZMediaEditActivity.launch(activity, params,
                    activity.globalConfig, "SSZMediaTakeFragment");
        }
    }


    @Override
    public void showToast(boolean isShow, String value) {
        // Hiding only acts on toasts this listener started (toastType 1). It cancels the running
        // animation, removes the pending hide runnable and hides the view, leaving other toast
        // types as they are.
        if (!isShow) {
            SSZMediaToastView toastView = activity.toastView;
            if (toastView.toastType == 1) {
                ObjectAnimator animator = toastView.animator;
                if (animator != null) {
                    animator.cancel();
                }
                toastView.removeCallbacks(toastView.hideRunnable);
                toastView.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(value)) {
            // Reached only for a non-empty message; an empty one shows nothing and leaves any
            // current toast as it is.
            SSZMediaToastView toastView = activity.toastView;
            // A pending hide from an earlier toast is removed first so it cannot hide this new
            // one.
            toastView.removeCallbacks(toastView.hideRunnable);
            toastView.toastType = 1;
            toastView.ivIcon.setVisibility(View.GONE);
            toastView.tvMessage.setText(value);
            toastView.setVisibility(View.VISIBLE);
            // Any earlier animation is cancelled before a new one is assigned, so two animators
            // never drive bgView at once.
            ObjectAnimator animator = toastView.animator;
            if (animator != null) {
                animator.cancel();
            }
            toastView.bgView.setBackground(null);
            toastView.bgView.setAlpha(0.2F);
            toastView.bgView.setVisibility(View.GONE);
            // The alpha keyframes fade in from 0.2, hold at 1.0 and fade back to 0.2.
            toastView.animator = ObjectAnimator.ofFloat(toastView.bgView, "alpha", 0.2F, 1.0F, 1.0F, 1.0F, 0.2F);
            // Each run lasts (int)(5000 / 3.0) = 1666 ms, and a repeat count of 2 gives three
            // runs, about 5 seconds in total. ToastAnimatorListener receives the animator's
            // lifecycle events.
            toastView.animator.setDuration((int) (5000L / 3.0F));
            toastView.animator.setRepeatCount(2);
            toastView.animator.addListener(new ToastAnimatorListener(toastView));
            toastView.animator.start();
        }
    }
}
