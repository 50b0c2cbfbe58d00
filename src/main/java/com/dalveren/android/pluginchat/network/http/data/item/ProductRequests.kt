package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

/** One page of a shop's product slots, filtered by keywords. */
class ProductListRequest(
    @SerializedName("frame_path") val framePath: String,
    @SerializedName("offset") val offset: Int,
    @SerializedName("limit") val limit: Int,
    @SerializedName("shopid") val shopId: String,
    @SerializedName("keywords") val keywords: List<String>
)

/** Details of the given slots; withModels also asks for each item's models. */
class ItemDetailRequest(
    @SerializedName("slots") val slots: List<SlotItem>,
    @SerializedName("need_models") val withModels: Boolean
)

/** The products recently put in the cart, by slot type. */
class RecentProductsRequest(
    @SerializedName("type") val type: String
)

/** A shop's product slots. */
class ShopProductsRequest(
    @SerializedName("shopid") val shopId: String,
    @SerializedName("count") val count: Int,
    @SerializedName("limit") val limit: Int,
    @SerializedName("is_free") val isFree: Boolean,
    @SerializedName("is_enabled") val isEnabled: Boolean,
    @SerializedName("type") val type: Int
)

/** Products related to one item, as a page. */
class ItemRequest(
    @SerializedName("itemid") val itemId: String,
    @SerializedName("offset") val offset: Int,
    @SerializedName("limit") val limit: Int,
    @SerializedName("need_models") val withModels: Boolean
)
