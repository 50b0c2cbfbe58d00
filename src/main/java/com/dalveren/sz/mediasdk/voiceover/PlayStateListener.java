/*
 * Reacts to player state changes for the voiceover screen, handling only state 5. When not
 * recording, it pauses, seeks back to the left trim time and refreshes the tool panel there. When
 * recording, it saves the current voiceover ending at the right trim time. Net status and play
 * events are handed on to ListenerNotifier.
 */
package com.dalveren.sz.mediasdk.voiceover;

import android.os.Bundle;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.sszplayer.listeners.ExtendedPlayEventListener;
import com.dalveren.sz.sszplayer.listeners.ListenerNotifier;

public final class PlayStateListener implements ExtendedPlayEventListener {
    public final SSZMediaVoiceOverActivity activity;

    public PlayStateListener(SSZMediaVoiceOverActivity activity, MediaEditBottomBarEntity entity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        // 5: playback completed
        if (state == 5) {
            FeatureToggle2.i("SSZMediaVoiceOverActivity", "onPlayStateChange  onCompleted, isRecording:" + activity.getMRecorder().isRecording());
            if (!activity.getMRecorder().isRecording()) {
                activity.getMPlayer().pause();
                long start = activity.getMViewModel().getLeftTime();
                activity.getMPlayer().seekTo(start);
                activity.getToolPanelView().onProgressUpdate(start, activity.findVoiceoverAt(start) != null, false);
            } else {
                activity.addRecordedVoiceover(activity.getMViewModel().getRightTime());
                // Both the voiceover-present and at-end flags are true, since the saved recording
                // now ends exactly at the right trim time.
                activity.getToolPanelView().onProgressUpdate(activity.getMViewModel().getRightTime(), true, true);
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        ListenerNotifier.dispatchNetStatus(this, bundle);
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        ListenerNotifier.dispatchPlayEvent(this, i, bundle);
    }
}
