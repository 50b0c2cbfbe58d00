/*
 * Builds a GifStickerVm from an ImageStickerCreateDto by copying its image URL, id and pixel size.
 * gifFilePath stays unset until GifStickerPlugin.showGif fills it in.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import com.dalveren.sz.mediasdk.sticker.framwork.StickerCreator;
import com.dalveren.sz.mediasdk.sticker.framwork.model.ImageStickerCreateDto;

public class GifStickerCreator<U> implements StickerCreator<GifStickerVm, ImageStickerCreateDto, U> {

    @Override
    public GifStickerVm create(U context, ImageStickerCreateDto imageStickerCreateDto) {
        GifStickerVm imStickerVm = new GifStickerVm();
        imStickerVm.url = imageStickerCreateDto.imageUrl;
        imStickerVm.id = imageStickerCreateDto.id;
        imStickerVm.pixelWidth = imageStickerCreateDto.pixelWidth;
        imStickerVm.pixelHeight = imageStickerCreateDto.pixelHeight;
        return imStickerVm;
    }
}
