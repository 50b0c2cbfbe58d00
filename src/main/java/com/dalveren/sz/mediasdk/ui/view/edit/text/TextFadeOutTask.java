package com.dalveren.sz.mediasdk.ui.view.edit.text;

/**
 * Deferred half of TextSticker.hideView(): sets alpha to zero only if the sticker is still hidden.
 */
public final class TextFadeOutTask implements Runnable {
    public final TextSticker sticker;

    @Override
    public final void run() {
        // The flag is re-read when the task runs, so a showView() within the 50 ms delay keeps the
        // sticker opaque.
        if (!sticker.visible) {
            sticker.textItem.setAlpha(0f);
        }
    }

    public TextFadeOutTask(TextSticker sticker) {
        this.sticker = sticker;
    }
}
