/*
 * Worker-thread check for an image picked into a template. The face must be found in the full
 * image and again in a 9:16 crop of it. The media then goes to the effect check, the morph check
 * or startMediaTask. Each failure posts its own toast, and all dialog and toast work is posted
 * through runOnUiThread.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;

public final class BitmapPreviewTask implements Runnable {

    public final SSZMediaTemplateFullscreenPreviewActivity activity;
    public final SSZLocalMedia media;
    public final boolean forEffect;
    public final boolean forMorph;

    public BitmapPreviewTask(SSZMediaTemplateFullscreenPreviewActivity sSZMediaTemplateFullscreenPreviewActivity, SSZLocalMedia sSZLocalMedia, boolean forEffect, boolean forMorph) {
        this.activity = sSZMediaTemplateFullscreenPreviewActivity;
        this.media = sSZLocalMedia;
        this.forEffect = forEffect;
        this.forMorph = forMorph;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int maxSize;
        this.activity.runOnUiThread(new ShowLoadingDialogTask(this.activity));
        boolean highDensity = true;
        // At 450 dpi or more both decode bounds are 2048, otherwise 1440.
        if (ScreenUtils.getScreenDpi(MediaSdkUtils.appContext) < 450) {
            highDensity = false;
        }
        if (highDensity) {
            maxSize = 2048;
        } else {
            maxSize = 1440;
        }
        Bitmap bitmap = BitmapLoader.decodeScaledBitmap(this.media.getPath(), maxSize, maxSize);
        // With no face at all, FaceToastTask hides the loading dialog itself, since this branch
        // only recycles the bitmap and posts nothing else.
        if (this.activity.detectFaceCount(bitmap, false) <= 0) {
            this.activity.runOnUiThread(new FaceToastTask(this.activity));
            BitmapLoader.recycle(bitmap);
        } else {
            // A face that appears only outside the 9:16 crop gives the head-unfit toast rather
            // than the face toast.
            Bitmap croppedBitmap = BitmapLoader.cropToRatio(bitmap, 9, 16, false);
            if (this.activity.detectFaceCount(croppedBitmap, false) <= 0) {
                this.activity.runOnUiThread(new HumanHeadUnfitToastTask(this.activity));
            } else if (this.forEffect) {
                this.activity.checkBitmapForEffect(this.media, this.forMorph, false);
            } else if (this.forMorph) {
                this.activity.checkImageForMorph(this.media, false);
            } else {
                SSZMediaTemplateFullscreenPreviewActivity previewActivity = this.activity;
                SSZLocalMedia previewedMedia = this.media;
                previewActivity.runOnUiThread(() -> previewActivity.startMediaTask(previewedMedia));
            }
            // Both bitmaps are released only after the checks, and the dialog hide is queued for
            // every outcome of the crop check.
            BitmapLoader.recycle(croppedBitmap);
            BitmapLoader.recycle(bitmap);
            this.activity.runOnUiThread(() -> {
                this.activity.hideLoadingDialog();
            });
        }
    }
}
