/*
 * Keeps plugins in a public HashMap keyed by their integer type, which callers fill directly;
 * getPlugin returns null when a type has no entry.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.HashMap;
import java.util.Map;

public class StickerPluginRegistry {
    public final Map<Integer, StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?>> plugins = new HashMap<>();

    public StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> getPlugin(int type) {
        return plugins.get(type);
    }
}
