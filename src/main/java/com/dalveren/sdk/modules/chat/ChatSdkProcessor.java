package com.dalveren.sdk.modules.chat;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.squareup.wire.Message;

import java.io.IOException;

/**
 * A chat SDK module's handler of one message type (1001..1999): it reads such a message from its
 * stored bytes or from JSON, gives the text the chat list shows for it, and makes the views that
 * show it for the sender and for the receiver.
 */
public interface ChatSdkProcessor<T extends Message> {

    /** The message type this processor handles. */
    int getType();

    /** Reads the message's stored content. */
    T parseContent(byte[] content) throws IOException;

    /** Reads the message from its JSON (the payload a chat intention carries). */
    T parseJson(JsonObject json) throws JsonParseException;

    /** The text shown for the message; isMe when the signed-in user sent it. */
    String buildText(T message, boolean isMe);

    /** Whether this app version can show the message; a processor that tells nothing shows all. */
    default boolean isSupported(T message) {
        return true;
    }

    /** The view of a message the signed-in user sent. */
    ChatMessageView<T> createSentView(Context context);

    /** The view of a message the signed-in user received. */
    ChatMessageView<T> createReceivedView(Context context);

    /** How the chat lays out such a message; a processor that tells nothing takes the usual layout. */
    default ChatMessageConfig getConfig() {
        return new ChatMessageConfig.Builder().build();
    }

    /** What the chat may do with such a message; a processor that tells nothing allows nothing. */
    default MessageOptions getOptions() {
        return new MessageOptions.Builder().build();
    }
}
