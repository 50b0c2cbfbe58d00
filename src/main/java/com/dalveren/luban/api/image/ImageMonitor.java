/*
 * Declares callbacks for loading an image. Download start and end are keyed by URL, and the end
 * also carries a status code, error text and an OkHttp Response. The decode callbacks and
 * removeImageMonitor are keyed by monitor id.
 */
package com.dalveren.luban.api.image;

import android.graphics.drawable.Drawable;

import okhttp3.Response;

/**
 * Callbacks for monitoring image download and decode.
 */
public interface ImageMonitor {

    void reportImageMonitorData(Drawable drawable, String monitorId);

    void downloadStart(String url);

    void downloadEnd(String url, int code, String errorMessage, Response response);

    void decodeStart(String monitorId, String imageType, int width, int height);

    void decodeEnd(String monitorId, double costTime, int width, int height, String errorMessage);

    void removeImageMonitor(String monitorId);
}
