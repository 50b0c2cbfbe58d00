/*
 * Drives the player while the frame view is dragged. onSeekEnd, sent at drag start, saves whether
 * playback was running and pauses. Each onProgressChanged seeks and stores the time in the
 * activity's currentSeekTime. onRangeReset, sent at drag end, chooses between resume, rewind and
 * pause from that saved state and stored time.
 */
package com.dalveren.sz.mediasdk.voiceover;

import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;

public final class MediaFrameViewListener implements SSZVoiceoverMediaFrameView.FrameViewListener {
    public final SSZMediaVoiceOverActivity activity;

    public MediaFrameViewListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeReset() {
        // Playback resumes only if it was running when the drag began and a seek time was stored;
        // if that time is at the end, the player instead rewinds to the left trim time, updates
        // the panel and stays paused.
        if (activity.getToolPanelView().getPlayStateWhenDrag()) {
            long lastProgress = activity.currentSeekTime;
            if (lastProgress >= 0L) {
                if (MediaViewUtils.isPositionAtEnd(lastProgress, activity.getMPlayer())) {
                    long actualSeekTime = activity.getMViewModel().getLeftTime();
                    activity.getMPlayer().seekTo(actualSeekTime);
                    activity.getToolPanelView().onProgressUpdate(actualSeekTime, activity.findVoiceoverAt(actualSeekTime) != null, false);
                    activity.getMPlayer().pause();
                } else {
                    activity.getMPlayer().resumePlayback();
                }
            } else {
                activity.getMPlayer().pause();
            }
        } else {
            activity.getMPlayer().pause();
        }
        // Reset to -1 so the next drag begins with no stored seek time, which sends it to the
        // pause branch unless a new seek happens.
        activity.currentSeekTime = -1L;
    }

    @Override
    public void onProgressChanged(long progress, boolean positionJustChanged, boolean userSeeking) {
        activity.currentSeekTime = progress;
        activity.getMPlayer().seekTo(progress);
        activity.getToolPanelView().updateRecordButton(activity.findVoiceoverAt(progress) != null, activity.isAtTrimEnd(progress));
    }

    @Override
    public void onSeekEnd() {
        // Read before pausePlayback, so the saved flag reflects the state from before the drag.
        activity.getToolPanelView().setPlayStateWhenDrag(!activity.getMPlayer().paused);
        activity.getMPlayer().pausePlayback();
        activity.voiceOverStats.movedSlider = true;
    }
}
