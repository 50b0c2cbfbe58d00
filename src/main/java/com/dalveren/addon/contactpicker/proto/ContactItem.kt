/*
 * Holds one contact entry for Gson, with each JSON key equal to its property name. Only userId is
 * declared nullable.
 */
package com.dalveren.addon.contactpicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

data class ContactItem(
    @SerializedName("contactId")
    val contactId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("account")
    val account: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("userStatus")
    val userStatus: Int,
    @SerializedName("userId")
    val userId: String?
) : ProtoBase()
