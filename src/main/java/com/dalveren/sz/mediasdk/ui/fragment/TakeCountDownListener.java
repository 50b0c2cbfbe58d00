package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;
import com.dalveren.sz.mediasdk.widget.SSZMediaCountDownTextView;

/** When the timed recording's countdown ends, starts recording as a press of the record button would. */
public class TakeCountDownListener implements SSZMediaCountDownTextView.OnCountDownCallback {
    public final SSZMediaTakeFragment fragment;

    public TakeCountDownListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountDownFinished() {
        if (fragment.toolPanel == null || fragment.toolPanel.getCameraBtnHelper() == null) {
            return;
        }
        CameraButtonWrapper wrapper = fragment.toolPanel.getCameraBtnHelper().buttonWrapper;
        if (wrapper == null || wrapper.listener == null) {
            return;
        }
        wrapper.cameraButton.startShrink();
        wrapper.listener.onToggle(true, false);
    }
}
