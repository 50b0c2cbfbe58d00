/*
 * Registers the image sticker type with the sticker framework. It creates an ImageStickerComponent
 * for each sticker, supplies ImageStickerConverter as the creator for ImageStickerCreateDto input,
 * and answers capability queries. Capability answers come from PluginCapabilities for this plugin,
 * and the rest are constants.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.BaseStickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerCreator;
import com.dalveren.sz.mediasdk.sticker.framwork.model.ImageStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.PluginCapabilities;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;

public class ImageStickerPlugin<U> implements StickerPlugin<ImageStickerVm, ImageStickerCreateDto, U> {

    /**
     * There is one converter per plugin. Since create() keeps no state between calls, every
     * getCreator() call shares it.
     */
    public final ImageStickerConverter converter = new ImageStickerConverter<>();

    @Override
    public BaseStickerComponent<ImageStickerVm> createSticker(StickerContext context) {
        return new ImageStickerComponent(context);
    }

    @Override
    public float getHierarchy() {
        return 1;
    }

    @Override
    public int getType() {
        return StickerType.Image.code;
    }

    @Override
    public String getName() {
        return "image";
    }

    @Override
    public boolean isMultiInstance() {
        // Delegates to PluginCapabilities.isMovable for this plugin.
        return PluginCapabilities.isMovable(this);
    }

    @Override
    public int getMaxCount() {
        return 50;
    }

    @Override
    public boolean isAvailable() {
        // Makes the same call as isDeletable(), so the two always return the same value.
        return PluginCapabilities.isRemovable(this);
    }

    @Override
    public boolean isDeletable() {
        return PluginCapabilities.isRemovable(this);
    }

    @Override
    public boolean isEditable() {
        return PluginCapabilities.isEditable(this);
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
    public StickerCreator<ImageStickerVm, ImageStickerCreateDto, U> getCreator() {
        return converter;
    }
}
