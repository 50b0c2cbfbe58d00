package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.SubAccountDaos
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * What the server told about the sub-account's conversations: for buyer chats the shop, seller and
 * buyer, for agent chats the other agent.
 */
open class ConvInfoStore {
    fun getConvInfos(convIds: List<Long>): List<BuyerConversationInfo> =
        SubAccountDaos.buyerConvInfoDao.findByConversationIds(convIds)

    fun saveConvInfos(infos: List<BuyerConversationInfo>) {
        SubAccountDaos.buyerConvInfoDao.save(infos.toMutableList())
    }

    fun deleteConvInfos(convIds: List<Long>) {
        try {
            SubAccountDaos.buyerConvInfoDao.dao.deleteIds(convIds)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    fun getAgentConversationInfos(convIds: List<Long>): List<AgentConversationInfo> = try {
        SubAccountDaos.agentConvInfoDao.dao.queryBuilder().where().`in`("conversation_id", convIds).query()
    } catch (e: Exception) {
        AppLogger.d(e)
        emptyList()
    }

    fun deleteAgentConversationInfos(convIds: List<Long>) {
        try {
            SubAccountDaos.agentConvInfoDao.dao.deleteIds(convIds)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }
}
