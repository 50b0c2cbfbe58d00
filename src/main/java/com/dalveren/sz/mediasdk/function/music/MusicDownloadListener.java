/*
 * Forwards download events to a MusicFunction without logging. Complete, cancel and error clear
 * downloadCall and call finish with 0, 1 and -3 respectively. Progress is passed on as a fraction,
 * and start and pause do nothing.
 */
package com.dalveren.sz.mediasdk.function.music;

import com.dalveren.sz.mediasdk.function.base.BaseFunction;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;

public final class MusicDownloadListener implements DownloadListener {
    public final MusicFunction musicFunction;

    public MusicDownloadListener(MusicFunction musicFunction) {
        this.musicFunction = musicFunction;
    }

    @Override
    public void onComplete(String url, long totalBytes) {
        MusicFunction musicFunction = this.musicFunction;
        // Cleared ahead of finish, so the ended download is no longer referenced while finish
        // runs.
        musicFunction.downloadCall = null;
        musicFunction.finish(0);
    }

    @Override
    public void onProgress(String url, long currentBytes, long totalBytes) {
        // Example: 300 of 1200 bytes dispatches 0.25.
        this.musicFunction.dispatchProgress(((float) currentBytes) / totalBytes);
    }

    @Override
    public void onPause(String url, long currentBytes, long totalBytes) {
    }

    @Override
    public void onCancel(String url, long currentBytes, long totalBytes) {
        MusicFunction musicFunction = this.musicFunction;
        musicFunction.downloadCall = null;
        musicFunction.finish(1);
    }

    @Override
    public void onError(String url, long currentBytes, long totalBytes, Exception exc) {
        MusicFunction musicFunction = this.musicFunction;
        musicFunction.downloadCall = null;
        musicFunction.finish(-3);
    }

    @Override
    public void onStart(String url) {
    }
}
