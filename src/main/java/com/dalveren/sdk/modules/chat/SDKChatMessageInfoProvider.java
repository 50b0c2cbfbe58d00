package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/**
 * A processor whose message text names the other user of the chat.
 */
public interface SDKChatMessageInfoProvider<T extends Message> extends ChatSdkProcessor<T> {

    /** The text shown for the message, given the conversation's other user. */
    String getPreviewText(T message, boolean isMe, SDKChatMessageInfo info);
}
