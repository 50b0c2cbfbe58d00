package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Readies a chat's message list before it is shown: each quote is pointed at the list's own copy
 * of the message it quotes, so the quote shows that message as it now stands (deleted, edited,
 * translated).
 */
public final class ChatMessageProcessor {

    private static final ChatMessageProcessor INSTANCE = new ChatMessageProcessor();

    private ChatMessageProcessor() {
    }

    public static ChatMessageProcessor getInstance() {
        return INSTANCE;
    }

    public void process(List<ChatMessage> messages) {
        Map<Long, ChatMessage> byId = new HashMap<>();
        for (ChatMessage message : messages) {
            byId.put(message.getMessageId(), message);
        }
        for (ChatMessage message : messages) {
            ChatMessage quoted = message.getQuotedMessage();
            if (quoted != null) {
                ChatMessage current = byId.get(quoted.getMessageId());
                if (current != null && current != message) {
                    message.setQuotedMessage(current);
                }
            }
        }
    }
}
