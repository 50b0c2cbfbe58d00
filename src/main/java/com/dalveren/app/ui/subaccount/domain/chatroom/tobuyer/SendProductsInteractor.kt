package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendMessageHelper
import com.dalveren.protocol.shop.ChatProductInfo

/**
 * Sends each chosen product to the buyer as a product message (type 4): the message is stored
 * and its send job queued, in the background, one product after another.
 */
class SendProductsInteractor(private val sendMessageHelper: ToBuyerSendMessageHelper) {

    class Request(
        val bizId: Int,
        val conversationId: Long,
        val products: List<CplItemDetail>,
        val shopId: Int?,
        val conversationType: Int
    )

    fun execute(request: Request) {
        ChatExecutorHolder.executor.execute {
            for (product in request.products) {
                val content = ChatProductInfo.Builder()
                    .itemid(product.id)
                    .shopid(product.shopId)
                    .name(product.itemName)
                    .thumbUrl(product.images)
                    .price(product.price.toString())
                    .price_before_discount(product.priceBeforeDiscount.toString())
                    .build()
                    .toByteArray()
                sendMessageHelper.createBuyerMessageAndSend(
                    request.bizId,
                    request.conversationId,
                    ChatIntention(product.id, request.shopId ?: product.shopId, 0L),
                    0
                ) {
                    it.setType(4)
                    it.setContent(content)
                    it.setItemId(product.id)
                }
            }
        }
    }
}
