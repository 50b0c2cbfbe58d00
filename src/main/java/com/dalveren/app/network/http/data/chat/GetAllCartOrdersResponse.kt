/*
 * Gson model for a response listing cart orders, nested as data, then shop orders, then item
 * entries per shop order. Every field is nullable, so any key absent from the JSON is read as null
 * and callers must check each level.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetAllCartOrdersResponse(
    @SerializedName("data")
    val data: GetAllOrdersData?) : BaseResponse() {

    data class GetAllOrdersData(
        @SerializedName("shoporders")
        val shopOrders: List<ShopOrder>?,
        @SerializedName("unique_cart_item_count")
        val uniqueItemCount: Int?)

    data class ShopOrder(
        @SerializedName("iteminfos")
        val itemInfos: List<ItemInfo>?)

    /**
     * One cart entry; price is held as a Long, with its currency carried separately as a string.
     */
    data class ItemInfo(
        @SerializedName("itemid")
        val itemId: Long?,
        @SerializedName("offerid")
        val offerId: Long?,
        @SerializedName("quantity")
        val quantity: Int?,
        @SerializedName("price")
        val price: Long?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("image")
        val image: String?,
        @SerializedName("currency")
        val currency: String?,
        @SerializedName("chatid")
        val chatId: String?,
        @SerializedName("status")
        val status: Int?)
}
