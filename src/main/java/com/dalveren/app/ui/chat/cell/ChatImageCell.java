/*
 * Renders an image message as a rounded thumbnail bubble. bind sizes and loads the thumbnail
 * through the shared image loader and toggles the QR mask. A click opens a full-screen viewer
 * unless the image is hidden as an unknown QR code. A press dims the thumbnail until release. The
 * thumbnail, qrMaskLayer and openAnywayButton fields must be assigned by a subclass before bind
 * runs, and message must be bound before openPreview or updateSendStatus, because both dereference
 * it unchecked.
 */
package com.dalveren.app.ui.chat.cell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.ixtefen.android.appkit.tools.DisplayHelper;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.ui.base.ContentColorable;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity_;
import com.dalveren.app.ui.chat2.mediabrowser.MediaBrowserData;
import com.dalveren.app.ui.chat2.utils.ChatImageTints;
import com.dalveren.app.ui.chat2.utils.ChatMediaUrls;
import com.dalveren.app.ui.chat2.utils.ChatThumbnailSizes;
import com.dalveren.app.ui.common.RoundedCornerLayout;
import com.dalveren.app.ui.image.ImageBrowserActivity_;
import com.dalveren.app.ui.image.MediaData;
import com.dalveren.app.util.BlurTransformation;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;

import java.util.ArrayList;

import kotlin.Pair;

public class ChatImageCell extends RoundedCornerLayout implements BaseCell2, View.OnClickListener, ChatBubbleCallback,
    ContentColorable {

    /**
     * Assigned only in bind; isQrCodeHidden is the one reader that tolerates it being null.
     */
    public ChatImageMessage message;
    public final boolean isSender;
    public ImageView thumbnail;
    public LinearLayout qrMaskLayer;
    public TextView openAnywayButton;

    public ChatImageCell(Context context, boolean isSender) {
        super(context, null, 0, 6);
        this.isSender = isSender;
    }

    public final void openPreview() {
        // Messages with bizId 0 and no request id open the chat media browser, keyed by chat,
        // message and request ids; all others open the generic image browser on the single display
        // URL.
        if (message.getBizId() == 0 && TextUtils.isEmpty(message.getRequestId())) {
            Context context = getContext();
            Intent intent = new Intent(context, ChatMediaBrowserActivity_.class);
            intent.putExtra("browser_data",
                    new MediaBrowserData.ChatMessageData(message.getPchatId(), message.getMessageId(), message.getRequestId()));
            // A shared-element transition named "SHARED_ELEMENT_PREVIEW" is used only when the
            // context is an Activity; otherwise the options bundle is null.
            ActivityOptionsCompat transitionOption = context instanceof Activity
                    ? ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, this, "SHARED_ELEMENT_PREVIEW")
                    : null;
            Bundle bundle = transitionOption != null ? transitionOption.toBundle() : null;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // A negative request code makes startActivityForResult behave like startActivity,
                // so no result comes back, but the transition bundle is still applied.
                activity.startActivityForResult(intent, -1, bundle);
            } else {
                context.startActivity(intent, bundle);
            }
        } else {
            Context context = getContext();
            JsonObject jsonBuilder = new JsonObject();
            jsonBuilder.addProperty("pageType", "chat");
            jsonBuilder.addProperty("message_id", message.getMessageId());
            jsonBuilder.addProperty("is_sender", isSender);
            // The extra is a small JSON string, for example
            // {"pageType":"chat","message_id":42,"is_sender":false}, passed alongside the image
            // URL.
            String extra = jsonBuilder.toString();
            MediaData data = MediaData.newImageData(ChatMediaUrls.getImageDisplayUrl(message), extra);
            ArrayList<MediaData> mediaList = new ArrayList<>(1);
            mediaList.add(data);
            Intent intent = new Intent(context, ImageBrowserActivity_.class);
            intent.putExtra("mediaList", mediaList);
            intent.putExtra("singleMode", true);
            intent.putExtra("disableRatioLimit", true);

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, -1, null);
            } else {
                context.startActivity(intent, null);
            }
        }
        // Tracking runs after either branch, so every preview opening logs one "image_thumbnail"
        // click with business_id "1002".
        long messageId = message.getMessageId();
        boolean isSender = this.isSender;
        ChatTracker tracker = ChatTracker.INSTANCE;
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("business_id", "1002");
        jsonBuilder.addProperty("is_sender", isSender);
        jsonBuilder.addProperty("message_id", messageId);
        ChatTracker.INSTANCE.trackWithSection("chat_window", "click", "image_thumbnail", null, jsonBuilder, 8);
    }

    @Override
    public void updateSendStatus() {
        // Only send status 2 hands the thumbnail to the failed-status binder; other statuses leave
        // it untouched.
        if (message.getSendStatus() == 2) {
            ChatActionDialogs.bindFailedStatus(thumbnail, message);
        }
    }

    @Override
    public void bind(Object pre) {
        ChatMessage msg = (ChatMessage) pre;
        message = (ChatImageMessage) msg;
        boolean qrCodeHidden = isQrCodeHidden();
        // A hidden QR image passes a 120dp limit to the size fitter; other images pass 0.
        int limit = qrCodeHidden ? DisplayHelper.INSTANCE.dpToPx(120) : 0;
        Pair<Integer, Integer> targetSize = ChatThumbnailSizes
                .fitThumbnailToView(this, message.getThumbWidth(), message.getThumbHeight(), limit);
        int clipWidth = targetSize.getFirst();
        int clipHeight = targetSize.getSecond();

        RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(getContext()).asDrawable();
        // The same display URL is used here and in the image browser, and the fitted size from
        // above is forced as the decode size with center crop.
        request.source = ChatMediaUrls.getImageDisplayUrl(message);
        request.overrideSize(clipWidth, clipHeight);
        request.scaleType = ScaleType.CENTER_CROP;
        // Blur is added only for hidden QR images, so a recycled cell for a normal image loads
        // without it.
        if (qrCodeHidden) {
            request.transform(new BlurTransformation(getContext()));
        }
        request.into(thumbnail);

        // The mask follows the hidden state, but the open-anyway button follows only the message's
        // own flag, independent of it.
        qrMaskLayer.setVisibility(qrCodeHidden ? VISIBLE : GONE);
        openAnywayButton.setVisibility(message.isHideOpenAnywayBtn() ? GONE : VISIBLE);

    }

    /**
     * True only when a message is bound, this side is the receiver, and the message is flagged as
     * an unknown QR code; the sender always sees its own image.
     */
    public final boolean isQrCodeHidden() {
        return this.message != null && !this.isSender && this.message.isUnknownQrCode();
    }

    @Override
    public void onClick(View v) {
        // Taps are swallowed while the image is masked.
        if (isQrCodeHidden()) {
            return;
        }
        openPreview();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // On press, a translucent black overlay is drawn over the image with SRC_ATOP, so only
            // the image's pixels darken.
            case MotionEvent.ACTION_DOWN: {
                Drawable drawable = thumbnail.getDrawable();
                if (drawable != null) {
                    drawable.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    thumbnail.invalidate();
                }
                break;
            }

            // Release or cancel removes the overlay; invalidation runs even when no drawable is
            // loaded.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                Drawable drawable = thumbnail.getDrawable();
                if (drawable != null) {
                    drawable.clearColorFilter();
                }
                thumbnail.invalidate();
                break;
            }
        }
        // The event is still passed to super, so normal click handling keeps working after the
        // dimming.
        return super.onTouchEvent(event);
    }

    @Override
    public void setContentColor(Integer color) {
        ChatImageTints.applyColorFilter(color, thumbnail);
    }
}
