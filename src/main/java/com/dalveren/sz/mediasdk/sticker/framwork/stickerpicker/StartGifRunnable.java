/*
 * Starts GIF animation in each picker row that is currently attached as a child of the recycler
 * view.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.medianative.sdk.gif.SSZGifImageView;

public final class StartGifRunnable implements Runnable {

    public final StickerEditorDialogFragment fragment;

    public StartGifRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StickerEditorDialogFragment fragment = this.fragment;
        // Only attached children count, so rows bound after this pass are not started by it.
        int childCount = fragment.stickerRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = fragment.stickerRecyclerView.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                // A row's GIF view must be its first child. Rows with any other layout are
                // skipped.
                View innerChild = ((ViewGroup) childAt).getChildAt(0);
                if (innerChild instanceof SSZGifImageView) {
                    SSZGifImageView gifImageView = (SSZGifImageView) innerChild;
                    // Rows that have no GIF drawable yet are skipped.
                    if (gifImageView.getGifImageDrawable() != null) {
                        gifImageView.getGifImageDrawable().start();
                    }
                }
            }
        }
    }
}
