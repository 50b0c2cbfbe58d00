package com.dalveren.sdk.modules.chat;

/**
 * A processor that also tells how its messages are laid out in the chat (bubble, avatar, width)
 * and what a reply shows of them.
 */
public interface ChatMessageConverter extends ReplyPreviewProvider {

    ChatMessageConfig getConfig();
}
