/*
 * Shows a short hint bubble over a text or sticker on the edit layer, built from a HintTipView
 * inside an EditTooltip. Each show sets the bubble text by sticker type, restarts a 3-second
 * auto-hide timer through the tooltip's DismissHandler, hands placement to EditTooltip.show and
 * sends one tracking event. Taps on the bubble reach the EditLayer through HintTipWeakListener and
 * callback, and hide clears currentSticker.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.EditTooltip;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import java.lang.ref.WeakReference;

/**
 * 可能是text也可能是sticker
 */
public class HintTooltip {
    public Context context;
    public HintTipView tipView;
    public EditTooltip tooltip;

    public StickerVm currentSticker;

    /**
     * Page name sent with tracking events; null unless a caller sets it.
     */
    public String trackPage;
    public int position;

    /**
     * Copied from TrackEventSender.tracker at construction, so a tracker set there later is not
     * picked up.
     */
    public TrackEventListener tracker;

    public void hide() {
        currentSticker = null;
        if (tooltip.isShowing()) {
            tooltip.hide();
        }
    }

    public HintTooltip(Context context) {
        this.context = context;
        tracker = TrackEventSender.tracker;
        tipView = new HintTipView(this.context);
        tipView.listener = new HintTipWeakListener(this);
        // The tooltip's listener is left null here, so dismissing this bubble only cancels its
        // pending auto-hide.
        tooltip = new EditTooltip(this.context, R.color.media_sdk_A6000000);
        tooltip.setContent(tipView.rootView);
    }

    /**
     * Null until the owner sets it; HintClickListener casts it to EditLayer.HintCallback.
     */
    public HintCallback callback;

    public void show(View parent, StickerVm stickerVm,
                     AdaptRegion adaptRegion, int position) {
        this.position = position;
        currentSticker = stickerVm;
        tipView.textView.setText(stickerVm.getType() == StickerType.Text.code
                ? AppTools.getString(R.string.media_sdk_hint_text)
                : AppTools.getString(R.string.media_sdk_hint_sticker));
        // 3秒后自动隐藏
        tooltip.dismissHandler.removeMessages(1);
        // Dropping any earlier message first means a repeated show restarts the countdown instead
        // of hiding at the first deadline.
        Message message = Message.obtain();
        message.what = 1;
        tooltip.dismissHandler.sendMessageDelayed(message, 3000L);
        tooltip.show(parent, stickerVm.getStickerView(), stickerVm, adaptRegion);

        int type = stickerVm.getType();

        JsonObject jsonObject = new JsonObject();

        if (type == StickerType.Text.code) {
            // Text stickers must be TextEditInfo instances for this cast.
            String text = ((TextEditInfo) currentSticker).getText();
            jsonObject.addProperty("text_content", text);
            jsonObject.addProperty("text_accumulate", currentSticker.accumulate);
            tracker.trackText(trackPage, "video", position, jsonObject);
        } else {
            jsonObject.addProperty("sticker_id", currentSticker.id);
            jsonObject.addProperty("sticker_accumulate", currentSticker.accumulate);
            tracker.trackSticker(trackPage, "video", position, jsonObject);
        }
    }

    public interface HintCallback {
    }

    public static class HintTipWeakListener implements HintTipView.HintTipListener {
        public final WeakReference<HintTooltip> ownerRef;

        public HintTipWeakListener(HintTooltip ownerTooltip) {
            ownerRef = new WeakReference<>(ownerTooltip);
        }
    }
}
