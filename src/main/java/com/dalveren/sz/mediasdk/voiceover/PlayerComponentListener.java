/*
 * Handles the play button: handleClick may consume a tap when paused at the trim end, and
 * onClickAt updates recording, usage stats and the tool panel.
 */
package com.dalveren.sz.mediasdk.voiceover;

import com.dalveren.sz.player.component.PlayButtonView;

public final class PlayerComponentListener implements PlayButtonView.ControlEventListener {
    public final SSZMediaVoiceOverActivity activity;

    public PlayerComponentListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean handleClick() {
        // Paused at the trim end, the player resumes and seeks back to the left trim time, and
        // true is returned; every other case returns false.
        if (activity.getMPlayer().paused) {
            long position = activity.getMPlayer().getCurrentPosition();
            if (activity.isAtTrimEnd(position)) {
                activity.getMPlayer().resumePlayback();
                activity.getMPlayer().seekTo(activity.getMViewModel().getLeftTime());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClickAt(PlayButtonView playButtonView, long time) {
        // While paused, an active recording is saved up to the clicked time, otherwise the idle
        // panel is shown; either way playedVideo is set, and a tap while playing sets stoppedVideo
        // instead.
        if (activity.getMPlayer().paused) {
            if (activity.getMRecorder().isRecording()) {
                activity.addRecordedVoiceover(time);
            } else {
                activity.getToolPanelView().showIdleState(activity.buildToolPanelState());
            }
            activity.voiceOverStats.playedVideo = true;
        } else {
            activity.voiceOverStats.stoppedVideo = true;

        }
        // The panel is always refreshed from the player's current position, whichever branch ran.
        long progress = activity.getMPlayer().getCurrentPosition();
        activity.getToolPanelView().onProgressUpdate(progress, activity.findVoiceoverAt(progress) != null, activity.isAtTrimEnd(progress));
    }
}
