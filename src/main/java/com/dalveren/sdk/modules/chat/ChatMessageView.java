package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A module's view of one chat message: the chat binds it with the message and its parsed body. */
public interface ChatMessageView<T extends Message> {

    void bind(ChatMessage2 chatMessage, T body, Object extra);
}
