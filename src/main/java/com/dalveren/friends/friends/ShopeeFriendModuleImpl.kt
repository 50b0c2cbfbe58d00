package com.dalveren.friends.friends

import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friends.relation.shopee_friend_relation.db.store.ShopeeFriendStore
import com.dalveren.friends.relation.shopee_friend_relation.service.ShopeeFriendModule
import com.dalveren.friends.relation.shopee_friend_relation.service.ShopeeFriendRepository

/** The friends module's platform friends, over the friend repository and store. */
class ShopeeFriendModuleImpl : ShopeeFriendModule {
    private val repository get() = ShopeeFriendRepository.getInstance()

    override fun setTwoWaysFollowFriendsVisible(isVisible: Boolean) {
        repository.setTwoWaysFollowFriendsVisible(isVisible)
    }

    override fun isTwoWaysFollowFriendsVisible(): Boolean = repository.isTwoWaysFollowFriendsVisible()

    override fun getShopeeFriends(): List<ShopeeFriend> = ShopeeFriendStore.getInstance().getAll()

    override fun syncShopeeFriends() {
        repository.syncShopeeFriends()
    }

    override fun isRedDotVisibleForContactGuide(): Boolean = repository.isRedDotVisibleForContactGuide()

    override fun clearUnreadShopeeFriends() {
        repository.clearUnreadShopeeFriends()
    }

    override fun getNewShopeeFriends(includeMyself: Boolean): List<ShopeeFriend> =
        repository.getNewShopeeFriends(includeMyself)
}
