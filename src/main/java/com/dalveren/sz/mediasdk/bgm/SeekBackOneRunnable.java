package com.dalveren.sz.mediasdk.bgm;

/**
 * Posted task that reports download state -1 to the helper's listener, for the item index (offset)
 * captured when it was created.
 */
public final class SeekBackOneRunnable implements Runnable {
    public final MusicDownloadCallback owner;
    public final int offset;

    public SeekBackOneRunnable(MusicDownloadCallback owner, int offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public final void run() {
        MusicDownloadCallback owner = this.owner;
        int offset = this.offset;
        owner.helper.callback.onDownloadStateChanged(-1, offset);
    }
}
