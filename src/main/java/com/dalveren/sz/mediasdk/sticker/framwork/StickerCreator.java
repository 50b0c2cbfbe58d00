package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * Makes a plugin's sticker model from the data a sticker is created with; U is the context the
 * plugin passes (the sticker context).
 */
public interface StickerCreator<T extends StickerVm, C extends BaseStickerCreateDto, U> {

    T create(U context, C createDto);
}
