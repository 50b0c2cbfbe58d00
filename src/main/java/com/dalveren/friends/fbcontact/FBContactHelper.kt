package com.dalveren.friends.fbcontact

import com.dalveren.friends.FriendsModule
import com.dalveren.sz.bizcommon.AppContextHolder

/**
 * Entry point for the social-network contacts: each call goes to the friends module.
 */
object FBContactHelper {

    private val friendsModule: FriendsModule
        get() = FriendsModule.getInstance(AppContextHolder.context)

    fun deleteFBContacts(ids: List<Int>) {
        friendsModule.deleteFBContacts(ids)
    }

    fun getRedBadgeAmount(withInMonth: Boolean): Int {
        return friendsModule.getRedBadgeAmount(withInMonth)
    }

    fun isAutoAddFbFriendEnabled(): Boolean {
        return friendsModule.isAutoAddFbFriendEnabled()
    }

    fun clickOfChatContactList() {
        friendsModule.clickOfChatContactList()
    }
}
