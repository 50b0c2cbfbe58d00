package com.dalveren.friendcommon

/** Told once whether refreshing the friends' info succeeded. */
interface RefreshFriendInfoCallback {
    fun onRefreshFriendInfoSuccess()

    fun onRefreshFriendInfoError(s: String?)
}
