package com.dalveren.app.ui.setting.privacy.friendSetting

/**
 * The friends privacy switches: whether phone contacts and Facebook friends are added as friends
 * on their own.
 */
data class FriendPrivacySetting(
    val autoAddContactFriend: Boolean,
    val autoAddFbFriend: Boolean
)
