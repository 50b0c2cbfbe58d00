/*
 * Fetches sticker icons from the host and shares the same list with the controller and the
 * fragment. It then posts UI steps in order: show the loading view, show the stickers or the
 * no-network state, and hide the loading view.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;

import java.util.List;

public final class LoadStickersRunnable implements Runnable {

    public final StickerEditorDialogFragment fragment;

    public LoadStickersRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StickerEditorDialogFragment fragment = this.fragment;
        fragment.mainHandler.post(new ShowPanelRunnable(fragment));
        StickerPickerController controller = fragment.pickerController;
        List<StickerIcon> icons = fragment.host.getIcons();
        controller.stickerIcons = icons;
        fragment.stickerIcons = icons;
        // A non-empty list on a live fragment clears the error and shows the stickers. Otherwise
        // the no-network state is posted only when offline; an empty list while online posts
        // nothing extra.
        if (icons != null && icons.size() > 0 && !fragment.destroyed) {
            fragment.setNetworkErrorVisible(false);
            fragment.mainHandler.post(new ShowStickersRunnable(fragment));
        } else if (!NetworkUtils.isConnected()) {
            fragment.mainHandler.post(new NoNetworkRunnable(fragment));
        }
        // Posted on every path, after the others.
        fragment.mainHandler.post(new HidePanelRunnable(fragment));
    }
}
