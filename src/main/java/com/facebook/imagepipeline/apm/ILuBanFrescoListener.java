package com.facebook.imagepipeline.apm;

import android.graphics.drawable.Drawable;

import okhttp3.Response;

/**
 * Receives the image pipeline's download and decode events for one url, as FrescoImageMonitor
 * forwards them.
 */
public interface ILuBanFrescoListener {
    void downloadStart(String url);

    void downloadEnd(String url, int code, String message, Response okHttpResponse);

    void decodeStart(String url, String format, int width, int height);

    void decodeEnd(String url, double byteCount, int byteSize, int code, String message);

    void reportImageMonitorData(Drawable drawable, String url);

    void removeImageMonitor(String url);
}
