/*
 * Worker-thread check for an image picked into a template. It decodes the image and requires a
 * detected face that the front-face check also accepts, then sends the media to the effect check,
 * the morph check or startMediaTask. All UI work is posted through runOnUiThread, including the
 * loading dialog, which is shown first and hidden last.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

public final class BitmapPreviewCheckTask implements Runnable {

    public final SSZMediaTemplateFullscreenPreviewActivity activity;
    public final SSZLocalMedia media;
    public final boolean forEffect;
    public final boolean forMorph;

    public BitmapPreviewCheckTask(SSZMediaTemplateFullscreenPreviewActivity sSZMediaTemplateFullscreenPreviewActivity, SSZLocalMedia sSZLocalMedia, boolean forEffect, boolean forMorph) {
        this.activity = sSZMediaTemplateFullscreenPreviewActivity;
        this.media = sSZLocalMedia;
        this.forEffect = forEffect;
        this.forMorph = forMorph;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = 1;
        this.activity.runOnUiThread(new ShowLoadingDialogTask(this.activity));
        // At 450 dpi or more both decode bounds are 2048, otherwise 1440; e.g. a 420 dpi screen
        // gets 1440.
        if (ScreenUtils.getScreenDpi(MediaSdkUtils.appContext) < 450) {
            i = 0;
        }
        Bitmap bitmap = BitmapLoader.decodeScaledBitmap(this.media.getPath(), i != 0 ? 2048 : 1440, i != 0 ? 2048 : 1440);
        // The face toast is shown if no face is found, if the bitmap is null, or if checkFaceFront
        // returns anything other than 1.
        if (this.activity.detectFaceCount(bitmap, false) <= 0 || bitmap == null || ChatNetworkUtils.checkFaceFront(bitmap, MagicPathUtils.getModelPath(), false) != 1) {
            this.activity.runOnUiThread(new FaceToastAltTask(this.activity));
        } else if (this.forEffect) {
            this.activity.checkBitmapForEffect(this.media, this.forMorph, false);
        } else if (this.forMorph) {
            this.activity.checkImageForMorph(this.media, false);
        } else {
            SSZMediaTemplateFullscreenPreviewActivity previewActivity = this.activity;
            SSZLocalMedia previewedMedia = this.media;
            previewActivity.runOnUiThread(() -> previewActivity.startMediaTask(previewedMedia));
        }
        // The decoded bitmap is recycled on every branch. The dialog hide is queued after any
        // toast or startMediaTask post, so it runs after them on the UI thread.
        BitmapLoader.recycle(bitmap);
        this.activity.runOnUiThread(() -> {
            this.activity.hideLoadingDialog();
        });
    }
}
