/*
 * Passes seek bar drag events to the frame view's listener, turning the bar's fractional progress
 * into a time inside the frame view's range. Drag start is forwarded as onSeekEnd and drag end as
 * onRangeReset, and every callback does nothing while that listener is null.
 */
package com.dalveren.sz.mediasdk.voiceover;

public final class FrameSeekBarListener implements SeekBarView.SeekBarListener {
    public final SSZVoiceoverMediaFrameView frameView;

    public FrameSeekBarListener(SSZVoiceoverMediaFrameView frameView) {
        this.frameView = frameView;
    }

    @Override
    public void onDragEnd() {
        SSZVoiceoverMediaFrameView.FrameViewListener frameViewListener = frameView.frameViewListener;
        if (frameViewListener != null) {
            frameViewListener.onRangeReset();
        }
    }

    @Override
    public void onSeekProgress(float progress) {
        SSZVoiceoverMediaFrameView.FrameViewListener frameViewListener = frameView.frameViewListener;
        if (frameViewListener != null) {
            long rangeLeft = frameView.rangeLeft;
            // Maps progress linearly onto rangeLeft..rangeRight: progress 0.25 with a range of
            // 1000 to 5000 gives 0.25 * 4000 + 1000 = 2000, and the cast to long truncates any
            // fraction.
            long position = (long) (progress * (frameView.rangeRight - rangeLeft) + rangeLeft);
            frameViewListener.onProgressChanged(position, false, true);
        }
    }

    @Override
    public void onDragStart() {
        SSZVoiceoverMediaFrameView.FrameViewListener frameViewListener = frameView.frameViewListener;
        if (frameViewListener != null) {
            frameViewListener.onSeekEnd();
        }
    }
}
