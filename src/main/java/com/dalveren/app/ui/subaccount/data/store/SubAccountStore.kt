package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.SubAccountDaos
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * The people a sub-account chats with, as the stored conversation infos know them: buyers by user
 * id, colleagues by their shop-side (to-B) user id.
 */
open class SubAccountStore {
    fun getBuyerInfos(userIds: List<Int>): List<BuyerConversationInfo> = try {
        SubAccountDaos.buyerConvInfoDao.dao.queryBuilder().where().`in`("user_id", userIds).query()
    } catch (e: Exception) {
        AppLogger.d(e)
        emptyList()
    }

    fun getAgentInfos(userIds: List<Int>): List<AgentConversationInfo> = try {
        SubAccountDaos.agentConvInfoDao.dao.queryBuilder().where().`in`("tob_user_id", userIds).query()
    } catch (e: Exception) {
        AppLogger.d(e)
        emptyList()
    }
}
