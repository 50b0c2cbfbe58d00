package com.dalveren.sz.mediasdk.bgm;

/**
 * Posted task that reports download state 4 to the helper's listener, for the item index (offset)
 * captured when it was created.
 */
public final class SeekForwardFourRunnable implements Runnable {
    public final MusicDownloadCallback owner;
    public final int offset;

    public SeekForwardFourRunnable(MusicDownloadCallback owner, int offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public final void run() {
        MusicDownloadCallback owner = this.owner;
        int offset = this.offset;
        owner.helper.callback.onDownloadStateChanged(4, offset);
    }
}
