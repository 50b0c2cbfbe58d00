/*
 * Hides the fragment's loading view with GONE, so it also gives up its layout space.
 * RefreshStickersRunnable posts it once loading ends.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.view.View;

public final class HideLoadingRunnable implements Runnable {

    public final StickerEditorDialogFragment fragment;

    public HideLoadingRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.loadingView.setVisibility(View.GONE);
    }
}
