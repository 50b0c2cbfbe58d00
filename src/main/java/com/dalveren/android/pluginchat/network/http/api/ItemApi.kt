package com.dalveren.android.pluginchat.network.http.api

import com.dalveren.android.pluginchat.helper.network.NetworkRequest
import com.dalveren.android.pluginchat.network.http.data.item.ItemListResponse
import com.dalveren.android.pluginchat.network.http.data.item.ItemRequest

/** The item API the chat's product list reads. */
interface ItemApi {
    fun getItems(request: ItemRequest): NetworkRequest<ItemListResponse>
}
