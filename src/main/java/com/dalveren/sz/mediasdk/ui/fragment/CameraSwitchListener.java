package com.dalveren.sz.mediasdk.ui.fragment;

/**
 * Disables the take page's tool views while the camera switches facing and enables them again
 * once the switch is done.
 */
public class CameraSwitchListener {
    public final SSZMediaTakeFragment fragment;

    public CameraSwitchListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    public void onSwitching(boolean started) {
        fragment.runOnMainThread(new ToolViewsUpdateTask(this, !started));
    }
}
