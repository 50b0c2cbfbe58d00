package com.dalveren.sz.mediasdk.sticker;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * Overlay holding sticker views and the delete target. ScaleGestureHandler toggles the delete
 * target and null-checks getContentView before use.
 */
public interface StickerLayer {
    /** A sticker view joined the layer; zOrder is the number of stickers it holds. */
    void onStickerAdded(StickerVm stickerVm, int zOrder);

    int[] getLocation();

    /** A sticker is being moved (true) or was let go. */
    void updateMoveState(boolean moving);

    /** The container the sticker views are laid out in. */
    ViewGroup getStickerContainer();

    View getDeleteView();

    void setDeleteVisible(boolean visible);

    /** A sticker is being edited (true) or the edit ended. */
    void updateEditState(boolean editing);

    void addStickerView(View view);

    /** A sticker was moved, scaled or turned. */
    void onStickerShapeChanged(StickerVm stickerVm);

    /** Called before touch handling is set up for a newly added sticker. */
    void prepareStickerTouch();

    ViewGroup getContentView();

    /** The sticker just added cannot be edited; layers that show nothing for it keep this default. */
    default void onStickerNotEditable() {
        StickerViewHelper.setEnabled(this, false);
    }

    /** A sticker's view was placed at its position, scale and turn. */
    void onStickerLaidOut(StickerVm stickerVm);
}
