/*
 * Two flags for the friend settings screen in this payload.
 */
package com.dalveren.app.web.protocol

data class FriendSettingsData(
    val isShowBlockFriends: Boolean,
    val isFromRn: Boolean,
)
