/*
 * Receives shape changes from a sticker's touch listener and stores them on its StickerVm. These
 * are the position as fractions of the container, the scale, a fix_scale derived from it, and the
 * angle. The overlay is notified only after the first layout has set hasInit and when at least one
 * stored value differs.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;

public class StickerShapeListener implements MultiTouchListener.OnShapeChangedListener {
    public final StickerManager manager;
    public final StickerPlugin plugin;
    public final StickerVm vm;

    @Override // com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener.OnShapeChangedListener
    public void onViewShapeChanged(float f, float f2, float f3, float f4) {
        // The first two arguments are divided by the container size, so they are stored as pivot
        // fractions. Example: 540 in a 1080-wide container gives 0.5.
        float measuredWidth = f / ((float) this.manager.host.getOverlay().getStickerContainer().getMeasuredWidth());
        float measuredHeight = f2 / ((float) this.manager.host.getOverlay().getStickerContainer().getMeasuredHeight());
        StringBuilder sb = new StringBuilder();
        sb.append("SSZMediaStickerDurationView#onViewShapeChanged ");
        sb.append(measuredWidth);
        sb.append(",");
        sb.append(measuredHeight);
        sb.append(",");
        sb.append(f3);
        sb.append(",");
        sb.append(f4);
        sb.append("getContainer().getMeasuredWidth():");
        sb.append(this.manager.host.getOverlay().getStickerContainer().getMeasuredWidth());
        FeatureToggle2.i("StickerManager", sb.toString());
        // fix_scale is the new scale normalised to the container width. Example: scale 2 in a
        // 750-wide container gives 2 × 375 ÷ 750 = 1.
        float fixScale2 = this.manager.getFixScale2(f3);
        StickerVm stickerVm = this.vm;
        boolean z = stickerVm.hasInit;
        boolean z2 = true;
        // Before hasInit, or when every value matches, no notification is sent, but the values are
        // still stored below. f4 is compared with the full stored angle, so fractions count.
        if (!z || (stickerVm.pivotXPos == measuredWidth && stickerVm.pivotYPos == measuredHeight && stickerVm.scale == f3 && stickerVm.fix_scale == fixScale2 && stickerVm.preciseAngle == f4)) {
            z2 = false;
        } else {
            StringBuilder message = new StringBuilder("SSZMediaStickerDurationView#onViewShapeChanged hasChanged stickerVm:");
            message.append(this.vm);
            FeatureToggle2.i("StickerManager", message.toString());
        }
        StickerVm stickerVm2 = this.vm;
        stickerVm2.pivotXPos = measuredWidth;
        stickerVm2.pivotYPos = measuredHeight;
        stickerVm2.scale = f3;
        stickerVm2.fix_scale = fixScale2;
        stickerVm2.preciseAngle = f4;
        // angle keeps only the integer part, truncated toward zero so −12.7 becomes −12, while
        // preciseAngle keeps the fraction.
        stickerVm2.angle = (int) f4;
        if (z2) {
            this.manager.host.getOverlay().onStickerShapeChanged(this.vm);
        }
    }

    public StickerShapeListener(StickerManager stickerManager, StickerVm stickerVm, StickerPlugin stickerPlugin) {
        this.manager = stickerManager;
        this.vm = stickerVm;
        this.plugin = stickerPlugin;
    }
}
