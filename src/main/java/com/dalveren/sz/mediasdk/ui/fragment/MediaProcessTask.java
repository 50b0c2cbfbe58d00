/*
 * Checks a picked image for a template in two stages. It decodes a scaled copy and has the
 * fragment compress it, then crops that copy to 9:16 and checks again. A non-positive first result
 * shows the face toast and stops; a non-positive second result shows the unfit toast. Otherwise
 * the media is sent on for cropping, preview or direct selection, in that order of priority.
 * Finally, both bitmaps are recycled and the gallery is refreshed.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;

public final class MediaProcessTask implements Runnable {
    public final MediaTemplatePickFragment fragment;
    public final SSZLocalMedia media;
    public final boolean toCrop;
    public final int position;
    public final boolean isPreview;

    public MediaProcessTask(MediaTemplatePickFragment fragment, SSZLocalMedia media, boolean toCrop, int position, boolean isPreview) {
        this.fragment = fragment;
        this.media = media;
        this.toCrop = toCrop;
        this.position = position;
        this.isPreview = isPreview;
    }

    @Override
    public final void run() {
        this.fragment.runOnMainThread(new ShowLoadingDialogTask(this.fragment));

        // Screens under 450 dpi decode to at most 1440 px per side, and all others to 2048. For
        // example, density 420 gives 1440 x 1440 bounds.
        int maxDimen = (ScreenUtils.getDensityDpi(MediaSdkUtils.appContext) < 450) ? 1440 : 2048;
        Bitmap bitmap = BitmapLoader.decodeScaledBitmap(this.media.getPath(), maxDimen, maxDimen);
        // This early return recycles the bitmap itself and skips the gallery refresh posted at the
        // end.
        if (this.fragment.compressBitmap(bitmap, false) <= 0) {
            this.fragment.runOnMainThread(new TemplateFaceToastTask(this.fragment));
            BitmapLoader.recycle(bitmap);
            return;
        }

        // The crop is taken from the scaled bitmap, so both bitmaps are recycled once the checks
        // are done.
        Bitmap cropBitmap = BitmapLoader.cropToRatio(bitmap, 9, 16, false);

        if (this.fragment.compressBitmap(cropBitmap, false) <= 0) {
            this.fragment.runOnMainThread(new UnfitToastTask(this.fragment));
        } else if (this.toCrop) {
            this.fragment.handleMediaSelection(this.position, this.media, this.isPreview, false);
        } else if (this.isPreview) {
            this.fragment.handleImageSelection(this.position, this.media, false);
        } else {
            MediaTemplatePickFragment mediaTemplatePickFragment = this.fragment;
            int i = this.position;
            SSZLocalMedia media = this.media;
            // The lambda posts again, so the selection runs one main-thread turn later than a
            // direct post would.
            mediaTemplatePickFragment.runOnMainThread(
                    () -> mediaTemplatePickFragment.runOnMainThread(new GallerySelectRunnable(mediaTemplatePickFragment, i, media)));
        }

        BitmapLoader.recycle(cropBitmap);
        BitmapLoader.recycle(bitmap);
        this.fragment.runOnMainThread(new GalleryRefreshRunnable(this.fragment));
    }
}
