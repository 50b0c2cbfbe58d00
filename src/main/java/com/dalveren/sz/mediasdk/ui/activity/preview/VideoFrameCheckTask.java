/*
 * Worker task that loads the media's image and starts the media task only when HeadMaskRenderer
 * detects a head in it, otherwise posting the human-head toast. The dialog show is posted at the
 * start and the hide at the end, whatever the outcome.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.videoengine.extension.HeadMaskRenderer;

public final class VideoFrameCheckTask implements Runnable {

    public final SSZMediaTemplateFullscreenPreviewActivity activity;
    public final SSZLocalMedia media;

    public VideoFrameCheckTask(SSZMediaTemplateFullscreenPreviewActivity sSZMediaTemplateFullscreenPreviewActivity, SSZLocalMedia sSZLocalMedia) {
        this.activity = sSZMediaTemplateFullscreenPreviewActivity;
        this.media = sSZLocalMedia;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity previewActivity = this.activity;
        previewActivity.postToMain(new ShowLoadingDialogTask(previewActivity));
        Bitmap bitmap = BitmapLoader.loadBitmap(this.media.getPath());
        // A null bitmap skips both startMediaTask and the toast; only the dialog hide follows.
        if (bitmap != null) {
            boolean detectHead = HeadMaskRenderer.detectHead(bitmap);
            if (detectHead) {
                // startMediaTask runs on this task's own thread here, not posted.
                this.activity.startMediaTask(this.media);
            } else {
                previewActivity.runOnUiThread(new HumanHeadToastRetryTask(previewActivity));
            }
        }
        previewActivity.postToMain(() -> previewActivity.hideLoadingDialog());
    }
}
