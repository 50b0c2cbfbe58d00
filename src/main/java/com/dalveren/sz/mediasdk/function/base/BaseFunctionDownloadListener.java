/*
 * Adapter that lets a ResourceFunction be passed wherever a DownloadListener is expected; it keeps
 * no state besides the target function.
 */
package com.dalveren.sz.mediasdk.function.base;

import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;

/**
 * Forwards download results to a ResourceFunction. Success finishes with 0 (ready), a cancel with 1
 * and failure with -3; start and pause do nothing.
 */
public final class BaseFunctionDownloadListener implements DownloadListener {
    /**
     * Set once at construction; every callback forwards to it.
     */
    public final ResourceFunction function;

    public BaseFunctionDownloadListener(ResourceFunction function) {
        this.function = function;
    }

    @Override
    public void onCancel(String url, long currentOffset, long totalLength) {
        this.function.finish(1);
    }

    @Override
    public void onProgress(String url, long currentOffset, long totalLength) {
        // Float division: 300 of 1200 bytes gives 0.25, and a zero total yields NaN or Infinity
        // rather than throwing.
        this.function.dispatchProgress(((float) currentOffset) / ((float) totalLength));
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onComplete(String url, long totalLength) {
        this.function.finish(0);
    }

    @Override
    public void onPause(String url, long currentOffset, long totalLength) {
    }

    @Override
    public void onError(String url, long currentOffset, long totalLength, Exception error) {
        this.function.finish(-3);
    }
}
