package com.dalveren.app.web.protocol;

/**
 * Props of the chat page, sent as JSON to the CHAT route: who to chat with and the item, shop or
 * order the chat is about (0 when none), plus how the chat was entered.
 */
public class OpenChatMessage {
    public long itemID;
    public int shopID;
    public long orderID;
    public int userID;
    public String message;
    public int messageType;
    public String viewData;
    public String unsupportedMessageText;
    public int entry;
    public boolean isAutoSend;
    public String highlightKeywordMessage;
    public boolean shouldUseFriendUsername;
    public String pub_id;
    public String pub_context_id;

    public boolean shouldUseFriendUsername() {
        return shouldUseFriendUsername;
    }
}
