/*
 * Measures network throughput for ExoPlayer transfers and keeps its window state in one
 * BandwidthSampler. onTransferStart dispatches play event 2001 and opens a new window.
 * onBytesTransferred adds each chunk; once more than 2000 ms have passed, it turns the window into
 * a rate and starts the next window. onTransferEnd only detaches the callback.
 */
package com.dalveren.sz.sszplayer.listeners;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.dalveren.shopeexlog.config.XLogger;

public class BandwidthWatcherListener extends PlayEventDispatcher implements TransferListener,
        BandwidthSampler.BandwidthCallback {

    public BandwidthSampler watcher = new BandwidthSampler();

    public BandwidthWatcherListener(Handler handler, PlayEventListener eventListener) {
        super(handler, eventListener);
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec,
            boolean isNetwork) {
        dispatchEvent(2001, null);
        BandwidthSampler watcher = this.watcher;
        XLogger.log("SimpleBandwidthWatcher",
                "BandwidthWatcher start() with: callback = [" + this + "]");
        watcher.callback = this;
        watcher.windowStartMs = System.currentTimeMillis();
        watcher.windowBytes = 0L;
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec,
            boolean isNetwork, int bytesTransferred) {
        BandwidthSampler watcher = this.watcher;
        // Bytes are counted even after onTransferEnd, since this method never checks the callback.
        watcher.windowBytes += (long) bytesTransferred;
        long now = System.currentTimeMillis();
        long elapsedMs = now - watcher.windowStartMs;
        // 每2秒更新一次带宽
        if (elapsedMs > 2000L) {
            // Bytes times 8000 over milliseconds gives bits per second, computed in float: 600,000
            // bytes over 2,400 ms gives 600000 × 8000 / 2400 = 2,000,000.
            watcher.bitrateKbps = (int) (watcher.windowBytes * 8000.0F / elapsedMs);
            BandwidthSampler.BandwidthCallback callback = watcher.callback;
            if (callback != null) {
                BandwidthWatcherListener listener = (BandwidthWatcherListener) callback;
            }
            // Each rate covers only the bytes received since the previous rate.
            watcher.windowStartMs = now;
            watcher.windowBytes = 0L;
        }
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        BandwidthSampler watcher = this.watcher;
        XLogger.log("SimpleBandwidthWatcher", "stop()");
        watcher.callback = null;
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec,
            boolean isNetwork) {
        // 不处理
    }
}
