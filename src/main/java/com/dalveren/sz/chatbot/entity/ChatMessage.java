package com.dalveren.sz.chatbot.entity;

/**
 * The body of one pushed live-chat message: queue positions, the agent's name, the end reason and
 * the count of unread messages it carries.
 */
public class ChatMessage {
    private String name;
    private long position;
    private long queuePosition;
    private String reason;
    private long unReadNum;

    public String getName() {
        return name;
    }

    public long getPosition() {
        return position;
    }

    public long getQueuePosition() {
        return queuePosition;
    }

    public String getReason() {
        return reason;
    }

    public long getUnReadNum() {
        return unReadNum;
    }
}
