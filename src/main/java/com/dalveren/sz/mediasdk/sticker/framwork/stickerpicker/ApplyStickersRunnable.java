/*
 * Task that replaces the adapter's list with the fragment's stickerIcons. The list is read when
 * the task runs, not when it is posted.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

public final class ApplyStickersRunnable implements Runnable {

    public final StickerEditorDialogFragment fragment;

    public ApplyStickersRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StickerEditorDialogFragment fragment = this.fragment;
        fragment.stickerAdapter.setStickers(fragment.stickerIcons);
    }
}
