package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.SubAccountDaos
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo

/** What the server told about the sub-account's buyer conversations: shop, seller and buyer. */
open class ConvInfoStore {
    fun getConvInfos(convIds: List<Long>): List<BuyerConversationInfo> =
        SubAccountDaos.buyerConvInfoDao.findByConversationIds(convIds)

    fun saveConvInfos(infos: List<BuyerConversationInfo>) {
        SubAccountDaos.buyerConvInfoDao.save(infos.toMutableList())
    }
}
