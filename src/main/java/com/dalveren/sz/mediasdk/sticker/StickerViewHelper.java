/*
 * Static update, bind, enable and visibility helpers for a StickerLayer and its stickers; every
 * method body is empty, so calls, including the one from StickerLayer's default
 * onStickerNotEditable, leave the layer unchanged.
 */
package com.dalveren.sz.mediasdk.sticker;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public final class StickerViewHelper {

    public static void updateSticker(StickerLayer stickerLayer,StickerVm stickerVm){

    }

    public static void bindSticker(StickerLayer stickerLayer,StickerVm stickerVm,int zOrder){

    }

    public static void setEnabled(StickerLayer stickerLayer,boolean enabled){

    }

    public static void setVisible(StickerLayer stickerLayer,boolean visible){

    }
}
