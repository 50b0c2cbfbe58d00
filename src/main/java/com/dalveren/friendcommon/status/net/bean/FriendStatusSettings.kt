package com.dalveren.friendcommon.status.net.bean

import com.google.gson.annotations.SerializedName

/** The user's friends status setting on the server. */
class FriendStatusSettings {
    @SerializedName("activated")
    var activated: Boolean? = null

    fun isActivated(): Boolean = activated == true
}
