package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A processor that gives a hint (the conversation preview) apart from the message text. */
public interface ChatSdkHintProvider<T extends Message> {

    String getHintText(T message);
}
