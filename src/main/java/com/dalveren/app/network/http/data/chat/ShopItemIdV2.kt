/*
 * Identifies a shop item by shop id, item id and mtime; all are nullable and default to null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class ShopItemIdV2 (
    @SerializedName("shop_id")
    val shopId: String? = null,
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("mtime")
    val mtime: Int? = null,
)
