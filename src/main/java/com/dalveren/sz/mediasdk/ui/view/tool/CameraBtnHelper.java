package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.ui.view.CameraButton;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;

/**
 * The camera tool around the record button: its recording state and progress (ms recorded), the
 * camera config that limits it, and switching it on or off.
 */
public class CameraBtnHelper extends BaseToolPresenter {
    public final SSZMediaToolPanel panel;
    public final CameraButtonWrapper buttonWrapper;
    /** The record button's ring, which shows the time recorded. */
    public final CameraButton progressView;
    public SSZMediaCameraConfig cameraConfig;

    public CameraBtnHelper(SSZMediaToolPanel panel) {
        this.panel = panel;
        this.buttonWrapper = new CameraButtonWrapper((CameraButton) panel.findViewById(R.id.camera_button));
        this.progressView = buttonWrapper.cameraButton;
    }

    /** Whether the time recorded (the ring's progress, ms) reaches the camera config's minimum. */
    public boolean isDurationValid() {
        return progressView.getCurrentProgress() >= cameraConfig.getMinDuration();
    }

    public boolean isRecording() {
        return buttonWrapper.cameraButton.isRecording();
    }

    /** Whether a (timed) recording is running on the button. */
    public boolean isOnCountDown() {
        return buttonWrapper.cameraButton.isRecording();
    }

    /** Stops the press in progress on the button; reset also brings the button back to idle. */
    public void interruptCameraPress(boolean reset) {
        CameraButton button = buttonWrapper.cameraButton;
        button.cancelAnimations();
        if (reset) {
            button.setCameraState(1);
            button.startExpand();
        }
    }

    public void setTakeEnable(boolean enabled) {
        buttonWrapper.cameraButton.setEnabled(enabled);
    }

    /** Shows durationMs recorded on the button's ring. */
    public void updateDuration(int durationMs) {
        buttonWrapper.cameraButton.setProgress(durationMs);
    }

    /**
     * The button's actions at durationMs recorded: a full recording or a reached pause point stops
     * it (CameraButtonWrapper.onProgress).
     */
    public void updateActionButtons(int durationMs) {
        buttonWrapper.onProgress(durationMs);
    }
}
