package com.dalveren.sz.mediasdk.sticker.framwork.common.component;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/** What the sticker framework asks of a sticker's view: fill it from its model, show and hide it. */
public interface StickerComponentCallback<T extends StickerVm> {
    void bindStickerVm(T vm);

    void showView();

    void hideView();
}
