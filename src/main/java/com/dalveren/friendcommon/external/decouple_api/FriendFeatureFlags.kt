package com.dalveren.friendcommon.external.decouple_api

/** Which friends features are switched on, for the app. */
interface FriendFeatureFlags {
    fun isFriendsChatBannerEnabled(): Boolean

    fun isFriendsStatusEnabled(): Boolean

    fun isFriendsStatusSettingEnabled(): Boolean

    fun isFriendsContactListEnabled(): Boolean

    fun isFriendsContactsByAccountEnabled(): Boolean

    fun isFriendsFBEnabled(): Boolean
}
