package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A processor whose messages can be replied to, some or all of them. */
public interface ReplyableProcessor {

    boolean canReply(Message message);
}
