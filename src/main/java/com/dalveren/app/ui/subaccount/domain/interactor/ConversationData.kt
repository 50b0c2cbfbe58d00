package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.ui.subaccount.data.network.model.BizConv

/**
 * The ids a list of stored conversations needs looked up: the last message ids and conversation ids
 * of the agent chats and of the buyer chats (biz 2), and every conversation's key in list order.
 */
data class ConversationData(
    val agentMsgIds: List<Long>,
    val buyerMsgIds: List<Long>,
    val bizConvs: List<BizConv>,
    val agentConvIds: List<Long>,
    val buyerConvIds: List<Long>
)
