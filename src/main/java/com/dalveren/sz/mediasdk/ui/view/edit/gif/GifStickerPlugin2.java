/*
 * Registers GIF stickers with the sticker framework. It reports fixed metadata: the name "gif",
 * hierarchy 1.0, scale 0.2, default scale 5.0, the Gif type code and a cap of 10 instances. It
 * also hands out one shared creator and a new component for each sticker. Its availability,
 * multi-instance, edit and delete flags all come from PluginCapabilities checks on this plugin.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.BaseStickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerCreator;
import com.dalveren.sz.mediasdk.sticker.framwork.model.ImageStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.PluginCapabilities;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;

public class GifStickerPlugin2<U> implements
    StickerPlugin<GifStickerVm, ImageStickerCreateDto, U> {

    /**
     * One creator is made per plugin instance, and getCreator returns this same object on every
     * call.
     */
    public final GifStickerCreator handler =
        new GifStickerCreator<>();

    @Override
    public String getName() {
        return "gif";
    }

    @Override
    public float getHierarchy() {
        return 1.0f;
    }

    @Override
    public float getScale() {
        return 0.2f;
    }

    @Override
    public float getDefaultScale() {
        return 5.0f;
    }


    @Override
    public boolean isAvailable() {
        return PluginCapabilities.isRemovable(this);
    }


    @Override
    public int getType() {
        return StickerType.Gif.code;
    }

    @Override
    public boolean isMultiInstance() {
        return PluginCapabilities.isMovable(this);
    }

    @Override
    public int getMaxCount() {
        // At most 10 GIF stickers may coexist when several instances are allowed.
        return 10;
    }

    @Override
    public boolean isEditable() {
        return PluginCapabilities.isEditable(this);
    }

    @Override
    public boolean isDeletable() {
        // A sticker is deletable exactly when PluginCapabilities does not report it as locked.
        return !PluginCapabilities.isLocked(this);
    }

    @Override
    public StickerCreator<GifStickerVm, ImageStickerCreateDto, U> getCreator() {
        return handler;
    }

    @Override
    public BaseStickerComponent<GifStickerVm> createSticker(StickerContext context) {
        // Each call builds a fresh component bound to the given context; no component is cached or
        // reused.
        return new GifStickerPlugin(context);
    }
}
