package com.dalveren.friendcommon.phonecontact.net.bean

import com.google.gson.annotations.SerializedName

/** Whether the user is hidden from their contacts. */
data class GetHideFromContactResponse(
    @SerializedName("hide_from_contact") val hideFromContact: Boolean = false
)
