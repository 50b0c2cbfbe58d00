package com.dalveren.app.ui.subaccount.ui.chatlist.model

import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo

/** Fills a chat list row from what the stores hold about its conversation. */
object ChatListItemUpdater {

    /** Shows [message] as the row's last message; false (the row unchanged) when there is none. */
    @JvmStatic
    fun updateLastMessage(item: ChatListItem, message: BaseChatMessage?): Boolean {
        if (message == null) {
            return false
        }
        item.chatTime = message.timestamp
        item.lastMessage = message.customPreviewText
        return true
    }

    /** A buyer chat's shop and buyer, as the server described the conversation. */
    @JvmStatic
    fun updateBuyerInfo(item: ChatListItem, info: BuyerConversationInfo) {
        item.shopId = info.shopId
        item.name = info.userName
        item.avatar = info.avatarUrl
    }

    /**
     * The other party's stored brief: its status flags (0 and 2, as the search reads them), and the
     * name and picture where the conversation's info gave none (the info comes first, as the search
     * names a buyer).
     */
    @JvmStatic
    fun updateUserBrief(item: ChatListItem, brief: DBUserBrief) {
        if (item.name.isNullOrEmpty()) {
            item.name = brief.userName
        }
        if (item.avatar.isNullOrEmpty()) {
            item.avatar = brief.portrait
        }
        item.peerVcOn = brief.status == 0
        item.peerVacationOn = brief.status == 2
    }

    /** An agent chat's other agent. */
    @JvmStatic
    fun updateAgentInfo(item: ChatListItem, info: AgentConversationInfo) {
        item.name = info.userName
    }
}
