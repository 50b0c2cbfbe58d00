package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.HashSet;
import java.util.Set;

/** Keeps which of the manager's stickers have their image loaded and shown. */
public class StickerStatService {
    public final Set<StickerVm> loadedStickers = new HashSet<>();

    public void onStickerLoaded(StickerVm stickerVm) {
        loadedStickers.add(stickerVm);
        FeatureToggle2.i("StickerManager", "#onStickerLoaded " + stickerVm + ",loaded:" + loadedStickers.size());
    }
}
