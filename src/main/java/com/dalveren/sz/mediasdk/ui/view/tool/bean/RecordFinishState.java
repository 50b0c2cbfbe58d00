package com.dalveren.sz.mediasdk.ui.view.tool.bean;

/**
 * How a recording ended, handed to every tool view when the take page leaves the recording state:
 * aborted, stopped by the timer-to-pause point, or ended by releasing a long press.
 */
public class RecordFinishState {
    public final boolean abort;
    public final boolean isTimerToPause;
    public final boolean isLongPress;

    public RecordFinishState(boolean abort, boolean isTimerToPause, boolean isLongPress) {
        this.abort = abort;
        this.isTimerToPause = isTimerToPause;
        this.isLongPress = isLongPress;
    }
}
