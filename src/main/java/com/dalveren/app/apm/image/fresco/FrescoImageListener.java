/*
 * Forwards Fresco image pipeline events to the ImageMonitor exposed by the supplied
 * ImageModuleApi: download and decode start and end, monitor removal and data reports. Each
 * callback fetches the monitor through frescoMonitor() and drops the event silently if the api or
 * the monitor is null. The four download and decode callbacks write a debug log line with the URL
 * under one tag before forwarding. The two monitor callbacks do not log.
 */
package com.dalveren.app.apm.image.fresco;

import android.graphics.drawable.Drawable;

import com.facebook.imagepipeline.apm.ILuBanFrescoListener;
import com.dalveren.luban.api.image.ImageModuleApi;
import com.dalveren.luban.api.image.ImageMonitor;
import com.dalveren.luban.base.logger.Logger2;

import okhttp3.Response;

public final class FrescoImageListener implements ILuBanFrescoListener {
    /**
     * May be null; every callback checks it before use, so the listener can be installed even when
     * no image module is present.
     */
    public final ImageModuleApi imageApi;

    public FrescoImageListener(ImageModuleApi imageModuleApi) {
        this.imageApi = imageModuleApi;
    }

    @Override // com.facebook.imagepipeline.apm.ILuBanFrescoListener
    public void decodeEnd(String url, double byteCount, int byteSize, int code, String message) {
        Logger2.logDebugIfEnabled("LuBanMgr_LuBanFrescoInfo", "decodeEnd: " + url);
        ImageModuleApi imageModuleApi = this.imageApi;
        if (imageModuleApi != null) {
            // The monitor is requested on every event rather than stored, so each event goes to
            // whatever the api returns at that moment.
            ImageMonitor frescoMonitor = imageModuleApi.frescoMonitor();
            if (frescoMonitor != null) {
                // Arguments pass through unchanged, in the same order the pipeline supplied them.
                frescoMonitor.decodeEnd(url, byteCount, byteSize, code, message);
            }
        }
    }

    @Override // com.facebook.imagepipeline.apm.ILuBanFrescoListener
    public void decodeStart(String url, String format, int width, int height) {
        // Logging happens before the null checks, so the URL is logged even when no monitor
        // receives the event.
        Logger2.logDebugIfEnabled("LuBanMgr_LuBanFrescoInfo", "decodeStart: " + url);
        ImageModuleApi imageModuleApi = this.imageApi;
        if (imageModuleApi != null) {
            ImageMonitor frescoMonitor = imageModuleApi.frescoMonitor();
            if (frescoMonitor != null) {
                frescoMonitor.decodeStart(url, format, width, height);
            }
        }
    }

    @Override // com.facebook.imagepipeline.apm.ILuBanFrescoListener
    public void downloadEnd(String url, int code, String message, Response response) {
        Logger2.logDebugIfEnabled("LuBanMgr_LuBanFrescoInfo", "downloadEnd: " + url);
        ImageModuleApi imageModuleApi = this.imageApi;
        if (imageModuleApi != null) {
            ImageMonitor frescoMonitor = imageModuleApi.frescoMonitor();
            if (frescoMonitor != null) {
                // The okhttp Response is handed on as is; this listener neither reads nor closes
                // it.
                frescoMonitor.downloadEnd(url, code, message, response);
            }
        }
    }

    @Override // com.facebook.imagepipeline.apm.ILuBanFrescoListener
    public void downloadStart(String url) {
        Logger2.logDebugIfEnabled("LuBanMgr_LuBanFrescoInfo", "downloadStart: " + url);
        ImageModuleApi imageModuleApi = this.imageApi;
        if (imageModuleApi != null) {
            ImageMonitor frescoMonitor = imageModuleApi.frescoMonitor();
            if (frescoMonitor != null) {
                frescoMonitor.downloadStart(url);
            }
        }
    }

    @Override // com.facebook.imagepipeline.apm.ILuBanFrescoListener
    public void removeImageMonitor(String url) {
        ImageModuleApi imageModuleApi = this.imageApi;
        if (imageModuleApi != null) {
            ImageMonitor frescoMonitor = imageModuleApi.frescoMonitor();
            if (frescoMonitor != null) {
                frescoMonitor.removeImageMonitor(url);
            }
        }
    }

    @Override // com.facebook.imagepipeline.apm.ILuBanFrescoListener
    public void reportImageMonitorData(Drawable drawable, String url) {
        ImageModuleApi imageModuleApi = this.imageApi;
        if (imageModuleApi != null) {
            ImageMonitor frescoMonitor = imageModuleApi.frescoMonitor();
            if (frescoMonitor != null) {
                frescoMonitor.reportImageMonitorData(drawable, url);
            }
        }
    }
}
