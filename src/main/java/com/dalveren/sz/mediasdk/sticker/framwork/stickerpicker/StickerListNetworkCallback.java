/*
 * Network listener that restarts sticker loading for StickerEditorDialogFragment when connectivity
 * returns.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;

import java.util.List;

public final class StickerListNetworkCallback implements NetworkUtils.NetworkChangeListener {

    public final StickerEditorDialogFragment fragment;

    public StickerListNetworkCallback(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    /** With the network back, a list that holds no stickers yet loads them again. */
    @Override
    public void onNetworkAvailable() {
        List<StickerIcon> icons = fragment.stickerIcons;
        if (!fragment.destroyed && (icons == null || icons.isEmpty())) {
            // The reload runs on the host's executor. Nothing happens when the fragment is
            // destroyed or already holds stickers.
            fragment.host.getExecutor().execute(new LoadStickersRunnable(fragment));
        }
    }
}
