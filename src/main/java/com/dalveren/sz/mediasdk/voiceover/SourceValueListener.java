/*
 * Passes each value from the source controller's zoom callback straight to the tool panel as a
 * wave amplitude, with no scaling or filtering.
 */
package com.dalveren.sz.mediasdk.voiceover;

import com.dalveren.sz.mediacamera.contracts.source.SourceController;

public final class SourceValueListener implements SourceController.ZoomListener {
    public final SSZMediaVoiceOverActivity activity;

    public SourceValueListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onZoomChanged(float i) {
        activity.getToolPanelView().addWaveAmplitude(i);
    }
}
