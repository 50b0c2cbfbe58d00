package com.dalveren.sz.chatbot.entity;

import java.util.List;

/**
 * The messages of a live-chat session, oldest first, as the session request returns them.
 */
public class ResponseMessage {
    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class MessagesBean {
        private String type;
        private ChatMessage message;

        public String getType() {
            return type;
        }

        public ChatMessage getMessage() {
            return message;
        }
    }
}
