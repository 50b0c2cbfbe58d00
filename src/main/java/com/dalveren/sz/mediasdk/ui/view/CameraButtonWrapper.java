/*
 * Connects a CameraButton to a CameraActionListener. The constructor registers the wrapper as the
 * button's action callback, and handleAction and handleActionDown turn numeric event codes into
 * button animations or listener calls. onProgress feeds recording progress into the button and
 * watches for two things: progress near the maximum, or progress reaching a pending future pause
 * point. On either, it asks the listener to pause, or it re-enters the event handlers as if the
 * user had pressed. The hit-pause-point flag is mirrored into the button and broadcast on the
 * default EventBus, and resetPausePoint clears it along with the button's pause-point fields.
 */
package com.dalveren.sz.mediasdk.ui.view;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZResetTimerPauseEvent;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZTimerHitStatusEvent;

public class CameraButtonWrapper implements CameraButton.ActionCallback {
    /**
     * Lower bound that progress must reach before onProgress treats near-maximum progress as full;
     * it starts at 0.
     */
    public int progressFloor;
    /**
     * Mode this wrapper was set to. onProgress compares it with the button's current mode to build
     * the mode-changed flag, and uses it to pick the automatic stop path: 3 goes through
     * handleAction, 2 through handleActionDown.
     */
    public int cameraMode;
    public CameraActionListener listener;
    /**
     * Changed only through setHitPausePoint; resetPausePoint acts only while it is true.
     */
    public boolean hitPausePoint = false;
    /**
     * Set when handleActionDown handles a press on a recording button, and cleared at the start of
     * every handleAction that has a listener.
     */
    public boolean actionPending = false;
    /** Whether a press may start a new segment. */
    public boolean canRecord = true;
    public CameraButton cameraButton;

    public interface CameraActionListener {
        /**
         * Every call site here passes notifyUi as true. The third flag is true from
         * handleActionDown code 0, and from onProgress when the button's mode differs from
         * cameraMode.
         */
        void onPauseRequested(boolean timedMode, boolean notifyUi, boolean modeChanged);

        void onProgressLimit(int progress);

        void onReset();

        void onStop();

        void onToggle(boolean enabled, boolean animate);

        boolean onCheckPoint(int progress);

        /** Whether a press may act in this button mode now. */
        boolean isModeEnabled(int mode);

        /** A long press starts recording: mode 0 single shot, 2 segment. */
        default void onStartRecord(int mode) {
            // Toggles with enabled false, and animates only when the mode is 2.
            onToggle(false, mode == 2);
        }

        /** A tap asks to record hands-free (segment mode when segment is true). */
        default void onRecordAction(boolean canRecord, boolean segment) {
            // Thanks to short-circuiting, onCheckPoint(0) is asked only when canRecord is true.
            if (canRecord && onCheckPoint(0)) {
                onToggle(true, segment);
            }
        }

        /** The recorded length already fills the maximum: the user is told the video is full. */
        default void onMaxProgressReached() {
            onReset();
        }
    }

    /**
     * Registers itself on the button right away, so the button must be non-null here even though
     * other methods null-check it.
     */
    public CameraButtonWrapper(CameraButton button) {
        this.cameraButton = button;
        button.setActionCallback(this);
    }

    public final void scheduleUpdate() {
        this.cameraButton.post(new CameraButtonUpdater(this));
    }

    /**
     * Posts an SSZTimerHitStatusEvent on every call, even when the value has not changed.
     */
    public final void setHitPausePoint(boolean hit) {
        this.hitPausePoint = hit;
        CameraButton button = this.cameraButton;
        if (button != null) {
            button.setHasHitFuturePausePoint(hit);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new SSZTimerHitStatusEvent(hit));
    }

    /**
     * Codes: -1 reports onProgressLimit(-1) and restarts the ring animation. 0 clears a hit pause
     * point and expands to state 1. 1 pauses while recording, otherwise expands. 2 expands without
     * touching the pause point. 3 stops while recording, otherwise resets and expands. Any other
     * code only clears actionPending. Nothing happens while listener is null.
     */
    public void handleAction(int event, int mode) {
        if (this.listener != null) {
            this.actionPending = false;
            if (event != -1) {
                if (event == 0) {
                    resetPausePoint();
                    this.cameraButton.setCameraState(1);
                    this.cameraButton.startExpand();
                } else if (event != 1) {
                    if (event == 2) {
                        this.cameraButton.setCameraState(1);
                        this.cameraButton.startExpand();
                    } else if (event == 3) {
                        if (this.cameraButton.isRecording()) {
                            this.listener.onStop();
                        } else {
                            resetPausePoint();
                            this.cameraButton.setCameraState(1);
                            this.cameraButton.startExpand();
                        }
                    }
                } else if (this.cameraButton.isRecording()) {
                    this.listener.onPauseRequested(false, true, false);
                } else {
                    this.cameraButton.setCameraState(1);
                    this.cameraButton.startExpand();
                }
            } else {
                this.listener.onProgressLimit(-1);
                // Stops running animations before starting ringAnimator, so it begins from a
                // settled button.
                this.cameraButton.cancelAnimations();
                this.cameraButton.ringAnimator.start();
            }
        }
    }

    /**
     * Acts only on a recording button. Code 0 requests a pause with the mode-changed flag set, and
     * code 2 stops. Both are skipped while the button is animating, but actionPending is still
     * set.
     */
    public void handleActionDown(int event, int mode) {
        CameraActionListener cameraActionListener = this.listener;
        if (cameraActionListener != null && this.cameraButton.isRecording()) {
            this.actionPending = true;
            if (event == 0) {
                if (!this.cameraButton.isAnimating()) {
                    this.listener.onPauseRequested(false, true, true);
                }
            } else if (event == 2 && !this.cameraButton.isAnimating()) {
                cameraActionListener.onStop();
            }
        }
    }

    /**
     * Example with maxProgress 15000 and progressFloor 0: progress 14950 gives 14950 + 100 >=
     * 15000, so the button snaps to 15000 and the listener is asked to pause. Progress 14800 falls
     * through to the pause-point check.
     */
    public void onProgress(int progress) {
        FeatureToggle2.log("CameraButtonWrapper", "Set  camerabtn progress: " + progress);
        if (progress >= this.progressFloor && progress + 100 >= this.cameraButton.getMaxProgress()) {
            this.cameraButton.setProgress(this.cameraButton.getMaxProgress());
            if (this.listener != null) {
                // Button modes 2 and 3 count as timed.
                boolean timedMode = this.cameraButton.getCameraMode() == 3 || this.cameraButton.getCameraMode() == 2;
                this.listener.onPauseRequested(timedMode, true, this.cameraButton.getCameraMode() != this.cameraMode);
            }
        } else {
            // Check whether progress has reached the adjusted future pause point
            CameraButton button = this.cameraButton;
            boolean hit = false;
            // -1 means no future pause point is set.
            if (button.getFuturePausePoint() != -1) {
                int pointType = button.futurePausePointType;
                // Types 1 and 2 hit once progress reaches the adjusted point; type 3 hits only
                // once progress passes it; any other type never hits. For an adjusted point of
                // 5000, progress 5000 hits for type 1 but not for type 3.
                if (pointType == 1 || pointType == 2) {
                    hit = progress >= button.adjustedFuturePausePoint;
                } else {
                    hit = pointType == 3 && progress > button.adjustedFuturePausePoint;
                }
            }
            if (hit) {
                FeatureToggle2.log("TimerPause", "isHitFuturePausePoint: progress = " + progress
                        + " currentProgress = " + button.currentProgress + " maxProgress = " + button.maxProgress
                        + " futurePausePoint = " + button.futurePausePoint + " adjustedFuturePausePoint = "
                        + button.adjustedFuturePausePoint + " futurePausePointType = " + button.futurePausePointType);
                setHitPausePoint(true);
                this.cameraButton.setProgress(progress);
                // Stops automatically only on an idle, recording button. Both routes end in
                // listener.onStop when a listener is set.
                if (!this.cameraButton.isAnimating() && this.cameraButton.isRecording()) {
                    if (this.cameraMode == 3) {
                        handleAction(3, 1);
                    } else if (this.cameraMode == 2) {
                        handleActionDown(2, 1);
                    }
                }
            } else {
                this.cameraButton.setProgress(progress);
            }
        }
        // Redraws on every path, whichever branch set the progress.
        this.cameraButton.invalidate();
    }

    public final void resetPausePoint() {
        // Acts only when a pause point exists and was marked hit, so repeated calls post no extra
        // events.
        if (this.cameraButton != null && this.cameraButton.getFuturePausePoint() != -1 && this.hitPausePoint) {
            setHitPausePoint(false);
            this.cameraButton.futurePausePoint = -1;
            this.cameraButton.adjustedFuturePausePoint = -1;
            this.cameraButton.futurePausePointType = 0;
            this.cameraButton.invalidate();
            org.greenrobot.eventbus.EventBus.getDefault().post(new SSZResetTimerPauseEvent());
        }
    }

}
