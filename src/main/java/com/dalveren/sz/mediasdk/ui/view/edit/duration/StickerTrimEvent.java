/*
 * Carries the duration screen's result to EventBus subscribers: the source path, the sticker trim
 * params and the changed stickers, stored as given.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.List;

public class StickerTrimEvent {
    public String sourcePath;
    public List<SSZMediaStickerTrimParam> trimParams;
    public List<StickerVm> stickerVms;

    public StickerTrimEvent(String sourcePath, List<SSZMediaStickerTrimParam> trimParams, List<StickerVm> stickerVms) {
        this.sourcePath = sourcePath;
        this.trimParams = trimParams;
        this.stickerVms = stickerVms;
    }

}
