/*
 * Builds the synthetic chat entries that sit above messages to show what a conversation is about:
 * a product banner for item-intention messages, an order card for order-intention messages, and a
 * blacklist notice. createIntentionMessage produces an entry only where a message's intention
 * differs from the current one. It also returns the shop item or order id that still needs
 * loading. Callers gather these ids into an IntentionDataToFetch and hand it to
 * fetchIntentionData, which skips ids already recorded in ChatSessionCache and sends batch
 * requests. Banner and order card content is read from the locally stored items and orders, with
 * placeholders when nothing is stored.
 */
package com.dalveren.app.domain.data

import android.text.TextUtils
import android.util.Pair
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.store.order.OrderItemStore
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.data.viewmodel.chat.ChatProductBannerMessage
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage
import com.dalveren.app.database.orm.bean.DBOrderDetail
import com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.processors.order.OrderProcessor.OrderRequestCallback
import com.dalveren.app.network.request.order.GetMultiOrdersRequest
import com.dalveren.es.R
import com.dalveren.plugins.chatinterface.product.ProductRepository

open class ChatIntentionHelper(
    private val orderStore: OrderItemStore,
    private val itemComponent: ProductRepository,
    private val chatSessionCache: ChatSessionCache,
    private val getItemBatchInteractor: GetItemBatchInteractor
) {

    /**
     * buildIntentionMessage sets at most one fetch target: shopItemToFetch for item intentions,
     * orderIdToFetch for order intentions.
     */
    data class IntentionMessage(val chatMessage: ChatMessage,
            val shopItemToFetch: ShopItemToFetch? = null,
            val orderIdToFetch: Long? = null)

    data class ShopItemToFetch(val shopId: Int, val itemId: Long)

    /**
     * Both collections are sets, so several messages about the same item or order lead to a single
     * fetch entry.
     */
    open class IntentionDataToFetch {
        val shopItemsToFetch = mutableSetOf<ShopItemToFetch>()
        val orderIdsToFetch = mutableSetOf<Long>()

        /**
         * Only the non-null parts of the message are added; a message with neither fetch target
         * leaves both sets unchanged.
         */
        fun accumulate(intentionMessage: IntentionMessage) {
            intentionMessage.shopItemToFetch?.let {
                shopItemsToFetch.add(it)
            }
            intentionMessage.orderIdToFetch?.let {
                orderIdsToFetch.add(it)
            }
        }

        /**
         * request data from server
         * @return the unique id for batch requests
         */
        open fun sendOrderRequest(): String? {
            // An empty order set returns null without any request, and fetchIntentionData then
            // registers no callback.
            return if (orderIdsToFetch.isNotEmpty()) {
                val request = GetMultiOrdersRequest()
                request.orderIds = orderIdsToFetch.toList()
                // The request is registered with NetworkRequestManager under its requestId, which
                // is the key fetchIntentionData uses in jobs to attach the result callback.
                NetworkRequestManager.getInstance().putRequest(request)
                request.send()
                request.requestId.asString()
            } else null
        }

    }

    open fun buildSystemMessage(msgBelow: ChatMessage, generatedId: String): ChatMessage {
        val systemMessage = ChatMessage()
        fillOrderSystemMessage(systemMessage, msgBelow, generatedId)
        return systemMessage
    }

    private fun buildProductBannerMessage(msgBelow: ChatMessage, generatedId: String): ChatMessage {
        val banner = ChatProductBannerMessage()
        // Falls back to a placeholder item detail when the product repository has no stored item,
        // so a banner is always produced.
        val data = storedItemDetail(msgBelow.shopId, msgBelow.itemId)
        banner.isSystemMessage = true
        banner.setData(data)
        banner.text = data.itemName.toString()
        banner.generatedId = generatedId
        banner.type = 102
        // The id is derived from generatedId's hash, so rebuilding a banner with the same
        // generatedId gives the same messageId.
        banner.messageId = generatedId.hashCode().toLong()
        banner.shopId = data.shopId
        // Offer and buy are for another shop's item, not the signed-in seller's own.
        banner.isOfferAndBuyEnabled = !LoginSessionManager.equalsSetting(data.shopId)
        banner.itemId = msgBelow.itemId
        banner.pchatId = msgBelow.pchatId
        banner.convId = msgBelow.convId
        banner.bizId = msgBelow.bizId
        banner.time = msgBelow.time
        banner.msgBelowId = msgBelow.messageId
        // Remote messages always give the banner status 3; local ones copy the status of the
        // message below.
        if (msgBelow.isRemote) {
            banner.sendStatus = 3
        } else {
            banner.sendStatus = msgBelow.sendStatus
        }
        return banner
    }

    /** The stored item with its models, or a placeholder of the shop's item when it is not stored. */
    fun storedItemDetail(shopId: Int, itemId: Long): CplItemDetail {
        val data = CplItemDetail()
        val itemDetail = itemComponent.getItem(itemId)
        if (itemDetail != null) {
            AppTools.mapItemDetail(itemDetail, itemComponent.getModelsByItemId(itemDetail.id).toList(), data)
        } else {
            AppTools.mapItemDetail(com.dalveren.plugins.chatinterface.product.db.ItemDetail.create(shopId,
                    itemId,
                    R.string.sp_product_name_placeholder), listOf(), data)
        }
        // Applied after mapping, so a stored item's mapped status is overwritten with 0 whenever
        // the repository reports the item present.
        if (itemComponent.hasItem(itemId)) {
            data.status = 0
        }
        return data
    }

    /**
     * Item fetches go straight to the interactor, while order ids are first reduced to those not
     * yet cached and only then sent.
     */
    fun fetchIntentionData(intentionDataToFetch: IntentionDataToFetch) {
        if (intentionDataToFetch.shopItemsToFetch.isNotEmpty()) {
            getItemBatchInteractor.fetchItems(
                intentionDataToFetch.shopItemsToFetch.map { Pair(it.shopId, it.itemId) }, true
            )
        }
        // Example: orderIdsToFetch {5, 7} with 7 already in the cache leaves {5}, so a single
        // request asks for order 5.
        intentionDataToFetch.orderIdsToFetch.filter { !chatSessionCache.orderIds.contains(it) }
        .also {
            // The set is replaced in place because sendOrderRequest reads this same set rather
            // than a returned list.
            intentionDataToFetch.orderIdsToFetch.clear()
            intentionDataToFetch.orderIdsToFetch.addAll(it)
        }
        intentionDataToFetch.sendOrderRequest()?.takeUnless { TextUtils.isEmpty(it) }?.let { id ->
            val orderCallBack = object : OrderRequestCallback() {

                override fun onSuccess() {
                    result?.let {
                        // Successful ids are recorded in the cache, so later calls leave them out
                        // of new requests.
                        chatSessionCache.orderIds.addAll(it.requestIds)
                    }
                }

                // Failures are ignored and nothing is cached, so the same order ids are requested
                // again on the next call.
                override fun onError(error: AuthResultData) {}
            }
            NetworkRequestManager.getInstance().jobs[id] = orderCallBack
        }

    }

    /**
     * Unlike accumulate, this adds items directly, and only for official shops and product or
     * offer messages whose item is neither stored nor listed in the cache's itemIds.
     */
    fun collectItemToFetch(
        intentionDataToFetch: IntentionDataToFetch,
        isOfficialShop: Boolean,
        chatMessage: ChatMessage
    ) {
        if (!isOfficialShop) return

        if (chatMessage is ChatProductMessage || chatMessage is ChatOfferMessage) {
            if (!itemComponent.hasItem(chatMessage.itemId) &&
                !chatSessionCache.itemIds.contains(chatMessage.itemId)
            ) {
                ShopItemToFetch(chatMessage.shopId, chatMessage.itemId).also {
                    intentionDataToFetch.shopItemsToFetch.add(it)
                }
            }
        }
    }

    /**
     * The generatedId is prefixed from the reference message, so each reference message maps to
     * one blacklist entry, which shares that message's time.
     */
    fun buildBlackListMessage(refMessage: ChatMessage) = ChatMessage().apply {
        isSystemMessage = true
        setData("BLACK_LIST")
        generatedId = "black_list_${refMessage.generatedId}"
        type = 100
        time = refMessage.time
    }

    fun createIntentionMessage(
        curMsg: ChatMessage,
        msgBelow: ChatMessage,
        fixedIntentionMessageId: String? = null
    ): IntentionMessage? {
        // No entry is built when both messages share an intention, so banners and order cards
        // appear only where the intention changes.
        return if (!msgBelow.hasSameIntention(curMsg)) {
            buildIntentionMessage(msgBelow, fixedIntentionMessageId)
        } else {
            null
        }
    }

    fun buildIntentionMessage(
        msg: ChatMessage,
        fixedIntentionMessageId: String?
    ): IntentionMessage? {
        // Deleted messages never get an entry. The item check comes first, so a message flagged
        // for both item and order intention gets a banner.
        if (msg.isDeleted) return null
        return when {
            // A given fixedIntentionMessageId is used as is; otherwise the id is prefixed, e.g.
            // generatedId "g1" becomes "product_g1", or "order_g1" for orders.
            msg.isItemIntention -> IntentionMessage(fixedIntentionMessageId?.let {
                buildProductBannerMessage(
                    msg, fixedIntentionMessageId)}
                ?: buildProductBannerMessage(msg, "product_${msg.generatedId}"),
                    if (msg.shopId > 0 && msg.itemId > 0)
                        ShopItemToFetch(msg.shopId, msg.itemId)
                    else
                    null)
            msg.isOrderIntention -> IntentionMessage(fixedIntentionMessageId?.let {
                buildSystemMessage(msg, fixedIntentionMessageId)}
                ?: buildSystemMessage(msg, "order_${msg.generatedId}"),
                    orderIdToFetch = if (msg.orderId > 0L)
                        msg.orderId
                    else null
            )
            else -> null
        }
    }

    /**
     * Types 2, 3, 4, 5 and 17 are hidden; every other type counts as displayable.
     */
    fun isDisplayable(message: ChatMessage): Boolean {
        return message.type != 3
                && message.type != 4
                && message.type != 5
                && message.type != 2
                && message.type != 17
    }

    fun fillOrderSystemMessage(sysMsg: ChatMessage, msgBelow: ChatMessage, generatedId: String) {
        val orderDetail = OrderDetail()
        val order: DBOrderDetail? = orderStore.getById(msgBelow.orderId)
        // When the order is not stored, orderDetail stays freshly constructed, so text and shopId
        // come from its default values.
        order?.let {
            AppTools.toOrderDetail(it, null, orderDetail, LoginSessionManager.equalsSetting(it.shopId))
            // Set after mapping, so the placeholder replaces any username the mapping filled in.
            orderDetail.username = AppTools.getString(R.string.sp_user_name_placeholder)
        }
        sysMsg.isSystemMessage = true
        sysMsg.setData(orderDetail)
        sysMsg.text = orderDetail.serialNumber
        sysMsg.generatedId = generatedId
        sysMsg.type = 103
        sysMsg.messageId = generatedId.hashCode().toLong()
        sysMsg.shopId = orderDetail.shopId
        // Taken from msgBelow rather than the stored order, so the id is kept even when the order
        // is not stored locally.
        sysMsg.orderId = msgBelow.orderId
        sysMsg.pchatId = msgBelow.pchatId
        sysMsg.convId = msgBelow.convId
        sysMsg.bizId = msgBelow.bizId
        sysMsg.time = msgBelow.time

        if (msgBelow.isRemote) {
            sysMsg.sendStatus = 3
        } else {
            sysMsg.sendStatus = msgBelow.sendStatus
        }
    }
}
