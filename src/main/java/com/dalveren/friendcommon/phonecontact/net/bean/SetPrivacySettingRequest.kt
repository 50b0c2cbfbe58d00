package com.dalveren.friendcommon.phonecontact.net.bean

import com.google.gson.annotations.SerializedName

/** One privacy flag (a bit of the settings) switched on or off. */
data class SetPrivacySettingRequest(
    @SerializedName("flag") val flag: Int,
    @SerializedName("enabled") val enabled: Boolean
)
