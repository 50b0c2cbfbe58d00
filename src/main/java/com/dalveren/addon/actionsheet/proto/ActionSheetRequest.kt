package com.dalveren.addon.actionsheet.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** An action sheet: an optional title and the items to choose from. */
data class ActionSheetRequest(
    @SerializedName("title")
    val title: String?,
    @SerializedName("items")
    val items: List<String>?
) : ProtoBase()
