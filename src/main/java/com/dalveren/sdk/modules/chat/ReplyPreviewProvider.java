package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A processor whose messages can be answered: it gives what the reply shows of the message. */
public interface ReplyPreviewProvider {

    ReplyPreview getReplyPreview(Message message);
}
