package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A processor whose message points at a link (such as the picture it shows). */
public interface ChatSdkMessageHandler<T extends Message> {

    LinkInfo getLinkInfo(T message);
}
