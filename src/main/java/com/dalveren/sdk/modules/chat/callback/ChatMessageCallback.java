package com.dalveren.sdk.modules.chat.callback;

import android.content.Context;
import android.widget.ImageView;

import com.dalveren.sdk.modules.chat.ChatCallback;
import com.dalveren.sdk.modules.chat.ChatMessage2;

/**
 * The app's callback of a generic message type (registered in ChatCallbackRegistry under the
 * type): taps on the message's picture and on a link in its text.
 */
public interface ChatMessageCallback extends ChatCallback {

    void onImageClick(Context context, ChatMessage2 chatMessage, ImageView imageView);

    void onLinkClick(Context context, ChatMessage2 chatMessage);
}
