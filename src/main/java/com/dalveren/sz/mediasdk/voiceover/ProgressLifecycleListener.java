/*
 * Keeps the tool panel in step with playback progress and ends an ongoing recording when progress
 * meets an existing voiceover or the trim end, or when the lifecycle reaches ON_PAUSE. Video size
 * changes go to PlayerListenerHelper, and onPrepared calls its clearListener with this listener.
 */
package com.dalveren.sz.mediasdk.voiceover;

import androidx.lifecycle.Lifecycle;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.player.business.listeners.PlayerListener;
import com.dalveren.sz.player.business.listeners.PlayerListenerHelper;

public final class ProgressLifecycleListener implements PlayerListener {
    public final SSZMediaVoiceOverActivity activity;

    public ProgressLifecycleListener(SSZMediaVoiceOverActivity activity, MediaEditBottomBarEntity entity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(long progress, long duration) {
        SSZMediaVoiceoverData data = activity.findVoiceoverAt(progress);
        boolean isAtEnd = activity.isAtTrimEnd(progress);
        activity.getToolPanelView().onProgressUpdate(progress, data != null, isAtEnd);
        // The recording is saved up to the first progress at which findVoiceoverAt finds a clip or
        // isAtTrimEnd is true. For example, recording from 1000 with a clip found at 3000 saves at
        // the first progress update from which findVoiceoverAt returns that clip.
        if (activity.getMRecorder().isRecording() && (data != null || isAtEnd)) {
            FeatureToggle2.i("SSZMediaVoiceOverActivity", "onProgressUpdate stopRecording progress:" + activity.getMPlayer().getCurrentPosition());
            activity.addRecordedVoiceover(progress);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotation) {
        PlayerListenerHelper.notifyVideoSizeChanged(this, width, height, rotation);
    }

    @Override
    public void onLifecycleEvent(Lifecycle.Event event) {
        // Only ON_PAUSE is handled; an ongoing recording is then saved up to the player's current
        // position, and all other events are ignored.
        if (event == Lifecycle.Event.ON_PAUSE) {
            SSZMediaVoiceOverActivity realActivity = activity;
            if (realActivity.getMRecorder().isRecording()) {
                realActivity.addRecordedVoiceover(realActivity.getMPlayer().getCurrentPosition());
            }
        }
    }

    @Override
    public void onPrepared() {
        PlayerListenerHelper.clearListener(this);
    }
}
