/*
 * Works out the chat badge numbers for the signed-in user. A logged-out user gets all zeros.
 * Otherwise the store's unread chat count is combined with unread status and interaction counts
 * from the friends feature. Those two counts are read only while status is enabled, and
 * loadNewSdkFlag picks their source on each read.
 */
package com.dalveren.app.domain.interactor.chat.helper

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.StickerStore
import com.dalveren.app.data.viewmodel.chat.ChatBadgeCountInfo
import com.dalveren.app.util.friends.FriendsManager

class ChatBadgeCountProvider(
    private val chatBadgeStore: ChatBadgeStore,
    uiSettingStore: StickerStore,
    private val userInfo: UserInfo
) {

    fun getChatBadgeCountInfo(): ChatBadgeCountInfo {
        if (!userInfo.isLoggedIn) {
            return ChatBadgeCountInfo(0, 0, 0, 0)
        }

        val unreadCount = chatBadgeStore.unreadCount
        var unreadStatusCount = 0
        var unreadInteractionsCount = 0

        val friendsManager = FriendsManager
        if (friendsManager.isStatusEnabled()) {
            // check sdk flag
            unreadStatusCount = if (friendsManager.loadNewSdkFlag())
                friendsManager.getUiApi()?.getUnreadStatusCount() ?: 0
            else
                friendsManager.friendsModule.getUnreadStatusCountPref()

            unreadInteractionsCount = if (friendsManager.loadNewSdkFlag())
                friendsManager.getUiApi()?.getUnreadInteractionCount() ?: 0
            else
                friendsManager.friendsModule.getUnreadInteractionsCountPref()
        }

        val statusInteractionsCount = unreadStatusCount + unreadInteractionsCount
        // Example: 3 unread chats, 2 unread statuses and 1 interaction give a badge of 6. With 0
        // chats the same counts give 3.
        val badgeCount = when {
            unreadCount > 0 -> unreadCount + statusInteractionsCount
            statusInteractionsCount > 0 -> statusInteractionsCount
            else -> {
                // Nothing unread: still show a badge of 1 when the friends feature has something new
                val hasNewStatusAndInteractions = if (friendsManager.loadNewSdkFlag())
                    friendsManager.getUiApi()?.isNeedShowNewLabel() ?: false
                else friendsManager.friendsModule.isNeedShowNewLabel()

                // With status disabled this is always 0, whatever the label, coin bubble or
                // tab-seen flags say.
                if ((hasNewStatusAndInteractions || friendsManager.isCoinBubbleEnabled() || !friendsManager.isStatusChatTabSeen()) && friendsManager.isStatusEnabled()) 1 else 0
            }
        }
        // The badge total comes first, then the three raw counts it was built from.
        return ChatBadgeCountInfo(badgeCount, unreadCount, unreadStatusCount, unreadInteractionsCount)
    }

}
