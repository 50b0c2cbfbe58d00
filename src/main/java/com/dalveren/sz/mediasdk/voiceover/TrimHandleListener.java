/*
 * Links the trim component to playback: a seek pauses the player and moves the tool panel, and
 * interruptProgressUpdate tells the component when progress updates should be held back.
 */
package com.dalveren.sz.mediasdk.voiceover;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.trim.view.TrimParamsComponent;

public final class TrimHandleListener implements TrimParamsComponent.ProgressCallback {
    public final SSZMediaVoiceOverActivity activity;

    public TrimHandleListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressSeek(long progress) {
        activity.getMPlayer().pause();
        // The at-end flag is always false here, even when progress sits at the trim end.
        activity.getToolPanelView().onProgressUpdate(progress, activity.findVoiceoverAt(progress) != null, false);
    }

    @Override
    public boolean interruptProgressUpdate() {
        FeatureToggle2.i("SSZMediaVoiceOverActivity", "interruptProgressUpdate isDragging:" + activity.getToolPanelView().isDragging()
                + ',' + " isHandlePaused:" + activity.getMPlayer().paused + ',' + " isRecording:" + activity.getMRecorder().isRecording());
        // True if any one holds: the panel is being dragged, the player is paused or a recording
        // is running. A paused player that is not being dragged still returns true.
        return activity.getToolPanelView().isDragging() || activity.getMPlayer().paused || activity.getMRecorder().isRecording();
    }
}
