package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.StickerType;

public final class StickerSelectionHandler implements StickerAdapter.StickerSelectCallback {

    public final StickerEditorDialogFragment fragment;

    public StickerSelectionHandler(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Ignored when no choose listener is set. The gif entrance item does not dismiss or notify.
     * Any other pick dismisses, then passes icon, size and position.
     */
    public final void onStickerSelected(int position, StickerIcon icon, int width, int height) {
        StickerEditorDialogFragment fragment = this.fragment;
        if (fragment.chooseListener != null) {
            FeatureToggle2.logInfo("StickerEditorDialogFragment", "select sticker in the sticker list");
            if (icon.stickerType == StickerType.GifEntrance) {
                fragment.stickerAdapter.setStickers(null);
                return;
            }
            // Allowing state loss lets this dismiss even after the fragment's state has been
            // saved.
            fragment.dismissAllowingStateLoss();
            fragment.chooseListener.onStickerChoose(icon, width, height, position);
        }
    }
}
