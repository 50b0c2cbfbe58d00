package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation

/**
 * The external id under which the server knows a buyer conversation, needed to send into it: from
 * the stored conversation, else from its stored info.
 */
open class ConvExtIdStore(
    private val conversationStore: SAConversationStore,
    private val convInfoStore: ConvInfoStore,
) {
    /** The conversation's external id, or null while none is known. */
    fun getConvExtId(bizId: Int, convId: Long): String? {
        (conversationStore.getConversation(convId, bizId) as? BuyerConversation)?.convExtId
            ?.takeIf { it.isNotEmpty() }?.let { return it }
        return convInfoStore.getConvInfos(listOf(convId)).firstOrNull()?.convExtId?.takeIf { it.isNotEmpty() }
    }
}
