/*
 * Declares what a sticker plugin supplies: a type identifier, hierarchy and scale settings, a
 * maximum count and a multi-instance flag, deletable, editable and available flags, a name, a
 * creator typed by the view model, the creation DTO and U, and a factory that builds a sticker
 * component from a StickerContext.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin;

import com.dalveren.sz.mediasdk.sticker.framwork.BaseStickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerCreator;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public interface StickerPlugin<T extends StickerVm, C extends BaseStickerCreateDto, U> {
    int getType();

    float getHierarchy();

    float getScale();

    float getDefaultScale();

    int getMaxCount();

    boolean isMultiInstance();

    boolean isDeletable();

    boolean isEditable();

    boolean isAvailable();

    String getName();

    StickerCreator<T, C, U> getCreator();

    BaseStickerComponent<T> createSticker(StickerContext context);
}
