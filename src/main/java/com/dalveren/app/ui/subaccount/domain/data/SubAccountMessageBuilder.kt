/*
 * Adapts ChatIntentionHelper for sub-account chats. System messages are built as ChatCellViewModel
 * cells that carry the conversation's shop id, and ItemOrderLoader fetches pending orders on
 * behalf of a managed shop.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.dalveren.app.data.store.order.OrderItemStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.ChatIntentionHelper
import com.dalveren.app.domain.data.ChatSessionCache
import com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.request.order.GetMultiOrdersRequest
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.ChatCellViewModel
import com.dalveren.plugins.chatinterface.product.ProductRepository

class SubAccountMessageBuilder(
    orderStore: OrderItemStore,
    itemComponent: ProductRepository,
    chatSessionCache: ChatSessionCache,
    getItemBatchInteractor: GetItemBatchInteractor,
    private val saConvInfoStore: ConvInfoStore,
) : ChatIntentionHelper(
    orderStore,
    itemComponent,
    chatSessionCache,
    getItemBatchInteractor,
) {

    override fun buildSystemMessage(msgBelow: ChatMessage, generatedId: String): ChatMessage {
        return ChatCellViewModel().apply {
            // Looks up conversation info for msgBelow.convId and uses shopId 0 if none is stored;
            // the shop id is set before fillOrderSystemMessage runs.
            shopId = saConvInfoStore.getConvInfos(listOf(msgBelow.convId)).firstOrNull()?.shopId ?: 0
            fillOrderSystemMessage(this, msgBelow, generatedId)
        }
    }

    class ItemOrderLoader(val shopId: Int) : ChatIntentionHelper.IntentionDataToFetch() {
        override fun sendOrderRequest(): String? {
            // With no order ids queued, no request is sent and null is returned.
            return if (orderIdsToFetch.isNotEmpty()) {
                val request = GetMultiOrdersRequest()
                request.orderIds = orderIdsToFetch.toList()
                request.managedShopId = shopId

                // The request is registered with the manager before send, and its id is returned
                // so the caller can match the response.
                NetworkRequestManager.getInstance().putRequest(request)
                request.send()
                request.requestId.asString()
            } else {
                null
            }
        }
    }
}
