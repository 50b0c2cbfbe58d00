/*
 * Base class for a sticker's view component. Subclasses build the view in createView and fill it
 * from a StickerVm in bindStickerVm. The StickerContext they share supplies the Context and the
 * sticker container.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.sticker.framwork.common.component.StickerComponentCallback;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public abstract class BaseStickerComponent<T extends StickerVm> implements StickerComponentCallback<T> {
    public final Context context;
    public final StickerContext stickerContext;
    /**
     * Set by StickerManager.addSticker from createView before the view is added to the overlay.
     */
    public View view;

    public abstract void bindStickerVm(T vm);

    public abstract View createView();

    /**
     * On the first call, reads the container from the host overlay and caches it in the shared
     * StickerContext, so later callers skip the lookup.
     */
    public ViewGroup getContainer() {
        StickerContext stickerContext2 = this.stickerContext;
        if (stickerContext2.container == null) {
            stickerContext2.container = stickerContext2.manager.host.getOverlay().getStickerContainer();
        }
        return stickerContext2.container;
    }

    public BaseStickerComponent(StickerContext stickerContext2) {
        this.context = stickerContext2.context;
        this.stickerContext = stickerContext2;
    }
}
