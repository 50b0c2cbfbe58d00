/*
 * Answers capability queries with fixed values, whatever the plugin passed in: movable, editable
 * and removable are always true, and locked is always false.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin;

public final class PluginCapabilities {

    public static boolean isMovable(StickerPlugin<?, ?, ?> plugin) {
        return true;
    }

    public static boolean isEditable(StickerPlugin<?, ?, ?> plugin) {
        return true;
    }

    public static boolean isRemovable(StickerPlugin<?, ?, ?> plugin) {
        return true;
    }

    public static boolean isLocked(StickerPlugin<?, ?, ?> plugin) {
        return false;
    }
}
