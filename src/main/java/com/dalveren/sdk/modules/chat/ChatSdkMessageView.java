package com.dalveren.sdk.modules.chat;

import android.content.Context;
import android.widget.FrameLayout;

import com.squareup.wire.Message;

/**
 * A module's message view in a frame of its own: the chat's bind hands the message, its parsed
 * body and the extra data to onBind, which shows them.
 */
public abstract class ChatSdkMessageView<T extends Message> extends FrameLayout implements ChatMessageView<T> {

    public ChatSdkMessageView(Context context) {
        super(context);
    }

    @Override
    public final void bind(ChatMessage2 chatMessage, T body, Object extra) {
        onBind(chatMessage, body, extra);
    }

    public abstract void onBind(ChatMessage2 chatMessage, T data, Object extra);
}
