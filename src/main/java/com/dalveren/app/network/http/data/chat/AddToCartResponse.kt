/*
 * Models the JSON reply to an add-to-cart call, read by Gson through the SerializedName keys:
 * under "data" it holds the cart line that was added and a list of items reported as problematic.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class AddToCartResponse(
    @SerializedName("data") val data: AddToResponseData?
) : BaseResponse() {
    /**
     * Both parts are nullable, so a reply may carry neither, either or both.
     */
    data class AddToResponseData(
        @SerializedName("cart_item") val cartItem: CartItem?,
        @SerializedName("problematic_items") val problematicItems: List<ProblematicItem>?
    ) {
        data class CartItem(
            @SerializedName("currency") val currency: String?,
            @SerializedName("item_group_id") val itemGroupId: String?,
            @SerializedName("itemid") val itemId: Long?,
            @SerializedName("modelid") val modelId: Long?,
            @SerializedName("price") val price: Long?,
            @SerializedName("quantity") val quantity: Int?
        )

        /**
         * Names a problematic item only by its shop, item, model and group ids.
         */
        data class ProblematicItem(
            @SerializedName("item_group_id") val itemGroupId: String?,
            @SerializedName("itemid") val itemId: Long?,
            @SerializedName("modelid") val modelId: Long?,
            @SerializedName("shopid") val shopId: Int?
        )
    }
}
