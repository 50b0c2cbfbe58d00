package com.dalveren.friendcommon.external.decouple_api

/** The user's social network friends, for the app. */
interface FbFriendApi {
    fun deleteFBContacts(ids: List<Int>)

    fun getRedBadgeAmount(withInMonth: Boolean): Int

    fun isAutoAddFbFriendEnabled(): Boolean
}
