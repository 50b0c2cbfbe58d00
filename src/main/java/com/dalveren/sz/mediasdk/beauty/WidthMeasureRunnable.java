package com.dalveren.sz.mediasdk.beauty;

public class WidthMeasureRunnable implements Runnable {

    public final BeautyView beautyView;

    public WidthMeasureRunnable(final BeautyView beautyView) {
        this.beautyView = beautyView;
    }

    @Override
    public void run() {
        // Track width minus both paddings; for example, width 700 with 50 on each side gives
        // panelWidth 600.
        this.beautyView.panelWidth = this.beautyView.seekBar.getWidth() - this.beautyView.seekBar.getPaddingLeft() - this.beautyView.seekBar.getPaddingRight();
    }
}
