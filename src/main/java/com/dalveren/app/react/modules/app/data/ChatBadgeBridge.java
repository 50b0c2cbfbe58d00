package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataGetHandler;
import com.dalveren.app.data.store.ChatBadgeStore;

public class ChatBadgeBridge implements DataGetHandler {
    public ChatBadgeStore chatBadgeStore;

    public ChatBadgeBridge(ChatBadgeStore chatBadgeStore) {
        this.chatBadgeStore = chatBadgeStore;
    }

    /**
     * The request string is ignored; the reply is {"count": n} holding the store's current unread
     * count.
     */
    @Override
    public JsonObject handleRequest(String str) {
        int unreadCount = this.chatBadgeStore.getUnreadCount();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("count", unreadCount);
        return jsonObject;
    }

    @Override
    public boolean canHandle(String str) {
        // Only the exact, case-sensitive name "unreadChatCount" is handled.
        return "unreadChatCount".equals(str);
    }
}
