package com.dalveren.sz.mediasdk.bgm;

/**
 * Posted task that passes start, end and mode to seekToRange unchanged. All three values are fixed
 * when the task is created.
 */
public final class SeekPositionRunnable implements Runnable {
    public final MusicDownloader.MusicDownloadCallback owner;
    public final long start;
    public final long end;
    public final int mode;

    public SeekPositionRunnable(MusicDownloader.MusicDownloadCallback owner, long start, long end, int mode) {
        this.owner = owner;
        this.start = start;
        this.end = end;
        this.mode = mode;
    }

    @Override
    public final void run() {
        MusicDownloader.MusicDownloadCallback owner = this.owner;
        long start = this.start;
        long end = this.end;
        int mode = this.mode;
        // MusicDownloader.this is owner.outer
        owner.outer.player.seekToRange(start, end, mode);
    }
}
