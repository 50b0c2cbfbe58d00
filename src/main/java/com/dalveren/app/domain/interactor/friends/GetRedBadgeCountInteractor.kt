/*
 * Works out the friends red badge count and the number of new friends, and fires exactly one of
 * two events with the result. For each value, loadNewSdkFlag chooses between the newer
 * FriendsManager APIs and the older friendsModule.
 */
package com.dalveren.app.domain.interactor.friends

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager

class GetRedBadgeCountInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {
    override fun getName(): String {
        return "GetRedBadgeCountInteractor"
    }

    override fun execute() {
        val friendsManager = FriendsManager
        val hasFacebook = FacebookManager.getInstance().hasFacebook()
        val redBadgeCount = if (friendsManager.loadNewSdkFlag()) {
            val api = friendsManager.getSettingsApi()
            // A missing settings API counts as a badge of 0.
            api?.getRedBadgeAmount(hasFacebook) ?: 0
        } else {
            friendsManager.friendsModule.getRedBadgeAmount(hasFacebook)
        }

        val newFriends = if (friendsManager.loadNewSdkFlag()) {
            friendsManager.getSyncApi()?.getNewShopeeFriends()
        } else {
            friendsManager.friendsModule.getNewShopeeFriends(true)
        }
        // A null list, whether from a missing sync API or not, counts as 0 new friends.
        val newFriendsCount = newFriends?.size ?: 0

        // The top tab dot gets the friend count only when the badge is 0 and new friends exist.
        // Badge 0 with 3 new friends fires 3 there, while badge 2 with 3 new friends fires 2 as
        // the badge response, and 0 with 0 fires 0.
        if (redBadgeCount == 0 && newFriendsCount > 0) {
            val event = eventBus.events().TAB_TOP_RED_DOT_UPDATE
            event.data = newFriendsCount
            event.fire()
        } else {
            val event = eventBus.events().FRIENDS_RED_BADGE_RESPONSE
            event.data = redBadgeCount
            event.fire()
        }
    }

}
