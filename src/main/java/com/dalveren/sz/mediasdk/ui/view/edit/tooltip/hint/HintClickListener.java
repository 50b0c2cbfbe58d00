/*
 * Handles a tap on the hint bubble by promoting the hinted sticker to a full selection. It follows
 * weak references from the HintTipView's listener to its HintTooltip, then to that tooltip's
 * EditLayer callback, and then drives the layer. Any cleared reference or null callback ends the
 * tap silently.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;

public class HintClickListener implements View.OnClickListener {
    public final HintTipView hintTip;

    public HintClickListener(HintTipView hintTip) {
        this.hintTip = hintTip;
    }

    @Override
    public void onClick(View v) {
        HintTipView.HintTipListener listener = hintTip.listener;
        if (listener != null) {
            // Assumes the listener is a HintTooltip.HintTipWeakListener and the callback an
            // EditLayer.HintCallback; other types make these casts throw.
            HintTooltip.HintTipWeakListener weakListener = (HintTooltip.HintTipWeakListener) listener;
            if (weakListener.ownerRef.get() != null) {
                HintTooltip.HintCallback callback = weakListener.ownerRef.get().callback;
                if (callback != null) {
                    EditLayer.HintCallback layerCallback = (EditLayer.HintCallback) callback;
                    if (layerCallback.layerRef.get() != null) {
                        // Captured first, because hiding the hint clears its currentSticker.
                        StickerVm sticker = layerCallback.layerRef.get().hintTooltipView.currentSticker;
                        layerCallback.layerRef.get().currentSticker = sticker;
                        layerCallback.layerRef.get().showStickerTooltip(layerCallback.layerRef.get(), sticker,
                                layerCallback.layerRef.get().adaptRegion);
                        layerCallback.layerRef.get().stickerTooltipView.updateBounds(sticker);
                        layerCallback.layerRef.get().hintTooltipView.hide();
                        layerCallback.layerRef.get().onStickerSelected(true, sticker);
                    }
                }
            }
        }
    }
}
