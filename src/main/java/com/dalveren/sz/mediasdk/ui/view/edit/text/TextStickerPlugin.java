/*
 * Registers text stickers with the sticker framework under type StickerType.Text and the name
 * "text". createSticker returns a TextSticker carrying the software-layer flag given to the
 * constructor. getCreator returns null. The remaining methods report fixed values (scale 0.2,
 * default scale 5.0, hierarchy 1.0, at most 10 stickers) or delegate availability, multi-instance,
 * editing and deletion to PluginCapabilities, passing the plugin itself.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.text;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.BaseStickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerCreator;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.PluginCapabilities;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;

public class TextStickerPlugin<U> implements StickerPlugin<TextEditInfo, BaseStickerCreateDto, U> {
    /**
     * Copied into each sticker that createSticker returns.
     */
    private final boolean softwareLayer;

    public TextStickerPlugin(boolean softwareLayer) {
        this.softwareLayer = softwareLayer;
    }

    @Override
    public StickerCreator<TextEditInfo, BaseStickerCreateDto, U> getCreator() {
        return null;
    }

    @Override
    public BaseStickerComponent<TextEditInfo> createSticker(StickerContext context) {
        // Every sticker this plugin creates uses the software layer setting given at construction.
        return new TextSticker(context, softwareLayer);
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
    public float getHierarchy() {
        return 1.0f;
    }

    @Override
    public boolean isAvailable() {
        // Availability is taken from PluginCapabilities.isRemovable for this plugin.
        return PluginCapabilities.isRemovable(this);
    }

    @Override
    public int getMaxCount() {
        return 10;
    }

    @Override
    public boolean isMultiInstance() {
        // Multi-instance support is taken from PluginCapabilities.isMovable for this plugin.
        return PluginCapabilities.isMovable(this);
    }

    @Override
    public boolean isEditable() {
        return PluginCapabilities.isEditable(this);
    }

    @Override
    public boolean isDeletable() {
        // Deletion is allowed exactly when PluginCapabilities does not report this plugin as
        // locked.
        return !PluginCapabilities.isLocked(this);
    }

    @Override
    public int getType() {
        return StickerType.Text.code;
    }

    @Override
    public String getName() {
        return "text";
    }
}
