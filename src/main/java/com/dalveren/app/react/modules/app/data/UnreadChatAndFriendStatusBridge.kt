package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataGetHandler
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.friends.status.service.FriendStatusHandler
import com.google.gson.JsonObject

/**
 * Answers a page's read of "unreadChatAndFriendStatus": the unread chat count and whether the
 * user's friends status is on.
 */
class UnreadChatAndFriendStatusBridge : DataGetHandler {

    override fun canHandle(key: String?): Boolean = "unreadChatAndFriendStatus" == key

    override fun handleRequest(data: String?): JsonObject {
        val json = JsonObject()
        json.addProperty("unreadChatCount", ShopeeApplication.get().component.getChatBadgeStore().getUnreadCount())
        json.addProperty("friendStatusEnabled", FriendStatusHandler.isStatusEnable())
        return json
    }
}
