package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

import java.io.IOException;

/**
 * A chat SDK module's handler of one message type (1001..1999): it reads the stored content of
 * such a message and gives the text the chat list shows for it.
 */
public interface ChatSdkProcessor<T extends Message> {

    /** The message type this processor handles. */
    int getType();

    /** Reads the message's stored content. */
    T parseContent(byte[] content) throws IOException;

    /** The text shown for the message; isMe when the signed-in user sent it. */
    String buildText(T message, boolean isMe);
}
