/*
 * Task that puts the fragment's current stickerIcons into the adapter. LoadStickersRunnable posts
 * it only for a non-empty list.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

public final class ShowStickersRunnable implements Runnable {

    public final StickerEditorDialogFragment fragment;

    public ShowStickersRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StickerEditorDialogFragment fragment = this.fragment;
        fragment.stickerAdapter.setStickers(fragment.stickerIcons);
    }
}
