package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

/** With no stickers and no network, the dialog shows its network error. */
public final class NoNetworkRunnable implements Runnable {
    public final StickerEditorDialogFragment fragment;

    public NoNetworkRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.setNetworkErrorVisible(true);
    }
}
