package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import com.dalveren.sz.mediasdk.ui.view.edit.multitouch.TouchViewData;

/** Which sticker is being touched, shared by all sticker touch listeners (lock on the instance). */
public class StickerConstantManager {
    private static final StickerConstantManager INSTANCE = new StickerConstantManager();

    public static class TouchState {
        public TouchViewData touchViewData;
    }

    public final TouchState touchState = new TouchState();

    public static StickerConstantManager getInstance() {
        return INSTANCE;
    }
}
