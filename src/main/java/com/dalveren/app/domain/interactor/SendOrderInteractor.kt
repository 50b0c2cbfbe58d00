package com.dalveren.app.domain.interactor

import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.shop.ChatOrderInfo

/** Sends an order message (type 5); the fields hold the next send and are set before execute(). */
class SendOrderInteractor(
    eventBus: EventBus,
    private val sender: ChatMessageSender
) : BaseInteractor(eventBus) {

    var messageId = 0L
    var orderDetail: OrderDetail? = null
    var toUserId = 0
    var source = 0

    override fun getName(): String = "SendOrderInteractor"

    override fun execute2(data: InteractorData?) {
        val order = orderDetail ?: return
        sender.send(messageId, toUserId, 5, content(order), 0L, order.shopId, order.orderId, source, null)
    }

    companion object {
        /** An order message's content, as both chats send it. */
        fun content(order: OrderDetail): ByteArray = ChatOrderInfo.Builder()
            .shopid(order.shopId)
            .orderid(order.orderId)
            .checkoutid(order.checkoutId)
            .ordersn(order.serialNumber)
            .total_price(order.totalPrice)
            .currency(order.currency)
            .list_type(order.listType)
            .build()
            .toByteArray()
    }
}
