package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendMessageHelper

/**
 * Sends the chosen order to the buyer as an order message (type 5): the message is stored and its
 * send job queued, in the background.
 */
class SendOrderInteractor(private val sendMessageHelper: ToBuyerSendMessageHelper) {

    class Request(
        val bizId: Int,
        val conversationId: Long,
        val order: OrderDetail,
        val shopId: Int?
    )

    fun execute(request: Request) {
        ChatExecutorHolder.executor.execute {
            val order = request.order
            val content = com.dalveren.app.domain.interactor.SendOrderInteractor.content(order)
            sendMessageHelper.createBuyerMessageAndSend(
                request.bizId,
                request.conversationId,
                ChatIntention(0L, request.shopId ?: order.shopId, order.orderId),
                0
            ) {
                it.setType(5)
                it.setContent(content)
            }
        }
    }
}
