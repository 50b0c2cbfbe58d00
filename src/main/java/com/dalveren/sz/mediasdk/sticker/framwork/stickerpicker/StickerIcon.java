/*
 * One picker entry: an id for tracking, the icon URL, and the type that chooses a GIF or image
 * cell.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.sticker.StickerType;

import java.io.Serializable;

public class StickerIcon implements Serializable {

    public String imageId;

    public String stickIconUrl;

    public StickerType stickerType;
}
