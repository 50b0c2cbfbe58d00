package com.dalveren.sz.mediasdk.sticker.framwork.model;

/**
 * What a sticker is created from; type picks the plugin (a StickerType code).
 */
public class BaseStickerCreateDto {

    public final int type;

    public BaseStickerCreateDto(int type) {
        this.type = type;
    }
}
