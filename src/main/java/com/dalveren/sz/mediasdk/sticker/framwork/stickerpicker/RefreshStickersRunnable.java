/*
 * Reloads sticker icons from the host, shares them with the controller and the fragment, and posts
 * the list to the adapter. When offline with nothing to show, it also shows the network error,
 * then hides the loading view.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;

import java.util.List;

public final class RefreshStickersRunnable implements Runnable {

    public final StickerEditorDialogFragment fragment;

    public RefreshStickersRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StickerEditorDialogFragment fragment = this.fragment;
        StickerPickerController controller = fragment.pickerController;
        List<StickerIcon> icons = fragment.host.getIcons();
        controller.stickerIcons = icons;
        fragment.stickerIcons = icons;
        // An empty but non-null list is still posted, which clears the adapter.
        if (icons != null && !fragment.destroyed) {
            fragment.mainHandler.post(new ShowCachedStickersRunnable(fragment));
        }
        List<StickerIcon> list = fragment.stickerIcons;
        if ((list == null || list.size() <= 0) && !NetworkUtils.isConnected()) {
            fragment.setNetworkErrorVisible(true);
            fragment.mainHandler.post(new NoNetworkRunnable(fragment));
        }
        fragment.mainHandler.post(new HideLoadingRunnable(fragment));
        // Called directly on the current thread, so it may run before the posted tasks.
        fragment.onStickersLoaded();
    }
}
