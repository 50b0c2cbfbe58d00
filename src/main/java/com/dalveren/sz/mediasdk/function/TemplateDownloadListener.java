/*
 * Maps download events onto a TemplateDownloadFunction. It mirrors byte counts into the function,
 * clears its downloadCall once the download ends, and calls finish with 1 on completion, 0 on
 * cancel and -3 on error. Start and pause are ignored.
 */
package com.dalveren.sz.mediasdk.function;

import com.dalveren.sz.mediasdk.function.base.BaseFunction;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;

public final class TemplateDownloadListener implements DownloadListener {
    public final TemplateDownloadFunction function;

    public TemplateDownloadListener(TemplateDownloadFunction function) {
        this.function = function;
    }

    @Override
    public void onCancel(String url, long currentOffset, long totalLength) {
        // Cancel keeps the last byte counts, unlike completion and error, which reset
        // downloadedBytes to 0.
        TemplateDownloadFunction function = this.function;
        function.downloadCall = null;
        function.finish(0);
    }

    @Override
    public void onProgress(String url, long currentOffset, long totalLength) {
        TemplateDownloadFunction function = this.function;
        function.downloadedBytes = currentOffset;
        function.totalBytes = totalLength;
        // A total of zero or less gives no usable length, so no fraction is sent; otherwise 512 of
        // 2048 bytes dispatches 0.25.
        if (totalLength > 0) {
            function.dispatchProgress(((float) currentOffset) / ((float) totalLength));
        }
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onComplete(String url, long totalLength) {
        TemplateDownloadFunction function = this.function;
        function.downloadedBytes = 0L;
        function.totalBytes = totalLength;
        function.downloadCall = null;
        function.finish(1);
    }

    @Override
    public void onPause(String url, long currentOffset, long totalLength) {
    }

    @Override
    public void onError(String url, long currentOffset, long totalLength, Exception error) {
        TemplateDownloadFunction function = this.function;
        function.downloadedBytes = 0L;
        function.totalBytes = totalLength;
        function.downloadCall = null;
        function.finish(-3);
    }
}
