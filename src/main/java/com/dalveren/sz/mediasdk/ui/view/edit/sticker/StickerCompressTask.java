package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.ixtefen.android.appkit.thread.ThreadHelper;

/** Makes one sticker's picture on the manager's thread and hands it to the edit layer on the main thread. */
public class StickerCompressTask implements Runnable {
    public final StickerCompressManager manager;
    public final StickerVm stickerVm;
    public final EditLayer editLayer;

    public StickerCompressTask(StickerCompressManager manager, StickerVm stickerVm, EditLayer editLayer) {
        this.manager = manager;
        this.stickerVm = stickerVm;
        this.editLayer = editLayer;
    }

    @Override
    public void run() {
        StickerCompressEntity entity = manager.compressSticker(stickerVm, editLayer, true);
        if (entity != null) {
            manager.results.put(stickerVm, entity);
        }
        ThreadHelper.getInstance().mainHandler.post(new StickerCompressResultTask(manager, stickerVm, editLayer));
    }
}
