/*
 * Converts the left thumb's normalized value to pixels, adds the thumb width and divides by the
 * view width, which puts the line just right of that thumb, then redraws.
 */
package com.dalveren.sz.mediasdk.trim;

/**
 * Recomputes the progress line position from the left thumb.
 */
public class ThumbPositionUpdater implements Runnable {

    public final RangeSeekBarView view;

    public ThumbPositionUpdater(RangeSeekBarView view) {
        this.view = view;
    }

    @Override
    public void run() {
        float thumbPosXFirst = view.normalizedToPixel(view.normalizedMinValue);
        view.normalizedLineValue = (thumbPosXFirst + view.thumbWidth) / (view.getWidth() * 1.0f);
        view.invalidate();
    }
}
