/*
 * Delayed task that hideView() posts: when it runs, it zeroes the sticker image's alpha, but only
 * if the component's visible flag is still false.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

public final class AlphaResetRunnable implements Runnable {

    public final ImageStickerComponent component;

    public AlphaResetRunnable(ImageStickerComponent imageStickerComponent) {
        this.component = imageStickerComponent;
    }

    @Override
    public final void run() {
        ImageStickerComponent imageStickerComponent = this.component;
        if (!imageStickerComponent.visible) {
            imageStickerComponent.imageView.setImageAlpha(0);
        }
    }
}
