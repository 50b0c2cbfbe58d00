package com.dalveren.sz.mediasdk.ui.view.edit.duration;

/**
 * The first UI update of the duration screen, posted to run after layout: it selects the sticker
 * the screen was opened for, which places its range on the frame view and seeks the player there.
 */
public final class FirstUpdateRunnable implements Runnable {
    public final SSZMediaStickerDurationView durationView;

    public FirstUpdateRunnable(SSZMediaStickerDurationView durationView) {
        this.durationView = durationView;
    }

    public final void run() {
        durationView.onStickerClick(durationView.currentStickerVm);
    }
}
