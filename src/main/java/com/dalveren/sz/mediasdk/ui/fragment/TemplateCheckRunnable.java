/*
 * Checks whether a picked image shows a head before it fills a template slot. Every UI step is
 * posted through runOnMainThread: first a loading task, then either a select task carrying the
 * position and media or a head toast task, and lastly a refresh task. Decoding the file and
 * running head detection happen on whatever thread runs this task.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.videoengine.extension.HeadMaskRenderer;

public final class TemplateCheckRunnable implements Runnable {
    public final MediaTemplatePickFragment fragment;
    public final SSZLocalMedia media;
    public final int position;

    public TemplateCheckRunnable(MediaTemplatePickFragment mediaTemplatePickFragment, SSZLocalMedia localMedia, int position) {
        this.fragment = mediaTemplatePickFragment;
        this.media = localMedia;
        this.position = position;
    }

    public final void run() {
        MediaTemplatePickFragment mediaTemplatePickFragment = this.fragment;
        SSZLocalMedia localMedia = this.media;
        int i = this.position;
        mediaTemplatePickFragment.runOnMainThread(new ShowLoadingDialogTask(mediaTemplatePickFragment));
        Bitmap bitmap = BitmapLoader.loadBitmap(localMedia.getPath());
        // A file that fails to decode gets neither selection nor toast; only the refresh below is
        // posted.
        if (bitmap != null) {
            if (HeadMaskRenderer.detectHead(bitmap)) {
                mediaTemplatePickFragment.runOnMainThread(new GallerySelectRunnable(mediaTemplatePickFragment, i, localMedia));
            } else {
                mediaTemplatePickFragment.runOnMainThread(new HumanHeadToastTask(mediaTemplatePickFragment));
            }
        }
        // Posted in every case, after whichever outcome task was posted.
        mediaTemplatePickFragment.runOnMainThread(new GalleryRefreshRunnable(mediaTemplatePickFragment));
    }
}
