/*
 * Checks one picked image for the template picker before adding it. It decodes the file at a size
 * chosen by screen density, then requires a positive compress result and a detectImage result of
 * 1. Images that pass go to one of the fragment's selection paths; others get a toast. UI work is
 * posted to the main thread.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

public final class SaveMediaTask implements Runnable {
    public final MediaTemplatePickFragment fragment;
    public final SSZLocalMedia media;
    public final boolean keepRatio;
    public final int index;
    public final boolean addToEnd;

    public SaveMediaTask(MediaTemplatePickFragment mediaTemplatePickFragment, SSZLocalMedia sSZLocalMedia, boolean keepRatio, int index, boolean addToEnd) {
        fragment = mediaTemplatePickFragment;
        media = sSZLocalMedia;
        this.keepRatio = keepRatio;
        this.index = index;
        this.addToEnd = addToEnd;
    }

    @Override
    public final void run() {
        MediaTemplatePickFragment fragment = this.fragment;
        SSZLocalMedia media = this.media;
        boolean keepRatio = this.keepRatio;
        int index = this.index;
        boolean addToEnd = this.addToEnd;
        // The loading dialog is posted before the decode so it shows while the work runs.
        fragment.runOnMainThread(new ShowLoadingDialogTask(fragment));
        // decode at a larger size on high-density screens
        int size = ScreenUtils.getDensityDpi(MediaSdkUtils.appContext) >= 450 ? 2048 : 1440;
        Bitmap bitmap = BitmapLoader.decode(media.getPath(), size, size);
        int compressBitmap = fragment.compressBitmap(bitmap, false);
        boolean imageValid = false;
        // A non-positive compress result or a null bitmap fails the image before detectImage is
        // tried.
        if (compressBitmap > 0 && bitmap != null && ChatNetworkUtils.detectImage(bitmap, MagicPathUtils.getModelPath(), false) == 1) {
            imageValid = true;
        }
        if (imageValid) {
            // keepRatio takes priority over addToEnd; the gallery selection runs only when both
            // are false, posted to the main thread twice over.
            if (keepRatio) {
                fragment.handleMediaSelection(index, media, addToEnd, false);
            } else if (addToEnd) {
                fragment.handleImageSelection(index, media, false);
            } else {
                fragment.runOnMainThread(() -> fragment.runOnMainThread(new GallerySelectRunnable(fragment, index, media)));
            }
        } else {
            fragment.runOnMainThread(new TemplateFaceToastTask(fragment));
        }
        // The bitmap is recycled on every path, and the gallery refresh is posted last.
        BitmapLoader.recycle(bitmap);
        fragment.runOnMainThread(new GalleryRefreshRunnable(fragment));
    }
}
