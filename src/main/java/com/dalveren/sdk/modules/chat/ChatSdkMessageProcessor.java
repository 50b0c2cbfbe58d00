package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

import java.util.Map;

/**
 * A module's processor that is also handed the contents of its type's messages a chat history
 * page loaded (keyed by message id), so its views can show them without reading them again.
 */
public interface ChatSdkMessageProcessor<T extends Message> extends ChatSdkProcessor<T> {

    /** The loaded messages of this processor's type, or null when the page held none. */
    void setMessageMap(Map<Long, Message> messages);
}
