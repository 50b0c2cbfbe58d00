/*
 * Holds state shared by sticker components: the manager, its Context, and a container that starts
 * null until BaseStickerComponent.getContainer fills it.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.content.Context;
import android.view.ViewGroup;

public class StickerContext {
    public final Context context;
    public ViewGroup container;
    public final StickerManager manager;

    public StickerContext(StickerManager stickerManager) {
        this.context = stickerManager.context;
        this.container = null;
        this.manager = stickerManager;
    }
}
