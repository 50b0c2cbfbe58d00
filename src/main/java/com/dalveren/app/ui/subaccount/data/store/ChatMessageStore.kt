package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatMessage2
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Both kinds of sub-account messages, picked by business id: 3 is the agent chat, any other the
 * buyer chat.
 */
open class ChatMessageStore(
    val agentAgentMessageStore: AgentMessageStore = AgentMessageStore(),
    val agentBuyerMessageStore: MessageStore = MessageStore(),
) {
    /** The conversation's newest message (by time, then row), sent or not, or null. */
    fun getLastMessage(bizId: Int, convId: Long): BaseChatMessage? = try {
        val dao = if (bizId == 3) agentAgentMessageStore.getDaoHolder().dao else agentBuyerMessageStore.messageDao.dao
        dao.queryBuilder()
            .orderBy("timestamp", false)
            .orderBy("id", false)
            .where().eq("conv_id", convId)
            .queryForFirst()
    } catch (e: Exception) {
        AppLogger.d(e)
        null
    }

    /** The stored message sent under this request id, or null. */
    fun getMessageByKey(bizId: Int, requestId: String): BaseChatMessage? = if (bizId == 3) {
        agentAgentMessageStore.getMessage(requestId)
    } else {
        agentBuyerMessageStore.getMessage(requestId)
    }

    /** The stored messages of these message ids, oldest first. */
    fun getMessages(bizId: Int, msgIds: List<Long>): List<BaseChatMessage> = if (bizId == 3) {
        agentAgentMessageStore.getDaoHolder().findByMsgIds(msgIds)
    } else {
        agentBuyerMessageStore.messageDao.findByMsgIds(msgIds)
    }.sortedWith(compareBy({ it.timestamp }, { it.id }))

    fun updateMessage(message: BaseChatMessage) {
        when (message) {
            is ChatMessage2 -> agentAgentMessageStore.updateMessage(message)
            is SaToBuyerChatMessage -> agentBuyerMessageStore.updateMessage(message)
        }
    }
}
