package com.dalveren.sz.mediasdk.sticker.framwork.model;

/**
 * An image or GIF sticker chosen in the picker: its picture, id and pixel size.
 */
public class ImageStickerCreateDto extends BaseStickerCreateDto {

    public final String imageUrl;
    public final String id;
    public final int pixelWidth;
    public final int pixelHeight;

    public ImageStickerCreateDto(int type, String imageUrl, String id, int pixelWidth, int pixelHeight) {
        super(type);
        this.imageUrl = imageUrl;
        this.id = id;
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
    }
}
