/*
 * Pairs a StickerVm with its manager as the touch callback that addSticker sets on each
 * StickerTouchListener; it defines no methods itself.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;

public final class StickerTouchCallback implements MultiTouchListener.TouchCallback {
    public final StickerManager manager;
    public final StickerVm vm;

    public StickerTouchCallback(StickerManager stickerManager, StickerVm stickerVm) {
        this.manager = stickerManager;
        this.vm = stickerVm;
    }
}
