/*
 * Connects a text preview to the sticker framework. createView builds a TextItemView carrying the
 * software-layer flag, bindStickerVm sizes it and hands it the TextEditInfo, and showView/hideView
 * toggle it through alpha. hideView defers the fade to a TextFadeOutTask that rechecks visible, so
 * a showView within 50 ms keeps the view opaque. createView must run before the other methods,
 * since they use textItem.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.text;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.sticker.framwork.BaseStickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;

import com.dalveren.sz.mediasdk.sticker.StickerLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.MediaStickerInstance;

public class TextSticker extends BaseStickerComponent {
    public TextItemView textItem;
    public boolean softwareLayer;
    /**
     * Starts true and is shared with TextFadeOutTask, which reads it when it runs.
     */
    public boolean visible = true;

    public TextSticker(StickerContext context, boolean softwareLayer) {
        super(context);
        this.softwareLayer = softwareLayer;
    }

    @Override
    public void showView() {
        visible = true;
        textItem.setAlpha(1);
    }

    @Override
    public void hideView() {
        visible = false;
        textItem.postDelayed(new TextFadeOutTask(this), 50L);
    }

    @Override
    public void bindStickerVm(StickerVm stickerVm) {
        // The view model must be a TextEditInfo, or this cast throws ClassCastException.
        TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
        // The view must already have layout params, as they are modified in place.
        ViewGroup.LayoutParams lp = textItem.getLayoutParams();
        lp.width = textEditInfo.getWidth();
        lp.height = textEditInfo.getHeight();
        // The same size is also given as the measuring floor, so onMeasure never shrinks the view
        // below it.
        textItem.setTextWidth(textEditInfo.getWidth());
        textItem.setTextHeight(textEditInfo.getHeight());
        textItem.setLayoutParams(lp);
        ((TextItemView) view).setInfo(textEditInfo);
        // On the edit screen the text's render entry follows the new text.
        StickerLayer overlay = stickerContext.manager.host.getOverlay();
        // The render entry is refreshed only when the host overlay is the edit layer's callback.
        if (overlay instanceof MediaStickerInstance.EditLayerStickerCallback) {
            ((MediaStickerInstance.EditLayerStickerCallback) overlay).editLayer.refreshTextSticker(textEditInfo);
        }
    }

    @Override
    public View createView() {
        textItem = new TextItemView(context);
        // Set before any bindStickerVm, because setInfo reads the flag when it applies the info.
        textItem.setLayerTypeSoftware(softwareLayer);
        ViewGroup itemContainer = getContainer();
        textItem.setItemContainer(itemContainer);
        return textItem;
    }
}
