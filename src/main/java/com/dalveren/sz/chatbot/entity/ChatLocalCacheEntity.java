package com.dalveren.sz.chatbot.entity;

/**
 * The chat-bot bubble's saved state for one user: the live-chat session, its status (10 and 20
 * waiting, 30 queued, 40 chatting, 50 ended), the queue position or unread count that goes with
 * the status, and whether the bubble and the feedback page were shown.
 */
public class ChatLocalCacheEntity {
    private String sessionKey;
    private String sessionId;
    private String chatKey;
    private String chatbotSessionId;
    private String entry;
    private Boolean withResloved;
    private int status;
    private long statusNum;
    private long queue_position_max;
    private boolean show;
    private boolean showFeedback;

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getChatKey() {
        return chatKey;
    }

    public void setChatKey(String chatKey) {
        this.chatKey = chatKey;
    }

    public String getChatbotSessionId() {
        return chatbotSessionId;
    }

    public void setChatbotSessionId(String chatbotSessionId) {
        this.chatbotSessionId = chatbotSessionId;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public Boolean getWithResloved() {
        return withResloved;
    }

    public void setWithResloved(Boolean withResloved) {
        this.withResloved = withResloved;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStatusNum() {
        return statusNum;
    }

    public void setStatusNum(long statusNum) {
        this.statusNum = statusNum;
    }

    public long getQueue_position_max() {
        return queue_position_max;
    }

    public void setQueue_position_max(long queue_position_max) {
        this.queue_position_max = queue_position_max;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean getShowFeedback() {
        return showFeedback;
    }

    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }
}
