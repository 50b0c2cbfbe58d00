/*
 * Runs on ThreadHelper's handler after a Comment icon is picked. When no more stickers of the type
 * may be added, it hides the first stored one. It then always asks the host to remove the type's
 * plugin, passing that sticker, or null when none was hidden.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.List;

public final class StickerVisibilityRunnable implements Runnable {
    public final StickerManager manager;
    public final int type;

    @Override
    public final void run() {
        StickerManager stickerManager = this.manager;
        int i = this.type;
        List<StickerVm> stickersByType = stickerManager.layers.getStickersByType(i);
        boolean z = stickerManager.canAddSticker(i);
        StickerVm stickerVm = null;
        if (!z) {
            if (stickersByType != null && !stickersByType.isEmpty()) {
                stickerVm = stickersByType.get(0);
            }
            if (stickerVm != null) {
                stickerVm.setVisibility(View.INVISIBLE);
            }
        }
        stickerManager.host.removePlugin(stickerManager.pluginRegistry.plugins.get(i), stickerVm);
    }

    public StickerVisibilityRunnable(StickerManager stickerManager, int i) {
        this.manager = stickerManager;
        this.type = i;
    }
}
