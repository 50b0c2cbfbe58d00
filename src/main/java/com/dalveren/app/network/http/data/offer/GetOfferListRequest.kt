/*
 * Paged request for one user's offers, where offset and limit bound the page, shopId is optional
 * and isSeller is sent as a flag.
 */
package com.dalveren.app.network.http.data.offer

import com.google.gson.annotations.SerializedName

class GetOfferListRequest(
        @SerializedName("shop_id") val shopId: Int? = null,
        @SerializedName("user_id") val userId: Int,
        @SerializedName("offset") val offset: Int,
        @SerializedName("limit") val limit: Int,
        @SerializedName("is_seller") val isSeller: Boolean,
)
