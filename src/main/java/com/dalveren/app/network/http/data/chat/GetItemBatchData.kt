/*
 * Payload of a batch item lookup; items is null when the key is missing.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class GetItemBatchData(
    @SerializedName("items")
    val items: List<ItemV2>? = null
)
