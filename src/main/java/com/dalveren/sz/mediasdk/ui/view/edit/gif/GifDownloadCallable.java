/*
 * Starts a download of a GIF under resource type 103, the same type GifStickerPlugin uses to look
 * up its cache file. The result is routed through a GifDownloadListener to the given callback.
 * GifStickerPlugin runs this with bolts.Task.callInBackground, and it returns null.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.download.manager.SimpleDownloadManager;

import java.util.concurrent.Callable;

public class GifDownloadCallable implements Callable<Object> {

    public final String filePath;
    public final GifStickerPlugin.GifLoadCallback callback;

    public GifDownloadCallable(GifStickerPlugin plugin, String filePath, GifStickerPlugin.GifLoadCallback callback) {
        super();
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public Object call() throws Exception {
        MediaSDKSupportLibrary.get().getApplicationContext();
        SimpleDownloadManager.getInstance().downloadResource(103,
                filePath, new GifDownloadListener(callback));
        return null;
    }
}
