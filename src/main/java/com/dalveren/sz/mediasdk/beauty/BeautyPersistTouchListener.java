/*
 * Touch listener for the beauty panel that logs the seek bar's current progress when a touch ends
 * with ACTION_UP, and never consumes the event.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class BeautyPersistTouchListener implements View.OnTouchListener {
    public final BeautyView beautyPanel;

    public BeautyPersistTouchListener(BeautyView beautyPanel) {
        this.beautyPanel = beautyPanel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            FeatureToggle2.logInfo("SSZBeautyView", "Persisting progress: " + this.beautyPanel.seekBar.getProgress());
        }
        // Returning false leaves the event unconsumed, so the touched view's own handling, such as
        // seek bar dragging, still runs.
        return false;
    }
}
