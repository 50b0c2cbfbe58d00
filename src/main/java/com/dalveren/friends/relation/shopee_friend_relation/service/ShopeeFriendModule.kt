package com.dalveren.friends.relation.shopee_friend_relation.service

import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend

/** The user's friends on the platform and their red dots. */
interface ShopeeFriendModule {
    fun setTwoWaysFollowFriendsVisible(isVisible: Boolean)

    fun isTwoWaysFollowFriendsVisible(): Boolean

    fun getShopeeFriends(): List<ShopeeFriend>

    fun syncShopeeFriends()

    fun isRedDotVisibleForContactGuide(): Boolean

    fun clearUnreadShopeeFriends()

    /** Friends added since the list was last seen; with [includeMyself] the user too. */
    fun getNewShopeeFriends(includeMyself: Boolean): List<ShopeeFriend>
}
