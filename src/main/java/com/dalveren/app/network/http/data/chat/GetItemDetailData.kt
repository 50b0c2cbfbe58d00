/*
 * Payload of a single item lookup; item is null when absent.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class GetItemDetailData(
    @SerializedName("item")
    val item: ItemV2? = null
)
