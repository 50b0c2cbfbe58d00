package com.dalveren.friendcommon.phonecontact.net.bean

import com.google.gson.annotations.SerializedName

/** A user's phone number, when they share it. */
data class GetUserPhoneResponse(
    @SerializedName("phone") val phone: String? = null
)
