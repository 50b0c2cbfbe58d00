package com.dalveren.friendcommon.phonecontact.net.bean

import com.google.gson.annotations.SerializedName

/** Whether the user is hidden from people who have their number in their phone book. */
data class SetHideFromContactRequest(
    @SerializedName("hide_from_contact") val hideFromContact: Boolean
)
