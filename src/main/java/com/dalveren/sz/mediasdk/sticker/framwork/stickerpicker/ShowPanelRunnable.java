/*
 * Makes the fragment's loading view visible. LoadStickersRunnable posts it before fetching icons,
 * and HidePanelRunnable hides it again.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.view.View;

public final class ShowPanelRunnable implements Runnable {

    public final StickerEditorDialogFragment fragment;

    public ShowPanelRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.loadingView.setVisibility(View.VISIBLE);
    }
}
