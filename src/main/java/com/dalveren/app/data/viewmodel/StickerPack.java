package com.dalveren.app.data.viewmodel;

import com.ixtefen.sticker.viewmodel.StickerPackModel;

/**
 * A sticker pack as the sticker list shows it: the pack and whether the user has saved it.
 */
public class StickerPack {
    public final StickerPackModel pack;
    public final boolean isSaved;

    public StickerPack(StickerPackModel pack, boolean isSaved) {
        this.pack = pack;
        this.isSaved = isSaved;
    }
}
