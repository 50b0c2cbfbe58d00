/*
 * Carries a picked contact's name and phone as JSON, and either may be null.
 */
package com.dalveren.addon.contactpicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

data class PickContactData(
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone")
    val phone: String?
) : ProtoBase()
