/*
 * Checks that a picked image contains a person before selecting it. The task shows the loading
 * dialog, decodes the file and runs human detection. It then either selects the media at its
 * position or shows the human-body toast. Decoding and detection run on the calling thread, while
 * every UI step is posted to the main thread.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.videoengine.extension.HumanMaskRenderer;

public final class MediaBitmapTask implements Runnable {
    public final MediaTemplatePickFragment fragment;
    public final SSZLocalMedia media;
    public final int position;

    public MediaBitmapTask(MediaTemplatePickFragment fragment, SSZLocalMedia media, int position) {
        this.fragment = fragment;
        this.media = media;
        this.position = position;
    }

    @Override
    public final void run() {
        // Access the variables needed for bitmap processing
        MediaTemplatePickFragment fragment = this.fragment;
        SSZLocalMedia media = this.media;
        int position = this.position;

        // Run on main thread and show loading dialog
        fragment.runOnMainThread(new ShowLoadingDialogTask(fragment));

        Bitmap bitmap = BitmapLoader.decodeFile(media.getPath());

        // When decoding returns null, there is neither a selection nor a toast, but the refresh
        // below still runs.
        if (bitmap != null) {
            boolean humanBodyDetected = HumanMaskRenderer.detectHuman(bitmap);

            if (humanBodyDetected) {
                fragment.runOnMainThread(new GallerySelectRunnable(fragment, position, media));
            } else {
                fragment.runOnMainThread(new HumanBodyToastTask(fragment));
            }
        }

        // Posted last on each path that returns normally, so the gallery is refreshed after both
        // success and failure.
        fragment.runOnMainThread(new GalleryRefreshRunnable(fragment));
    }
}
