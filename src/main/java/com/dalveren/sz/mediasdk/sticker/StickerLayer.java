package com.dalveren.sz.mediasdk.sticker;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * Overlay holding sticker views and the delete target. ScaleGestureHandler toggles the delete
 * target and null-checks getContentView before use.
 */
public interface StickerLayer {
    void updateLayer(StickerVm stickerVm, int zOrder);

    int[] getLocation();

    void setDeleteEnabled(boolean enabled);

    ViewGroup getParentView();

    View getDeleteView();

    void setDeleteVisible(boolean visible);

    void setTouchEnabled(boolean enabled);

    void addView2(View view);

    void removeSticker(StickerVm stickerVm);

    void clearLayer();

    ViewGroup getContentView();

    void setStickerView(View view, StickerVm stickerVm, boolean enableBlur);

    void bringToFront(StickerVm stickerVm);
}
