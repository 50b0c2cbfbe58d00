package com.dalveren.sz.mediasdk.bgm;

/**
 * Posted task that passes a download's progress (start), total (end) and item index (mode) to the
 * helper's listener unchanged. All three values are fixed
 * when the task is created.
 */
public final class SeekPositionRunnable implements Runnable {
    public final MusicDownloadCallback owner;
    public final long start;
    public final long end;
    public final int mode;

    public SeekPositionRunnable(MusicDownloadCallback owner, long start, long end, int mode) {
        this.owner = owner;
        this.start = start;
        this.end = end;
        this.mode = mode;
    }

    @Override
    public final void run() {
        MusicDownloadCallback owner = this.owner;
        long start = this.start;
        long end = this.end;
        int mode = this.mode;
        owner.helper.callback.onDownloadProgress(start, end, mode);
    }
}
