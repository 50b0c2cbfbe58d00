/*
 * Carries a sticker and a saved image path so that passing the path to
 * SSZMediaStickerDurationView.applyStickerEdit can be queued as a Runnable. MaskSaveTask posts one
 * to the ThreadHelper handler after it writes the PNG.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public class ApplyMaskTask implements Runnable {

    public final SSZMediaStickerDurationView durationView;
    public final StickerVm stickerVm;
    public final String filePath;

    public ApplyMaskTask(SSZMediaStickerDurationView durationView, StickerVm stickerVm, String filePath) {
        this.durationView = durationView;
        this.stickerVm = stickerVm;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        durationView.applyStickerEdit(stickerVm, filePath);
    }
}
