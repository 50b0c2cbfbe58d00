/*
 * Reads a laid-out sticker view's position back into its StickerVm as pivot fractions of the
 * container. StickerLayoutRunnable posts it 500 ms after layout for Buyer and Youtube stickers.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.Objects;

public final class StickerPivotRunnable implements Runnable {
    public final StickerManager manager;
    public final View view;
    public final StickerVm vm;

    @Override
    public final void run() {
        StickerManager stickerManager = this.manager;
        View stickerView = this.view;
        StickerVm stickerVm = this.vm;
        Objects.requireNonNull(stickerManager);
        float x = stickerView.getX();
        int halfWidth = stickerView.getMeasuredWidth() / 2;
        int left = (int) x;
        float y = stickerView.getY();
        int halfHeight = stickerView.getMeasuredHeight() / 2;
        int top = (int) y;
        // The centre is the truncated x plus half the measured width, divided by the container
        // width. Example: x 430.7, width 200, container 1080 gives (430 + 100) ÷ 1080 ≈ 0.49.
        stickerVm.setPivotXPos(((float) (left + halfWidth)) / ((float) stickerManager.host.getOverlay().getStickerContainer().getMeasuredWidth()));
        stickerVm.setPivotYPos(((float) (halfHeight + top)) / ((float) stickerManager.host.getOverlay().getStickerContainer().getMeasuredHeight()));
    }

    public StickerPivotRunnable(StickerManager stickerManager, View view, StickerVm stickerVm) {
        this.manager = stickerManager;
        this.view = view;
        this.vm = stickerVm;
    }
}
