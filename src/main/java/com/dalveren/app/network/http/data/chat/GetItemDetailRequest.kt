/*
 * Request for one item's detail by ShopItemIdV2, with need_deleted sent as a required flag.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class GetItemDetailRequest(
    @SerializedName("shop_item_id")
    val shopItemIdV2: ShopItemIdV2,
    @SerializedName("need_deleted")
    val needDeleted: Boolean
)
