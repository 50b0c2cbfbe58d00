/*
 * Builds the sticker action menu as a MenuTooltipView hosted in an EditTooltip, and connects both
 * directions through weakly held helpers. Menu clicks travel from StickerDismissListener to
 * callback.onMenuItemClick together with currentSticker. EditTooltip's dismiss listener reaches
 * this object through StickerTooltipCallback to find the EditLayer and clear its selection. The
 * two build methods produce JSON payloads with an id or text plus an accumulate field.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.EditTooltip;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import java.lang.ref.WeakReference;

public class StickerTooltip {
    public Context context;
    public MenuTooltipView menuView;
    public StickerCallback callback;
    public EditTooltip tooltip;

    /**
     * Passed unchanged to onMenuItemClick; null until a caller assigns it.
     */
    public StickerVm currentSticker;

    public TrackEventListener tracker;

    public String trackPage;
    public int position;

    public boolean isShowing() {
        return tooltip.isShowing();
    }

    public StickerTooltip(Context context) {
        this.context = context;
        tracker = TrackEventSender.tracker;
        menuView = new MenuTooltipView(this.context);
        menuView.listener = new StickerDismissListener(this);
        tooltip = new EditTooltip(this.context, R.color.media_sdk_212121);
        tooltip.setContent(menuView.rootView);
        // EditTooltip's DismissListener casts its listener to exactly this type.
        tooltip.listener = new StickerTooltipCallback(this);
    }

    public interface StickerCallback {
        void onMenuItemClick(TooltipMenuItem item, StickerVm sticker);
    }

    /**
     * Forwards each menu click to callback with currentSticker; does nothing when the owner has
     * been collected or callback is null.
     */
    public static class StickerDismissListener implements MenuTooltipView.MenuCallback {

        public final WeakReference<StickerTooltip> ownerRef;

        public StickerDismissListener(StickerTooltip ownerTooltip) {
            ownerRef = new WeakReference<>(ownerTooltip);
        }

        @Override
        public void onMenuClick(TooltipMenuItem item) {
            StickerTooltip owner = ownerRef.get();
            if (owner != null && owner.callback != null) {
                owner.callback.onMenuItemClick(item, owner.currentSticker);
            }
        }
    }

    public final JsonObject buildStickerTrackParams(StickerVm stickerVm) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sticker_id", stickerVm.id);
        jsonObject.addProperty("sticker_accumulate", stickerVm.accumulate);
        return jsonObject;
    }

    /**
     * currentSticker must be a TextEditInfo; it is read at call time, whereas
     * buildStickerTrackParams takes its sticker as an argument.
     */
    public final JsonObject buildTextTrackParams() {
        JsonObject jsonObject = new JsonObject();
        String text = ((TextEditInfo) currentSticker).getText();
        jsonObject.addProperty("text_content", text);
        jsonObject.addProperty("text_accumulate", currentSticker.accumulate);
        return jsonObject;
    }

    /**
     * Carries only a weak owner reference, so the popup's dismiss listener does not keep this
     * StickerTooltip reachable.
     */
    public static class StickerTooltipCallback implements EditTooltip.TooltipCallback {

        public final WeakReference<StickerTooltip> ownerRef;

        public StickerTooltipCallback(StickerTooltip ownerTooltip) {
            ownerRef = new WeakReference<>(ownerTooltip);
        }

    }
}
