/*
 * Runs once, 100 ms after addSticker adds a sticker view, to position, scale, rotate and show it.
 * For Buyer and Youtube stickers the view keeps its position, and a StickerPivotRunnable is posted
 * to read the pivot back from it. For other types the view is centred on the StickerVm's pivot
 * fractions of the container. Last, it notifies the overlay and sets hasInit, which turns on
 * shape-change notifications.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.Arrays;
import java.util.Objects;

public final class StickerLayoutRunnable implements Runnable {
    public final StickerManager manager;
    public final StickerVm vm;
    public final View view;

    @Override
    public final void run() {
        StickerManager stickerManager = this.manager;
        StickerVm stickerVm = this.vm;
        View stickerView = this.view;
        Objects.requireNonNull(stickerManager);
        // Buyer and Youtube are the only types whose pivot is derived from the view rather than
        // applied to it, 500 ms later.
        if (Arrays.asList(new Integer[]{StickerType.Buyer.code, StickerType.Youtube.code}).contains(stickerVm.type)) {
            stickerManager.handler.postDelayed(new StickerPivotRunnable(stickerManager, stickerView, stickerVm), 500);
        } else {
            ViewGroup container = stickerManager.host.getOverlay().getStickerContainer();
            int measuredWidth = stickerView.getMeasuredWidth();
            int measuredHeight = stickerView.getMeasuredHeight();
            // A view counts as measured if either side is positive. Its size is then saved on the
            // StickerVm as the fallback for later runs.
            if (measuredWidth > 0 || measuredHeight > 0) {
                stickerVm.measuredHeight = measuredHeight;
                stickerVm.measuredWidth = measuredWidth;
            } else {
                // Not measured yet: fall back to the size remembered on the sticker
                measuredWidth = stickerVm.measuredWidth;
                measuredHeight = stickerVm.measuredHeight;
            }
            // Centres the view on the pivot. Example: pivot 0.5 in a 1080-wide container with a
            // 200-wide view gives x = 540 − 100 = 440.
            float x = (stickerVm.getPivotXPos() * ((float) container.getMeasuredWidth())) - (((float) measuredWidth) / 2.0f);
            float y = (stickerVm.getPivotYPos() * ((float) container.getMeasuredHeight())) - (((float) measuredHeight) / 2.0f);
            stickerView.setX(x);
            stickerView.setY(y);
            FeatureToggle2.i("StickerManager", "SSZMediaStickerDurationView #setStickerSize setX:" + x + " ,setY:" + y + " ,info.getPivotXPos:" + stickerVm.getPivotXPos() + " ,info.getPivotYPos:" + stickerVm.getPivotYPos() + " ,container.getMeasuredWidth:" + container.getMeasuredWidth() + " ,container.getMeasuredHeight:" + container.getMeasuredHeight() + " ,child.getMeasuredWidth():" + measuredWidth + " ,child.getMeasuredHeight():" + measuredHeight);
        }
        stickerView.setScaleX(stickerVm.getScale());
        stickerView.setScaleY(stickerVm.getScale());
        stickerView.setRotation((float) stickerVm.getAngle());
        // Without visibility control the view is always shown, undoing the
        // hide done in addSticker.
        if (!stickerVm.controlVisibile) {
            stickerView.setVisibility(View.VISIBLE);
        } else {
            // defaultVisibile goes straight to setVisibility, so it must hold one of the View
            // visibility constants.
            stickerView.setVisibility(stickerVm.defaultVisibile);
        }
        stickerManager.host.getOverlay().onStickerLaidOut(stickerVm);
        // StickerShapeListener checks hasInit, so shape changes before this point are stored
        // without notifying the overlay.
        stickerVm.hasInit = true;
    }

    public StickerLayoutRunnable(StickerManager stickerManager, StickerVm stickerVm, View view) {
        this.manager = stickerManager;
        this.vm = stickerVm;
        this.view = view;
    }
}
