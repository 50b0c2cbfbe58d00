package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

/** One product as the item APIs return it (ids and prices as text). */
class ProductItem(
    @SerializedName("itemid") val itemId: String? = null,
    @SerializedName("shopid") val shopId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("images") val images: List<String>? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("price_before_discount") val priceBeforeDiscount: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("stock") val stock: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("ctime") val ctime: Int? = null,
    @SerializedName("mtime") val mtime: Int? = null,
    @SerializedName("brand") val brand: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("wholesale") val wholesale: Wholesale? = null,
    @SerializedName("tier_variations") val tierVariations: List<TierVariation>? = null,
    @SerializedName("size_chart") val sizeChart: String? = null,
    @SerializedName("flag") val flag: Int? = null,
    @SerializedName("models") val models: List<ProductModel>? = null
)

class Wholesale(
    @SerializedName("tiers") val tiers: List<WholesaleTier>? = null
)

class WholesaleTier(
    @SerializedName("min_count") val minCount: Int? = null,
    @SerializedName("max_count") val maxCount: Int? = null,
    @SerializedName("price") val price: String? = null
)

class TierVariation(
    @SerializedName("name") val name: String? = null,
    @SerializedName("options") val options: List<String>? = null
)

/** One model (variant) of a product. */
class ProductModel(
    @SerializedName("modelid") val modelId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("price_before_discount") val priceBeforeDiscount: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("stock") val stock: Int? = null,
    @SerializedName("tier_index") val tierIndexes: List<Int>? = null
)
