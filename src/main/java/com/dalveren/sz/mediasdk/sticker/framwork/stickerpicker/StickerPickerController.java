package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerManager;

import java.util.List;

/**
 * The picker of one sticker manager: it opens the manager's sticker dialog and keeps the icons the
 * dialog last loaded from the host.
 */
public class StickerPickerController implements StickerPicker {
    public final StickerHost host;
    public final StickerManager manager;
    /** Options handed to each dialog the picker opens. */
    public final Bundle pickerConfig = new Bundle();
    public List<StickerIcon> stickerIcons;

    public StickerPickerController(StickerHost host, StickerManager manager) {
        this.host = host;
        this.manager = manager;
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        manager.showStickerEditor(fragmentManager);
    }
}
