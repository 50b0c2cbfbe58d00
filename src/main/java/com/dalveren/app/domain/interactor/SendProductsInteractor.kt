package com.dalveren.app.domain.interactor

import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.helper.BsCurrencyHelper
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.shop.ChatProductInfo

/**
 * Sends one product message (type 2) per product, in the order given; the fields hold the next
 * send and are set before each execute().
 */
class SendProductsInteractor(
    eventBus: EventBus,
    private val sender: ChatMessageSender
) : BaseInteractor(eventBus) {

    var messageId = 0L
    var products: List<CplItemDetail> = emptyList()
    var toUserId = 0
    var source = 0

    override fun getName(): String = "SendProductsInteractor"

    override fun execute2(data: InteractorData?) {
        for (product in products) {
            val content = ChatProductInfo.Builder()
                .itemid(product.id)
                .shopid(product.shopId)
                .name(product.itemName)
                // The cover is the first of the comma separated image ids.
                .thumbUrl(product.images?.substringBefore(','))
                .price(BsCurrencyHelper.formatPrice(product.price, product.currency, false))
                .price_before_discount(BsCurrencyHelper.formatPrice(product.priceBeforeDiscount, product.currency, false))
                .build()
                .toByteArray()
            sender.send(messageId, toUserId, 2, content, product.id, product.shopId, 0L, source, null)
        }
    }
}
