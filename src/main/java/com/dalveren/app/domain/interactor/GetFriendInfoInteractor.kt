/*
 * Refreshes friend information through FriendsManager and, once that succeeds, posts
 * friendInfoUpdated with the stored contextId. Callers set the ids and the context through
 * setChatAndUserIds, which then calls run. execute does nothing unless at least one friends
 * feature is enabled. When refreshPending is set, the ids come from FriendsManager instead of
 * userIds, leaving out users already present in the chat store.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest

class GetFriendInfoInteractor(
        eventBus: EventBus,
        featureToggleManager: FeatureToggleManager,
        private val chatStore: ChatP2PStore
) :
        BaseInteractor(eventBus) {

    var userIds: List<Int> = listOf()
    var contextId: String? = null
    private var refreshPending: Boolean = false

    override fun execute() {
        if (!isFriendsEnabledForAny()) {
            return
        }
        val friendsIds = if (refreshPending) {
            // The flag is cleared before use, so it affects only one execution.
            refreshPending = false
            val chatUserIds = chatStore.chatUserIds
            FriendsManager.let {
                if (it.loadNewSdkFlag()) {
                    // A null sync API yields an empty id list.
                    it.getSyncApi()?.getFriendsIdsWithMaskingEnabled() ?: emptyList()
                } else {
                    it.getFriendsModule().getFriendsIdsWithMaskingEnabled()
                }
            }.filterNot {
                chatUserIds.contains(it)
            }
        } else {
            userIds
        }
        FriendsManager.refreshFriendInfo(SyncShopeeFriendsRequest(friendsIds), object : RefreshFriendInfoCallback {
            override fun onRefreshFriendInfoSuccess() {
                eventBus.bus().friendInfoUpdated.data = contextId
                eventBus.bus().friendInfoUpdated.post()
            }

            // Errors are dropped, and no event is posted.
            override fun onRefreshFriendInfoError(s: String?) {

            }
        }, null)
    }

    fun setChatAndUserIds(contextId: String?, userIds: List<Int>) {
        this.userIds = userIds
        this.contextId = contextId
        run()
    }

    fun refreshFriendInfo(contextId: String?, userIds: List<Int>, userIdsWithChats: List<Int>) {
        // The context id passed on is null, so the success event carries null.
        setChatAndUserIds(null, userIds)
    }

    override fun getName(): String {
        return "GetFriendInfoInteractor"
    }

    private fun isFriendsEnabledForAny() = with(FriendsManager) {
        isContactListEnabled() || isStatusEnabled() || isChatBannerEnabled()
    }
}
