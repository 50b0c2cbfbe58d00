/*
 * Builds a fresh ImageStickerVm from an ImageStickerCreateDto by copying the image URL, id, pixel
 * width and pixel height.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import com.dalveren.sz.mediasdk.sticker.framwork.StickerCreator;
import com.dalveren.sz.mediasdk.sticker.framwork.model.ImageStickerCreateDto;

public class ImageStickerConverter<U> implements StickerCreator<ImageStickerVm, ImageStickerCreateDto, U> {

    @Override
    public ImageStickerVm create(U extra, ImageStickerCreateDto createDto) {
        ImageStickerVm imageSticker = new ImageStickerVm();
        imageSticker.url = createDto.imageUrl;
        imageSticker.id = createDto.id;
        imageSticker.pixelWidth = createDto.pixelWidth;
        imageSticker.pixelHeight = createDto.pixelHeight;

        return imageSticker;
    }
}
