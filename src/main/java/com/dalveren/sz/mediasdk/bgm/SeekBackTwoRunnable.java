package com.dalveren.sz.mediasdk.bgm;

/**
 * Posted task that calls seekBy with step -2 and the offset captured when it was created.
 */
public final class SeekBackTwoRunnable implements Runnable {
    public final MusicDownloader.MusicDownloadCallback owner;
    public final int offset;

    public SeekBackTwoRunnable(MusicDownloader.MusicDownloadCallback owner, int offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public final void run() {
        MusicDownloader.MusicDownloadCallback owner = this.owner;
        int offset = this.offset;
        // MusicDownloader.this is owner.outer
        owner.outer.player.seekBy(-2, offset);
    }
}
