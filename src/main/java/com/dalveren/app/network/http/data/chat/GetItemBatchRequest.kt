/*
 * Batch item request; the fields are private yet Gson still writes them, as shop_item_ids and
 * need_deleted.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class GetItemBatchRequest(
    @SerializedName("shop_item_ids")
    private val itemIds: List<ShopItemIdV2>,
    @SerializedName("need_deleted")
    private val needDeleted: Boolean
)
