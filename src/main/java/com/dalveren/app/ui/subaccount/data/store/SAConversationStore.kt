package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatRecord
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBean
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConvMap
import com.dalveren.app.ui.subaccount.data.network.model.ConversationListByIdsRequest
import com.dalveren.app.ui.subaccount.data.network.model.ConversationListFilterRequest
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationData
import com.dalveren.app.ui.subaccount.data.database.SubAccountDaos
import com.dalveren.app.ui.subaccount.data.database.orm.dao.MessageRecordDao
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ReadStateDao
import com.ixtefen.android.appkit.logging.AppLogger
import javax.inject.Provider

/**
 * Both kinds of sub-account conversations, picked by business id (3 agent chats, 2 buyer chats),
 * and their refresh from the server.
 */
open class SAConversationStore(
    private val api: SubaccountChatApi,
    val buyerStore: ChatStore = ChatStore(),
    val agentStore: ChatConversationStore = ChatConversationStore(),
) {
    /** The agent chats' conversation table (biz 3). */
    val saConversationDao = Provider<ReadStateDao> { SubAccountDaos.agentConversationDao }

    /** The buyer chats' conversation table (biz 2). */
    val buyerConversationDao = Provider<MessageRecordDao> { SubAccountDaos.buyerConversationDao }

    fun getConversation(convId: Long, bizId: Int): ConversationBean? = when (bizId) {
        3 -> agentStore.getConversation(convId)
        2 -> buyerStore.getConversation(convId)
        else -> null
    }

    /**
     * Fetches these conversations of one business from the server and stores them; a failed
     * request only logs. Blocks: call it off the main thread.
     */
    fun requestConversations(bizId: Int, convIds: List<Long>) {
        if (convIds.isEmpty()) return
        try {
            val request = ConversationListByIdsRequest(listOf(BizConvMap(bizId, convIds.map { it.toString() })))
            val response = api.getConversationListByIds(request).execute().body() ?: return
            response.data?.forEach { saveConversation(it, bizId) }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    /**
     * Fetches the newest conversations of the buyer and agent chats and stores them; returns
     * whether the server answered. Blocks: call it off the main thread.
     */
    fun requestLatestConversations(): Boolean = try {
        val request = ConversationListFilterRequest(listOf(2, 3))
        val response = api.getConversationListByFilters(request).execute().body()
        response?.data?.conversations?.forEach { saveConversation(it, 0) }
        response != null
    } catch (e: Exception) {
        AppLogger.d(e)
        false
    }

    private fun saveConversation(data: SAConversationData, bizId: Int) {
        when (data.bizId ?: bizId) {
            3 -> agentStore.saveConversation(ChatRecord().apply { applyFullResponse(data) })
            2 -> buyerStore.saveConversation(BuyerConversation().apply { applyFullResponse(data) })
        }
    }
}
