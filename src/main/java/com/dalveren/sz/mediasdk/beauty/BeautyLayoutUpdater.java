package com.dalveren.sz.mediasdk.beauty;

/**
 * Runnable that recomputes the view's usable seek bar width once layout has run and then
 * repositions the level marker.
 */
public final class BeautyLayoutUpdater implements Runnable {
    public final BeautyView view;

    public BeautyLayoutUpdater(BeautyView beautyView) {
        this.view = beautyView;
    }

    @Override
    public final void run() {
        BeautyView beautyView = this.view;
        // Usable width excludes padding: a 300-pixel bar with 20-pixel padding on each side gives
        // 260.
        beautyView.panelWidth = beautyView.seekBar.getWidth() - beautyView.seekBar.getPaddingLeft() - beautyView.seekBar.getPaddingRight();
        beautyView.updateLevelPosition();
    }
}
