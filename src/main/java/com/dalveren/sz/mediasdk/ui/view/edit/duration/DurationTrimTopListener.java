/*
 * Handles the close and confirm buttons of the trim top view. Both act only when trimViewListener
 * is set. Each saves trim params on the view first. Each casts the listener to
 * StickerDurationListener to reach its activity, and reports page exit as "photo" or "video" based
 * on the picture type. close hands control to the activity's back handling. onConfirm removes the
 * preview scale from the changed stickers, reports durations, posts a StickerTrimEvent, finishes
 * the activity, reports edit status and posts a ResetEvent.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.mediasdk.event.ResetEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaStickerDurationActivity;
import com.dalveren.sz.mediasdk.ui.activity.StickerDurationListener;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DurationTrimTopListener implements MediaTrimTopView.TopViewCallback {

    public final SSZMediaStickerDurationView durationView;

    public DurationTrimTopListener(SSZMediaStickerDurationView view) {
        durationView = view;
    }

    @Override
    public void close() {
        if (durationView.trimViewListener != null) {
            FeatureToggle2.i("StickerDurationView", "click close btn");
            durationView.saveTrimParams();
            // trimViewListener must be a StickerDurationListener or this cast throws
            // ClassCastException.
            StickerDurationListener listener = (StickerDurationListener) durationView.trimViewListener;
            FeatureToggle2.i("SSZMediaStickerDurationActivity", "close page");
            listener.activity.handleBackPressed();
            MediaEditBottomBarEntity bottomBarEntity = listener.activity.bottomBarEntity;
            if (bottomBarEntity != null) {
                // getPictureType must be non-null; a type starting with "image" reports "photo",
                // any other reports "video".
                String mediaType = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
                SSZMediaStickerDurationActivity activity = listener.activity;
                activity.tracker.reportPageExit(activity.jobId, mediaType, activity.getReportSource());
            }
        }
    }

    @Override
    public void onConfirm() {
        if (durationView.trimViewListener != null) {
            FeatureToggle2.i("StickerDurationView", "click save btn");
            durationView.saveTrimParams();
            StickerDurationListener listener = (StickerDurationListener) durationView.trimViewListener;
            FeatureToggle2.i("SSZMediaStickerDurationActivity", "click save btn");
            // Changed stickers and scale are read through the activity's durationView.
            List<StickerVm> hasChangedStickers = listener.activity.durationView.getHasChangedStickers();
            float stickerScale = listener.activity.durationView.getStickerScale();
            // Undo the preview scaling before handing the stickers back
            if (hasChangedStickers != null && hasChangedStickers.size() > 0 && stickerScale > 0.0F) {
                for (StickerVm stickerVm : hasChangedStickers) {
                    FeatureToggle2.i("StickerDurationView", "onSaveClick change stickerVm=" + stickerVm + ", stickerScale" + stickerScale);
                    // Example: a scale of 1.08 after preview scaling 1.08 returns to 1.0. Only
                    // scale is divided here.
                    stickerVm.scale /= stickerScale;
                }
            }
            // The save report runs before the event is built, and the event is built before finish.
            listener.activity.reportStickerDurations();
            SSZMediaStickerDurationActivity activity = listener.activity;
            // hasChangedStickers is passed as is and may be null or empty.
            StickerTrimEvent event = new StickerTrimEvent(activity.videoPath, activity.stickerTrimParamList, hasChangedStickers);
            EventBus.getDefault().post(event);
            listener.activity.finish();
            MediaEditBottomBarEntity bottomBarEntity = listener.activity.bottomBarEntity;
            if (bottomBarEntity != null) {
                String mediaType = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
                SSZMediaStickerDurationActivity reportActivity = listener.activity;
                reportActivity.tracker.reportPageExit(reportActivity.jobId, mediaType, reportActivity.getReportSource());
            }
            listener.activity.reportEditStatus();
            // ResetEvent goes out last, after the activity has been told to finish and the reports
            // are sent.
            EventBus.getDefault().post(new ResetEvent());
        }
    }
}
