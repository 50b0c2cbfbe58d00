package com.dalveren.sz.mediasdk.voiceover;

import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;

public final class MediaFrameViewListener implements SSZVoiceoverMediaFrameView.FrameViewListener {
    public final SSZMediaVoiceOverActivity activity;

    public MediaFrameViewListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeReset() {
        // The play state was stored at drag start. Playback resumes only if it was playing then
        // and the last seek was not at the end.
        if (activity.getToolPanelView().getPlayStateWhenDrag()) {
            long lastProgress = activity.lastSeekMillis;
            // A negative value means no position was reported during this drag.
            if (lastProgress >= 0L) {
                // If the seek landed at the end, playback rewinds to the trim start and stays
                // paused.
                if (MediaViewUtils.isPositionAtEnd(lastProgress, activity.getMPlayer2())) {
                    long actualSeekTime = activity.getMViewModel2().getStartTime();
                    activity.getMPlayer2().seekTo(actualSeekTime);
                    activity.getToolPanelView().updateProgress(actualSeekTime, activity.findVoiceoverAt(actualSeekTime) != null, false);
                    activity.getMPlayer2().pause();
                } else {
                    activity.getMPlayer2().resume();
                }
            } else {
                activity.getMPlayer2().pause();
            }
        } else {
            activity.getMPlayer2().pause();
        }
        // Reset so the next drag starts with no seek position.
        activity.lastSeekMillis = -1L;
    }

    @Override
    public void onProgressChanged(long progress, boolean positionJustChanged, boolean userSeeking) {
        // Stored so onRangeReset can tell where the drag stopped.
        activity.lastSeekMillis = progress;
        activity.getMPlayer2().seekTo(progress);
        activity.getToolPanelView().updateButtonState(activity.findVoiceoverAt(progress) != null, activity.isAtTrimEnd(progress));
    }

    @Override
    public void onSeekEnd() {
        activity.getToolPanelView().setPlayStateWhenDrag(!activity.getMPlayer2().isHandlePaused);
        activity.getMPlayer2().pauseForSeek();
        activity.voiceOverStats.seekDragged = true;
    }
}
