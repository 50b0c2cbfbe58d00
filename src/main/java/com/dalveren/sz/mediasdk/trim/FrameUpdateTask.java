/*
 * Posted with a delay for each repeated slot; its source frame is found by wrapping the slot index
 * over the real frame count.
 */
package com.dalveren.sz.mediasdk.trim;

/**
 * Copies the thumbnail of an already loaded frame into a repeated frame slot.
 */
public final class FrameUpdateTask implements Runnable {

    public final MediaTrimFrameView frameView;
    public final int frameIndex;
    public final int frameCount;

    public FrameUpdateTask(MediaTrimFrameView frameView, int frameIndex, int frameCount) {
        this.frameView = frameView;
        this.frameIndex = frameIndex;
        this.frameCount = frameCount;
    }

    @Override
    public final void run() {
        MediaTrimFrameView viewRef = this.frameView;
        int index = this.frameIndex;
        int count = this.frameCount;
        // frameCount is the real frame count, and the +1 offset means position 0 is never a
        // source: count 10 and slot 13 read position 4.
        viewRef.thumbAdapter.updateFrameBitmap(index,
                viewRef.thumbAdapter.frames.get((index % count) + 1).getBitmap());
    }
}
