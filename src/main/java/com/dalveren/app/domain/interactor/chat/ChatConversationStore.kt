package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.network.http.api.ChatItemApi
import com.dalveren.app.network.http.data.chat.GetItemDetailRequest
import com.dalveren.app.network.http.data.chat.ItemV2
import com.dalveren.app.network.http.data.chat.ShopItemIdV2
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.plugins.chatinterface.product.ProductModel

/**
 * The chat's item details from the server: [fetchItemDetail] asks the chat item service on the
 * calling thread and posts the detail as CPL_ITEM_DETAIL_LOAD on the network bus, or the error as
 * CPL_ITEM_DETAIL_LOAD_FAIL.
 */
open class ChatConversationStore(private val chatItemApi: ChatItemApi) {

    fun fetchItemDetail(shopId: Int, itemId: Long) {
        val body = try {
            chatItemApi.getItemDetail(
                GetItemDetailRequest(ShopItemIdV2(shopId.toString(), itemId.toString()), false)
            ).execute().body()
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
        val item = body?.data?.item
        if (body == null || !body.isSuccess || item == null) {
            EventBus.sendEvent(
                "CPL_ITEM_DETAIL_LOAD_FAIL",
                EventBusMessage(AuthResultData(body?.errorCode, body?.errorMsg, null)),
                EventBus.Bus.NETWORK_BUS
            )
            return
        }
        EventBus.sendEvent("CPL_ITEM_DETAIL_LOAD", EventBusMessage(toItemDetail(item)), EventBus.Bus.NETWORK_BUS)
    }

    /** Numbers come as strings; a missing or unreadable one becomes -1 (0 for the flag). */
    private fun toItemDetail(item: ItemV2): CplItemDetail {
        val detail = CplItemDetail()
        detail.id = item.itemId?.toLongOrNull() ?: -1L
        detail.shopId = item.shopId?.toIntOrNull() ?: -1
        detail.itemName = item.name ?: ""
        detail.images = (item.images ?: emptyList()).joinToString(",")
        detail.price = item.priceMin?.toLongOrNull() ?: -1L
        detail.priceBeforeDiscount = item.priceBeforeDiscount?.toLongOrNull() ?: -1L
        detail.currency = item.currency ?: ""
        detail.stock = item.totalStock?.toIntOrNull() ?: -1
        detail.status = item.status ?: 0
        detail.flag = (item.flag ?: 0).toLong()
        detail.modelDetails = (item.models ?: emptyList()).map {
            ProductModel(
                modelId = it.modelId?.toLongOrNull() ?: -1L,
                name = it.name,
                price = it.price?.toLongOrNull() ?: -1L,
                stock = it.stock ?: 0
            )
        }
        return detail
    }
}
