package com.dalveren.addon.actionsheet.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** The item chosen, by index; -1 when the sheet was cancelled. */
data class ActionSheetResponse(
    @SerializedName("selectedIndex")
    val selectedIndex: Int
) : ProtoBase()
