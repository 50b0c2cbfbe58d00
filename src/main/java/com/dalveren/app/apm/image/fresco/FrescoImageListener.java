package com.dalveren.app.apm.image.fresco;

import android.graphics.drawable.Drawable;

import com.facebook.imagepipeline.apm.ILuBanFrescoListener;
import com.dalveren.luban.api.image.ImageModuleApi;
import com.dalveren.luban.api.image.ImageMonitor;
import com.dalveren.luban.base.logger.Logger2;

import okhttp3.Response;

/**
 * Forwards Fresco download and decode events to the image module's Fresco monitor. Each event is
 * silently dropped when the api or its monitor is null.
 */
public final class FrescoImageListener implements ILuBanFrescoListener {
    public final ImageModuleApi imageApi;

    /**
     * A null api is accepted. Every callback then does nothing beyond its debug log.
     */
    public FrescoImageListener(ImageModuleApi imageModuleApi) {
        this.imageApi = imageModuleApi;
    }

    @Override // com.facebook.imagepipeline.apm.ILuBanFrescoListener
    public void decodeEnd(String str, double d, int i, int i2, String str2) {
        // The four load and decode callbacks all log under the same tag, and only when debug
        // logging is enabled.
        Logger2.logDebugIfEnabled("LuBanMgr_LuBanFrescoInfo", "decodeEnd: " + str);
        ImageModuleApi imageModuleApi = this.imageApi;
        if (imageModuleApi != null) {
            // The monitor is fetched again on every event, so a monitor that appears after
            // construction still receives later events.
            ImageMonitor frescoMonitor = imageModuleApi.frescoMonitor();
            if (frescoMonitor != null) {
                frescoMonitor.decodeEnd(str, d, i, i2, str2);
            }
        }
    }

    @Override // com.facebook.imagepipeline.apm.ILuBanFrescoListener
    public void decodeStart(String str, String str2, int i, int i2) {
        Logger2.logDebugIfEnabled("LuBanMgr_LuBanFrescoInfo", "decodeStart: " + str);
        ImageModuleApi imageModuleApi = this.imageApi;
        if (imageModuleApi != null) {
            ImageMonitor frescoMonitor = imageModuleApi.frescoMonitor();
            if (frescoMonitor != null) {
                frescoMonitor.decodeStart(str, str2, i, i2);
            }
        }
    }

    @Override // com.facebook.imagepipeline.apm.ILuBanFrescoListener
    public void downloadEnd(String str, int i, String str2, Response response) {
        Logger2.logDebugIfEnabled("LuBanMgr_LuBanFrescoInfo", "downloadEnd: " + str);
        ImageModuleApi imageModuleApi = this.imageApi;
        if (imageModuleApi != null) {
            ImageMonitor frescoMonitor = imageModuleApi.frescoMonitor();
            if (frescoMonitor != null) {
                frescoMonitor.downloadEnd(str, i, str2, response);
            }
        }
    }

    @Override // com.facebook.imagepipeline.apm.ILuBanFrescoListener
    public void downloadStart(String str) {
        Logger2.logDebugIfEnabled("LuBanMgr_LuBanFrescoInfo", "downloadStart: " + str);
        ImageModuleApi imageModuleApi = this.imageApi;
        if (imageModuleApi != null) {
            ImageMonitor frescoMonitor = imageModuleApi.frescoMonitor();
            if (frescoMonitor != null) {
                frescoMonitor.downloadStart(str);
            }
        }
    }

    @Override // com.facebook.imagepipeline.apm.ILuBanFrescoListener
    public void removeImageMonitor(String str) {
        // Unlike the load and decode callbacks, removal and reporting write no debug log.
        ImageModuleApi imageModuleApi = this.imageApi;
        if (imageModuleApi != null) {
            ImageMonitor frescoMonitor = imageModuleApi.frescoMonitor();
            if (frescoMonitor != null) {
                frescoMonitor.removeImageMonitor(str);
            }
        }
    }

    @Override // com.facebook.imagepipeline.apm.ILuBanFrescoListener
    public void reportImageMonitorData(Drawable drawable, String str) {
        ImageModuleApi imageModuleApi = this.imageApi;
        if (imageModuleApi != null) {
            ImageMonitor frescoMonitor = imageModuleApi.frescoMonitor();
            if (frescoMonitor != null) {
                frescoMonitor.reportImageMonitorData(drawable, str);
            }
        }
    }
}
