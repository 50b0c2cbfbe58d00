/*
 * Gson model for a cart count response; both counts are nullable Ints inside a nullable data
 * object, so absent keys read as null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetCartCountResponse(
    @SerializedName("data")
    val data: CartCountData?) : BaseResponse() {

    data class CartCountData(
        @SerializedName("unique_cart_item_count")
        val uniqueItemCount: Int?,
        @SerializedName("count")
        val count: Int?)
}
