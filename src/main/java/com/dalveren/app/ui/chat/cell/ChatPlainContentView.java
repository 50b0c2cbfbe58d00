package com.dalveren.app.ui.chat.cell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.ui.chat2.utils.ChatMediaUrls;
import com.dalveren.app.ui.chat2.utils.ChatThumbnailSizes;
import com.dalveren.app.ui.image.ImageBrowserActivity_;
import com.dalveren.app.ui.image.MediaData;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.es.R;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Pair;

/**
 * The cell of a video message: its thumbnail at the fitted bubble size with the duration in a
 * corner; a tap plays the video in the image browser. The bubble host is not used.
 */
public final class ChatPlainContentView extends FrameLayout implements BaseCell2, View.OnClickListener {
    private final boolean isSender;
    private final ImageView thumbnail;
    private final TextView durationView;
    private ChatVideoMessage message;

    public ChatPlainContentView(Context context, ChatBubbleContent host, boolean isSender) {
        super(context);
        this.isSender = isSender;
        int size = AppTools.getDimensionPixelSize(R.dimen.chat_media_bubble_size);
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
        thumbnail = new ImageView(context);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        durationView = new TextView(context);
        durationView.setTextColor(Color.WHITE);
        LayoutParams durationParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        addView(durationView, durationParams);
        setOnClickListener(this);
    }

    @Override
    public void bind(Object data) {
        message = (ChatVideoMessage) data;
        Pair<Integer, Integer> size = ChatThumbnailSizes.fitThumbnailToView(this, message.getThumbWidth(),
                message.getThumbHeight(), 0);
        RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(getContext())
                .load(ChatMediaUrls.getVideoThumbDisplayUrl(message));
        request.overrideSize(size.getFirst(), size.getSecond());
        request.scaleType = ScaleType.CENTER_CROP;
        request.into(thumbnail);
        int seconds = message.getDurationSecs();
        durationView.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onClick(View view) {
        if (message == null) {
            return;
        }
        JsonObject tracking = new JsonObject();
        tracking.addProperty("pageType", "chat");
        tracking.addProperty("message_id", message.getMessageId());
        tracking.addProperty("is_sender", isSender);
        ArrayList<MediaData> mediaList = new ArrayList<>(1);
        mediaList.add(MediaData.newVideoData(message.getVideoUrl(), message.getDurationSecs(), tracking.toString()));
        Context context = getContext();
        Intent intent = new Intent(context, ImageBrowserActivity_.class);
        intent.putExtra("mediaList", mediaList);
        intent.putExtra("singleMode", true);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, -1, null);
        } else {
            context.startActivity(intent, null);
        }
    }
}
