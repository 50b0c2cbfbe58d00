package com.dalveren.sz.mediasdk.sticker.framwork;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.ParentDisallowTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.StickerConstantManager;
import com.dalveren.sz.mediasdk.ui.view.edit.multitouch.TouchViewData;

/**
 * Touch listener for one sticker view. The touching state is a single record on the
 * StickerConstantManager singleton, shared by all stickers.
 */
public class StickerTouchListener extends ParentDisallowTouchListener {
    public final StickerManager manager;
    public final StickerVm vm;

    @Override
    public float getMaxHeight() {
        // The plugin's scale is used as the maximum height.
        return this.manager.pluginRegistry.getPlugin(this.vm.type).getScale();
    }

    @Override
    public boolean isStickerTouching(String str) {
        StickerConstantManager constantManager = StickerConstantManager.getInstance();
        boolean z;
        // Locked on the singleton so reads cannot interleave with setTouching.
        synchronized (constantManager) {
            if (TextUtils.isEmpty(str)) {
                z = false;
            } else {
                if (constantManager.touchState.touchViewData == null) {
                    constantManager.touchState.touchViewData = new TouchViewData(str);
                }
                FeatureToggle2.i("StickerConstantManager", "stickerID: " + str + " is touching");
                z = constantManager.touchState.touchViewData.isTouching;
            }
        }
        return z;
    }

    @Override
    public void setTouching(String str, boolean z) {
        StickerConstantManager constantManager = StickerConstantManager.getInstance();
        synchronized (constantManager) {
            FeatureToggle2.i("StickerConstantManager", "stickerID: " + str + " set touching");
            if (!TextUtils.isEmpty(str)) {
                if (constantManager.touchState.touchViewData == null) {
                    constantManager.touchState.touchViewData = new TouchViewData(str);
                }
                if (z) {
                    constantManager.touchState.touchViewData.isTouching = true;
                    constantManager.touchState.touchViewData.id = str;
                } else if (str.equals(constantManager.touchState.touchViewData.id)) {
                    // Only the sticker that started the touch may end it
                    constantManager.touchState.touchViewData.isTouching = false;
                }
            }
        }
    }

    public StickerTouchListener(StickerManager stickerManager, View view, View view2, View view3, boolean z, StickerVm stickerVm) {
        super(view, view2, view3, z);
        this.manager = stickerManager;
        this.vm = stickerVm;
    }

    @Override // com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener
    public void applyDisplayFlags(boolean z, boolean z2) {
        this.manager.host.getOverlay().updateMoveState(z);
        this.manager.host.getOverlay().updateEditState(z2);
    }
}
