/*
 * Serialized request to make an offer on an item model, sending buy count, price and signature to
 * a target user.
 */
package com.dalveren.app.network.http.data.offer

import com.google.gson.annotations.SerializedName

/**
 * No field is nullable or defaulted, so callers must supply every value, and offerPrice travels as
 * a string.
 */
class MakeOfferRequest(
        @SerializedName("shop_id")
        val shopId: Int,
        @SerializedName("item_id")
        val itemId: String,
        @SerializedName("model_id")
        val modelId: String,
        @SerializedName("buy_count")
        val buyCount: Int,
        @SerializedName("offer_price")
        val offerPrice: String,
        @SerializedName("signature")
        val signature: String,
        @SerializedName("to_user_id")
        val toUserId: Int,
        @SerializedName("entry_point")
        val entryPoint: Int,
        @SerializedName("offer_id")
        val offerId: String
)
