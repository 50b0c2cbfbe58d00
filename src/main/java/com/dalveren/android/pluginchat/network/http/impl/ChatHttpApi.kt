package com.dalveren.android.pluginchat.network.http.impl

import com.dalveren.android.pluginchat.helper.network.NetworkRequest
import com.dalveren.android.pluginchat.network.http.api.ChatApi
import com.dalveren.android.pluginchat.network.http.api.ChatApi2
import com.dalveren.android.pluginchat.network.http.api.ItemApi
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingRequest
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingResponse
import com.dalveren.android.pluginchat.network.http.data.chatsetting.SetChatSettingRequest
import com.dalveren.android.pluginchat.network.http.data.item.ItemDetailRequest
import com.dalveren.android.pluginchat.network.http.data.item.ItemDetailResponse
import com.dalveren.android.pluginchat.network.http.data.item.ItemListResponse
import com.dalveren.android.pluginchat.network.http.data.item.ItemRequest
import com.dalveren.android.pluginchat.network.http.data.item.ProductListRequest
import com.dalveren.android.pluginchat.network.http.data.item.ProductListResponse
import com.dalveren.android.pluginchat.network.http.data.item.RecentProductsRequest
import com.dalveren.android.pluginchat.network.http.data.item.RecentProductsResponse
import com.dalveren.android.pluginchat.network.http.data.item.ShopProductsRequest
import com.dalveren.android.pluginchat.network.http.data.item.ShopProductsResponse
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.core.context.BaseContext
import com.dalveren.shopeenetwork.common.http.HttpCallFactory
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.MediaType2

/**
 * The chat plug-in's HTTP APIs: each request is posted as JSON to its path under [baseUrl]
 * through the host's call factory (none: the request yields no response).
 */
class ChatHttpApi(
    private val callFactory: HttpCallFactory?,
    private val context: BaseContext,
    private val baseUrl: String
) : ChatApi, ChatApi2, ItemApi {

    override fun getChatSetting(request: ChatSettingRequest): NetworkRequest<ChatSettingResponse> =
        post("api/v4/chat/get_chat_setting", request, ChatSettingResponse::class.java)

    override fun setChatSetting(request: SetChatSettingRequest): NetworkRequest<ChatSettingResponse> =
        post("api/v4/chat/set_chat_setting", request, ChatSettingResponse::class.java)

    override fun queryForPagination(request: ProductListRequest): NetworkRequest<ProductListResponse> =
        post("api/v4/chat/get_product_slots", request, ProductListResponse::class.java)

    override fun queryAlternative(request: ItemDetailRequest): NetworkRequest<ItemDetailResponse> =
        post("api/v4/chat/get_item_details", request, ItemDetailResponse::class.java)

    override fun addToCart(request: RecentProductsRequest): NetworkRequest<RecentProductsResponse> =
        post("api/v4/chat/get_recent_products", request, RecentProductsResponse::class.java)

    override fun queryShopItems(request: ShopProductsRequest): NetworkRequest<ShopProductsResponse> =
        post("api/v4/chat/get_shop_products", request, ShopProductsResponse::class.java)

    override fun getItems(request: ItemRequest): NetworkRequest<ItemListResponse> =
        post("api/v4/chat/get_items", request, ItemListResponse::class.java)

    private fun <T> post(path: String, body: Any, clazz: Class<T>): NetworkRequest<T> {
        val request = HttpRequest.Builder()
            .url(baseUrl + path)
            .body(JSON) { GsonUtils.gson.toJson(body) }
            .build()
        return NetworkRequest(callFactory?.createCall(context, request), clazz)
    }

    companion object {
        private val JSON = MediaType2.parse("application/json; charset=utf-8")
    }
}
