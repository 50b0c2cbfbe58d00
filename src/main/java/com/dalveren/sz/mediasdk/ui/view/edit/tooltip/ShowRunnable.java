package com.dalveren.sz.mediasdk.ui.view.edit.tooltip;

import android.view.Gravity;
import android.view.View;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * Shows the sticker's tooltip once the parent has laid out: centred over the sticker, above it
 * when there is room below the page's top margin (arrow pointing down), else below it (arrow up).
 */
public class ShowRunnable implements Runnable {
    public final EditTooltip tooltip;
    public final View stickerView;
    public final StickerVm stickerVm;
    public final AdaptRegion adaptRegion;
    public final View parent;

    public ShowRunnable(EditTooltip tooltip, View stickerView, StickerVm stickerVm, AdaptRegion adaptRegion,
                        View parent) {
        this.tooltip = tooltip;
        this.stickerView = stickerView;
        this.stickerVm = stickerVm;
        this.adaptRegion = adaptRegion;
        this.parent = parent;
    }

    @Override
    public void run() {
        if (tooltip.currentSticker != stickerVm || stickerView == null || parent.getWindowToken() == null) {
            return;
        }
        int[] location = new int[2];
        stickerView.getLocationInWindow(location);
        tooltip.container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = tooltip.container.getMeasuredWidth();
        int height = tooltip.container.getMeasuredHeight();
        int top = adaptRegion != null ? adaptRegion.getMarginTop() : 0;
        boolean above = location[1] - height >= top;
        int x = location[0] + stickerView.getWidth() / 2 - width / 2;
        int y = above ? location[1] - height : location[1] + stickerView.getHeight();
        if (tooltip.bottomArrow != null) {
            tooltip.bottomArrow.setVisibility(above ? View.VISIBLE : View.GONE);
        }
        if (tooltip.topArrow != null) {
            tooltip.topArrow.setVisibility(above ? View.GONE : View.VISIBLE);
        }
        if (tooltip.popupWindow.isShowing()) {
            tooltip.popupWindow.update(x, y, -1, -1);
        } else {
            tooltip.popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        }
    }
}
