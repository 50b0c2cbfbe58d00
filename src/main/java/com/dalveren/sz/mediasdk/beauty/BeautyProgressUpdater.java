/*
 * Deferred task that BeautyListAdapter posts when the seek bar's width is still 0. It measures the
 * usable width once layout has run and then places the default mark for the given level.
 */
package com.dalveren.sz.mediasdk.beauty;

public final class BeautyProgressUpdater implements Runnable {
    public final BeautyView view;
    public final int level;

    public BeautyProgressUpdater(BeautyView beautyView, int level) {
        this.view = beautyView;
        this.level = level;
    }

    @Override
    public final void run() {
        BeautyView beautyView = this.view;
        int level = this.level;
        // Same width rule as BeautyLayoutUpdater: the bar's width minus its left and right
        // padding.
        beautyView.panelWidth = beautyView.seekBar.getWidth() - beautyView.seekBar.getPaddingLeft() - beautyView.seekBar.getPaddingRight();
        beautyView.updateDefaultMarkPosition(level);
    }
}
