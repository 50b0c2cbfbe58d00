/*
 * Static label, attach, detach, show and hide operations on a StickerHost; every method body is
 * empty, so each call returns without touching the host or its arguments.
 */
package com.dalveren.sz.mediasdk.sticker;

public final class StickerActions {

    public static void setLabel(StickerHost stickerHost, String label, int type) {
    }

    public static void setLabelValue(StickerHost stickerHost, String value, int type) {
    }

    public static void attach(StickerHost stickerHost) {
    }

    public static void detach(StickerHost stickerHost) {
    }

    public static void show(StickerHost stickerHost) {
    }

    public static void hide(StickerHost stickerHost) {
    }

}
