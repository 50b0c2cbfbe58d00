package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * One model (variant) of a chat item. Ids and prices arrive as strings; absent keys stay null.
 */
data class ItemModelV2(
    @SerializedName("modelid") val modelId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("normal_price") val normalPrice: String? = null,
    @SerializedName("price_rule_id") val priceRuleId: String? = null,
    @SerializedName("price_rebate") val priceRebate: String? = null,
    @SerializedName("stock") val stock: Int? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("sold") val sold: Int? = null,
    @SerializedName("tier_index") val tierIndices: List<Int>? = null
)
