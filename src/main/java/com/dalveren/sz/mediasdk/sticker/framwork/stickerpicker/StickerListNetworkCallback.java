package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkStateMonitor;

/**
 * Network state listener that holds the sticker dialog fragment.
 */
public final class StickerListNetworkCallback implements NetworkStateMonitor.Listener {

    public final StickerEditorDialogFragment fragment;

    public StickerListNetworkCallback(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }
}
