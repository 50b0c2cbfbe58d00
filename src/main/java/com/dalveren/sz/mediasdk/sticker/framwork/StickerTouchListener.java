/*
 * Touch listener attached to each sticker view. It adds manager-based hooks to the
 * parent-disallowing touch handling: a scale limit read from the sticker's plugin, touch state
 * kept in the process-wide StickerConstantManager singleton, and move and edit flags forwarded to
 * the host overlay.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.ParentDisallowTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.StickerConstantManager;
import com.dalveren.sz.mediasdk.ui.view.edit.multitouch.TouchViewData;

public class StickerTouchListener extends ParentDisallowTouchListener {
    public final StickerManager manager;
    public final StickerVm vm;

    @Override
    public float getMaxHeight() {
        return this.manager.pluginRegistry.getPlugin(this.vm.type).getScale();
    }

    @Override
    public boolean isStickerTouching(String stickerId) {
        StickerConstantManager constantManager = StickerConstantManager.getInstance();
        boolean isTouching;
        synchronized (constantManager) {
            if (TextUtils.isEmpty(stickerId)) {
                isTouching = false;
            } else {
                if (constantManager.touchState.touchViewData == null) {
                    constantManager.touchState.touchViewData = new TouchViewData(stickerId);
                }
                FeatureToggle2.i("StickerConstantManager", "stickerID: " + stickerId + " is touching");
                isTouching = constantManager.touchState.touchViewData.isTouching;
            }
        }
        return isTouching;
    }

    @Override
    public void setTouching(String stickerId, boolean touching) {
        StickerConstantManager constantManager = StickerConstantManager.getInstance();
        synchronized (constantManager) {
            FeatureToggle2.i("StickerConstantManager", "stickerID: " + stickerId + " set touching");
            if (!TextUtils.isEmpty(stickerId)) {
                if (constantManager.touchState.touchViewData == null) {
                    constantManager.touchState.touchViewData = new TouchViewData(stickerId);
                }
                if (touching) {
                    constantManager.touchState.touchViewData.isTouching = true;
                    constantManager.touchState.touchViewData.id = stickerId;
                } else if (stickerId.equals(constantManager.touchState.touchViewData.id)) {
                    // Only the sticker that started the touch may end it
                    constantManager.touchState.touchViewData.isTouching = false;
                }
            }
        }
    }

    public StickerTouchListener(StickerManager stickerManager, View deleteView, View centerView, View containView, boolean enableRotate, StickerVm stickerVm) {
        super(deleteView, centerView, containView, enableRotate);
        this.manager = stickerManager;
        this.vm = stickerVm;
    }

    @Override // com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener
    public void applyDisplayFlags(boolean moving, boolean editing) {
        this.manager.host.getOverlay().updateMoveState(moving);
        this.manager.host.getOverlay().updateEditState(editing);
    }
}
