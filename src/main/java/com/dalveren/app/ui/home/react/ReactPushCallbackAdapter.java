/*
 * Adapts a container view's retry action to a plugin download callback by calling that callback's
 * retry.
 */
package com.dalveren.app.ui.home.react;

import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.dalveren.app.react.ReactContainerView;

public final class ReactPushCallbackAdapter implements ReactContainerView.RetryCallback {
    public final PluginDownloader.DownloadCallback callback;

    public ReactPushCallbackAdapter(PluginDownloader.DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRetry() {
        PluginDownloader.DownloadCallback downloadCallback = this.callback;
        // If the callback is null, a retry does nothing.
        if (downloadCallback != null) {
            downloadCallback.retry();
        }
    }
}
