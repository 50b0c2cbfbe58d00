/*
 * Handles the close and confirm buttons of the trim screen's top bar, reaching the
 * SSZMediaTrimmerActivity behind the view's trim listener. close() leaves the page in a way that
 * depends on activity.fromSource and sends the matching tracking events. onConfirm() packs the
 * chosen trim into an SSZTrimmerEntity, hands it to TrimmerManager, updates the edit bottom bar
 * entity when there is one, and reports tracking. Both do nothing when trimView.trimListener is
 * null.
 */
package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.ResetEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.ui.activity.TrimmerViewListener;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.util.track.VideoTrimSuccessTrack;

import org.greenrobot.eventbus.EventBus;

public class TrimTopViewListener implements MediaTrimTopView.TopViewCallback {

    public final SSZMediaTrimView trimView;

    public TrimTopViewListener(SSZMediaTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public void close() {
        SSZMediaTrimView.TrimListener listener = trimView.trimListener;
        if (listener != null) {
            // The listener must be a TrimmerViewListener, since the cast is the only way to the
            // hosting activity; any other listener type throws ClassCastException here.
            SSZMediaTrimmerActivity activity = ((TrimmerViewListener) listener).activity;
            String tag = SSZMediaTrimmerActivity.TAG;
            FeatureToggle2.log(tag, "closePage fromSource = " + activity.fromSource);
            int fromSource = activity.fromSource;
            // For source 0, the close click is reported, the page closes through closePage(true),
            // and then the exit is tracked with chosen duration and edit position.
            if (fromSource == 0) {
                activity.trackReporter.reportTrimCloseClick(activity.jobId, activity.getEditPosition());
                activity.closePage(true);
                activity.trackReporter.trackTrimExit(activity.jobId, activity.getChooseDuration(), activity.getEditPosition());
            } else if (fromSource == 2) {
                Object extra = activity.sourceEntity;
                if (extra != null && extra instanceof MediaEditBottomBarEntity) {
                    activity.trackReporter.trackEditTrimClose(activity.jobId, activity.preActivity,
                            ((MediaEditBottomBarEntity) extra).getPosition());
                    activity.trackReporter.trackEditTrimExit(activity.jobId, activity.getChooseDuration(),
                            ((MediaEditBottomBarEntity) activity.sourceEntity).getPosition());
                }
                activity.closePage(true);
            } else {
                // Any other source is reported as an abandoned trim. The activity then finishes
                // and releases its player and resources before the library close is tracked.
                MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
                reporter.reportVideoTrimAbandon(MediaViewUtils.getBusinessId(activity.jobId), "trimmer_edit_page",
                        TrackUtils.getPrePageTagWithPreActivity(activity.jobId, activity.preActivity), activity.jobId,
                        activity.getChooseDuration(),
                        activity.fromSource == 2 ? activity.getEditPosition() - 1 : activity.getEditPosition(),
                        activity.fromSource);
                activity.finish();
                activity.releasePlayer();
                activity.releaseResource(false);
                activity.trackReporter.trackLibraryTrimClose(activity.jobId, activity.getEditPosition());
            }
        }
    }

    /**
     * Builds an SSZTrimmerEntity from the current trim params and passes it to
     * TrimmerManager. It then sends tracking events and always posts a ResetEvent at the
     * end.
     */
    @Override
    public void onConfirm() {
        // Without a listener nothing is saved, tracked or posted; as in close(), the cast reaches
        // the activity.
        SSZMediaTrimView.TrimListener listener = trimView.trimListener;
        if (listener != null) {
            SSZMediaTrimmerActivity activity = ((TrimmerViewListener) listener).activity;
            MediaEditBottomBarEntity bottomBarEntity = activity.bottomBarEntity;
            boolean prevHasTrimmed;
            // True when the bottom bar already carries a trimmer entity marked as trimmed. It is
            // OR-ed with this session's result so that confirming without changes keeps an earlier
            // trim flag.
            if (bottomBarEntity != null && bottomBarEntity.getTrimmerEntity() != null
                    && activity.bottomBarEntity.getTrimmerEntity().isHasTrimmered()) {
                prevHasTrimmed = true;
            } else {
                prevHasTrimmed = false;
            }
            String tag = SSZMediaTrimmerActivity.TAG;
            FeatureToggle2.log(tag, " onSaveClick: prevHasTrimed = " + prevHasTrimmed);
            String fromPage = TrackUtils.getPrePageTagWithPreActivity(activity.jobId, activity.preActivity);
            TrimVideoParams trimVideoEditParam = activity.trimView.getTrimVideoEditParam();
            // checkHasTrim decides from reportAdjustedTrimmer and the current params whether this
            // session changed the trim. The result sets the entity flag and gates the trimmer-info
            // reports below.
            boolean hasTrimmed = SSZMediaTrimmerActivity.checkHasTrim(activity, activity.reportAdjustedTrimmer, trimVideoEditParam);
            SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
            trimmerEntity.setHasTrimmered(hasTrimmed || prevHasTrimmed);
            trimmerEntity.setLibraryTrimmered(true);
            trimmerEntity.setTrimVideoParams(trimVideoEditParam);
            trimmerEntity.setFromSource(activity.fromSource);
            MediaEditBottomBarEntity coverEntity = activity.bottomBarEntity;
            // The snapshot path starts as the bottom bar cover, or an empty string without a
            // bottom bar. The trim view's snapshot replaces it whenever that one is non-empty.
            trimmerEntity.setSnapshotPath(coverEntity != null ? coverEntity.getCoverPath() : "");
            String snapshotPath = activity.trimView.getSnapshotPath();
            if (!FeatureToggle2.isEmpty(snapshotPath)) {
                trimmerEntity.setSnapshotPath(snapshotPath);
            }
            if (trimVideoEditParam != null) {
                FeatureToggle2.i(tag, "SSZMediaTrimmerActivity onSaveClick editParam " + trimVideoEditParam.toString());
            }
            // Source 2 only hands the result to TrimmerManager and tracks the edit confirm; the
            // player and resources are not released on this path.
            if (activity.fromSource == 2) {
                TrimmerManager.getInstance().onTrimResult(activity.fromSource, activity, trimmerEntity, activity.sourceEntity);
                Object extra = activity.sourceEntity;
                if (extra instanceof MediaEditBottomBarEntity) {
                    activity.trackReporter.trackEditTrimConfirm(activity.jobId, activity.preActivity,
                            ((MediaEditBottomBarEntity) extra).getPosition());
                }
            } else {
                // Other sources attach the audio params. When the trimmer was adjusted,
                // checkHasTrim also decides whether the audio selection start must be reset.
                if (activity.trimAudioParams != null) {
                    boolean adjusted = activity.reportAdjustedTrimmer;
                    if (adjusted) {
                        boolean needReset = SSZMediaTrimmerActivity.checkHasTrim(activity, adjusted, trimVideoEditParam);
                        activity.trimAudioParams.setNeedRestSelectionStartTime(needReset);
                    }
                    trimmerEntity.setTrimAudioParams(activity.trimAudioParams);
                }
                // The player and resources are released only after TrimmerManager has received the
                // result.
                TrimmerManager.getInstance().onTrimResult(activity.fromSource, activity, trimmerEntity, activity.sourceEntity);
                activity.releasePlayer();
                activity.releaseResource(false);
                if (activity.fromSource == 0) {
                    activity.trackReporter.trackTrimConfirm(activity.jobId, activity.getEditPosition());
                } else {
                    activity.trackReporter.trackLibraryTrimConfirm(activity.jobId, activity.getEditPosition());
                }
                // Source 1 also reports the next click with the trimmed length, end minus start;
                // 2000 to 9000 gives 7000.
                if (activity.fromSource == 1) {
                    MediaTrackReporter.InstanceHolder.INSTANCE.reportTrimmerEditNextClick(MediaViewUtils.getBusinessId(activity.jobId),
                            "trimmer_edit_page", TrackUtils.getPrePageTagWithPreActivity(activity.jobId, activity.preActivity), activity.jobId,
                            (int) (trimmerEntity.getVideoEndTime() - trimmerEntity.getVideoStartTime()), -1);
                }
            }
            // With a bottom bar, the new entity replaces its trimmer entity, and the reports below
            // read start and end times back from it. The music-change track gets the position plus
            // one.
            MediaEditBottomBarEntity editEntity = activity.bottomBarEntity;
            if (editEntity != null) {
                editEntity.setTrimmerEntity(trimmerEntity);
                MediaEditBottomBarEntity entity = activity.bottomBarEntity;
                MediaViewUtils.trackMusicChanged(activity.trackReporter, activity.jobId, entity, "video_trim_confirm",
                        entity.getPosition() + 1);
                MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
                String bizId = MediaViewUtils.getBusinessId(activity.jobId);
                String startTime = String.valueOf(activity.bottomBarEntity.getTrimmerEntity().getVideoStartTime());
                String endTime = String.valueOf(activity.bottomBarEntity.getTrimmerEntity().getVideoEndTime());
                VideoTrimSuccessTrack track = new VideoTrimSuccessTrack(reporter, bizId, "trimmer_edit_page", fromPage,
                        activity.jobId, startTime, endTime);
                SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                // The success track is sent only when the reporter's track type supports V2.
                if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                    track.invoke();
                }
                // Trim info is reported only when this session changed the trim, using the times
                // now stored on the bottom bar.
                if (hasTrimmed) {
                    reporter.reportTrimmerInfo(MediaViewUtils.getBusinessId(activity.jobId), "trimmer_edit_page", fromPage,
                            activity.jobId, (int) activity.bottomBarEntity.getTrimmerEntity().getVideoStartTime(),
                            (int) activity.bottomBarEntity.getTrimmerEntity().getVideoEndTime(), "edit");
                }
            } else if (hasTrimmed && trimVideoEditParam != null) {
                String page = activity.fromSource == 1 ? "video_library_page" : fromPage;
                MediaTrackReporter.InstanceHolder.INSTANCE.reportTrimmerInfo(MediaViewUtils.getBusinessId(activity.jobId),
                        "trimmer_edit_page", page, activity.jobId, (int) trimVideoEditParam.getChooseLeftTime(),
                        (int) trimVideoEditParam.getChooseRightTime(), "edit");
            }
            EventBus.getDefault().post(new ResetEvent());
            FeatureToggle2.i(tag, "onSaveClick " + trimmerEntity.toString());
        }
    }
}
