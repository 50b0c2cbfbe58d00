package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import androidx.fragment.app.FragmentManager;

/** Opens the list of stickers to choose from. */
public interface StickerPicker {
    void show(FragmentManager fragmentManager);
}
