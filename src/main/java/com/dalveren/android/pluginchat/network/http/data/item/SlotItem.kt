package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

/** One product slot as the API sends and takes it: slot type, item id and (in lists) a count. */
class SlotItem(
    @SerializedName("type")
    val type: String?,
    @SerializedName("itemid")
    val itemId: String?,
    @SerializedName("count")
    val count: Int? = null
)
