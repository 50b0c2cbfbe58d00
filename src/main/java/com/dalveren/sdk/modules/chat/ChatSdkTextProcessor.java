package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A processor whose text depends on who the other side of the chat is. */
public interface ChatSdkTextProcessor<T extends Message> {

    String getPreviewText(T message, boolean isMe, ChatSdkReplyHandler replyHandler);
}
