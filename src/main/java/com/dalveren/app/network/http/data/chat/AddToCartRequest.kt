package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * Bundle params when add product to shopping cart in Chat
 */
data class AddToCartRequest(
        @SerializedName("shopid") private val shopId: Int,
        @SerializedName("itemid") private val itemId: Long,
        @SerializedName("quantity") private val quantity: Int,
        @SerializedName("modelid") private val modelId: Long,
        @SerializedName("source") private val source: String
)
