package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;

/** On the main thread: files the sticker's new picture with its edit layer (a sticker with one keeps it). */
public class StickerCompressResultTask implements Runnable {
    public final StickerCompressManager manager;
    public final StickerVm stickerVm;
    public final EditLayer editLayer;

    public StickerCompressResultTask(StickerCompressManager manager, StickerVm stickerVm, EditLayer editLayer) {
        this.manager = manager;
        this.stickerVm = stickerVm;
        this.editLayer = editLayer;
    }

    @Override
    public void run() {
        StickerCompressEntity entity = manager.results.remove(stickerVm);
        if (entity != null) {
            editLayer.getStickerCompressEntitys().put(stickerVm, entity);
        }
    }
}
