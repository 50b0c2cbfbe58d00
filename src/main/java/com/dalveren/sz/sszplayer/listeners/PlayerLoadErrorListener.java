/*
 * Maps media-source load errors to numeric play events for the listener. A load that was not
 * canceled fires 2103, and also -2303 for a nested FileNotFoundException. A canceled load fires
 * -2308 for an HTTP response-code error or -2301 for an HTTP socket timeout.
 */
package com.dalveren.sz.sszplayer.listeners;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * ExoPlayer load 层面的错误监听器
 */
public class PlayerLoadErrorListener extends PlayEventDispatcher implements MediaSourceEventListener {

    public PlayerLoadErrorListener(Handler handler, PlayEventListener eventListener) {
        super(handler, eventListener);
    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                  MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        final PlayEventListener eventListener = this.eventListener;
        // Events go straight to the listener on the callback thread, not through dispatchEvent, so
        // the handler plays no part here.
        if (eventListener == null) {
            return;
        }

        if (!wasCanceled) {
            // 加载错误
            eventListener.onPlayEvent(2103, null);
            if (error != null) {
                Throwable cause = error.getCause();
                if (null != cause && cause.getCause() != null) {
                    // Only a FileNotFoundException exactly two causes down counts; one that is the
                    // direct cause, or sits deeper, fires only 2103.
                    if (cause.getCause() instanceof FileNotFoundException) {
                        eventListener.onPlayEvent(-2303, null);
                    }
                }
            }
        } else {
            // 加载被取消
            if (error instanceof HttpDataSource.InvalidResponseCodeException) {
                // The value of mediaLoadData.mediaEndTimeMs is passed under KEY_MEDIA_END_TIME. A canceled load
                // of any other error kind fires nothing.
                Bundle data = new Bundle();
                // InvalidResponseCodeException extends HttpDataSourceException, so it is tested
                // first and a response-code error never reaches the timeout check.
                data.putLong("KEY_MEDIA_END_TIME", mediaLoadData.mediaEndTimeMs);
                eventListener.onPlayEvent(-2308, data);
            } else if ((error instanceof HttpDataSource.HttpDataSourceException)
                    && (error.getCause() instanceof SocketTimeoutException)) {
                // 网络超时
                eventListener.onPlayEvent(-2301, null);
            }
        }
    }
}
