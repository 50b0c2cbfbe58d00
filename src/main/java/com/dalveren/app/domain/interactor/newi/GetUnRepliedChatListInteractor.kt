/*
 * Builds the list of unreplied chats and publishes it as the CHAT_LIST_UNREPLIED event. doWork
 * takes the user ids either from the server, whose answer is written into UnrepliedChatCache, or
 * from that cache. buildChatItems then joins those ids with the chat, user brief, message, badge,
 * offer-count, livestream and contact stores into ChatItem2 rows sorted newest first. When
 * forceRefresh is set, ids whose local data is missing or stale are sent out as follow-up
 * requests.
 */
package com.dalveren.app.domain.interactor.newi

import android.text.TextUtils
import android.util.SparseArray
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.CustomerCountStore
import com.dalveren.app.data.store.LivestreamStatusStore
import com.dalveren.app.data.store.TimestampStore
import com.dalveren.app.data.store.UnrepliedChatCache
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.domain.interactor.offer.GetOfferCountInteractor
import com.dalveren.app.manager.ChatBadgeResyncManager
import com.dalveren.app.manager.ChatLivestreamStatusResyncManager
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetUnrepliedConvsByTimestampRequest
import com.dalveren.app.network.request.GetUserBriefRequest
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.network.request.chatP2P.GetPchatListRequest
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest

class GetUnRepliedChatListInteractor(
    eventBus: EventBus,
    var mPChatStore: ChatP2PStore,
    var mUserStore: UserBriefStore,
    var mChatStore: ChatMessageStore,
    var mBadgeStore: ChatBadgeStore,
    var mLivestreamStatusStore: LivestreamStatusStore,
    var mTransactionStore: CustomerCountStore,
    var mUserInfo: UserInfo,
    var mGetFriendInfoInteractor: GetFriendInfoInteractor,
    var mBadgeResyncManager: ChatBadgeResyncManager,
    var mLivestreamStatusResyncManager: ChatLivestreamStatusResyncManager,
    var mTimestampStore: TimestampStore,
    var mFeatureToggleManager: FeatureToggleManager,
    private val chatApi: ChatApi,
    private val unRepliedChatStore: UnrepliedChatCache,
    private val mGetOfferCountInteractor: GetOfferCountInteractor
) : AsyncInteractor<GetUnRepliedChatListInteractor.Params, GetUnRepliedChatListInteractor.Result>(eventBus) {

    /**
     * Publishes the final list from doWork. The event carries only the items, not the next
     * timestamp.
     */
    override fun onResult(result: Result) {
        val event = eventBus.events().CHAT_LIST_UNREPLIED
        event.data = result.chatItems
        event.fire()
    }

    /**
     * Replaced with the server's nextTimestamp after each successful request, or with an empty
     * string when none is sent. The request itself takes its timestamp from Params, not from this
     * field.
     */
    private var lastTimestamp: String = createTimestamp()

    override fun doWork(data: Params): Result {
        // Fires the cached list immediately, built with forceRefresh false so no follow-up
        // requests go out. Listeners then receive CHAT_LIST_UNREPLIED a second time from onResult.
        if (data.showCachedFirst) {
            // Show Cached First
            val cachedUserIds = unRepliedChatStore.getUnrepliedUserIds()
            val chatItems = buildChatItems(
                cachedUserIds,
                cachedUserIds.size.toLong(),
                false,
                false
            )
            val event = eventBus.events().CHAT_LIST_UNREPLIED
            event.data = chatItems
            event.fire()
        }
        var userIds: List<Int>

        // The server is asked when the caller forces it or when the cache's enabled flag is set.
        // Otherwise only cached ids are used.
        if (data.forceRefresh || unRepliedChatStore.enabled) {
            // Request Server
            val reqData =
                GetUnrepliedConvsByTimestampRequest(
                    data.lastTimestamp,
                    data.limit,
                    data.isPriority
                )
            // execute() waits for the response, so doWork blocks its thread until the call
            // returns.
            val response = chatApi.listUnrepliedConvsByTimestamp(reqData).execute()
            val body = response.body()
            // A failed response, an empty body or a body without isSuccess all fall back to cached
            // ids and leave the cache untouched. A set enabled flag therefore stays set, and the
            // next run asks the server again.
            userIds = if (!response.isSuccessful || body == null || !body.isSuccess) {
                // Fallback To Cached
                unRepliedChatStore.getUnrepliedUserIds()
            } else {
                val responseData = body.data
                // Missing convs become an empty list, and a missing versionTS becomes 0, before
                // they are stored.
                val convs = responseData.convs ?: listOf()
                val newTimestamp = responseData.versionTS ?: 0L
                // The store flag and every cached conversation's flag are cleared first. The
                // markAllUnreplied call that follows is the same in both branches.
                if (unRepliedChatStore.enabled) {
                    unRepliedChatStore.enabled = false
                    unRepliedChatStore.unRepliedChatConversation.values.forEach {
                        it.enabled = false
                    }
                    unRepliedChatStore.markAllUnreplied(
                        convs,
                        newTimestamp
                    )
                } else {
                    unRepliedChatStore.markAllUnreplied(
                        convs,
                        newTimestamp
                    )
                }
                lastTimestamp = responseData.nextTimestamp ?: ""
                // Ids are read back from the cache after markAllUnreplied rather than taken from
                // convs directly.
                unRepliedChatStore.getUnrepliedUserIds()
            }
        } else {
            // Use Cached
            userIds = unRepliedChatStore.getUnrepliedUserIds()
        }

        val chatItems = buildChatItems(
            userIds,
            userIds.size.toLong(),
            data.forceRefresh,
            data.notifyUnread
        )
        return Result(chatItems)
    }

    /**
     * Appends six zeros to the millisecond clock, so 1234 ms becomes "1234000000", a value in
     * nanosecond units.
     */
    private fun createTimestamp() = "${System.currentTimeMillis()}000000"

    /**
     * limit is the number of chats to read, and both callers pass userIds.size. forceRefresh
     * decides whether the ids collected in the loop are sent out as follow-up requests.
     * notifyUnread reaches only the livestream resync.
     */
    private fun buildChatItems(
        userIds: List<Int>,
        limit: Long,
        forceRefresh: Boolean,
        notifyUnread: Boolean
    ): List<ChatItem2> {
        // Chats without a positive last message id are dropped, so such users get no row.
        val chats = mPChatStore
            .getChatsByUserIds(userIds, limit)
            .filter { it.getLastMsgId() > 0 }
        val getUserIds = mutableListOf<Int>()
        val getFriendUserIds = mutableListOf<Int>()
        val refreshPChatRequestPchatIds = mutableListOf<Long>()
        val getChatIds = mutableListOf<Long>()
        val getChatUserIds = mutableListOf<Long>()
        val chatItems: MutableList<ChatItem2> = mutableListOf()
        val lastMsgIds = chats.map { chat -> chat.getLastMsgId() }
        // Briefs and last messages are fetched in bulk so the loop reads them from maps.
        val fetchUserBriefList = mUserStore.getUserBriefMap(userIds)
        val messageMap = mChatStore.getMapByIds(lastMsgIds)
        // Holds isMyShop for the last message found so far. A chat whose message is missing keeps
        // the value left by the previous chat or by this pre-loop.
        var isBuyer = false
        for (messageId in lastMsgIds) {
            val msg = messageMap[messageId]
            if (msg != null) {
                isBuyer = mUserInfo.isMyShop(msg.getShopId().toLong())
            }
        }
        // Contacts for all ids are read in one call and indexed by user id for lookup inside the
        // loop.
        val contactList = FriendsManager.getContactList2(
            GetContactListRequest(
                userIds, null, true, false, null, false, 0
            )
        )
        val contactMap = SparseArray<Contact>()
        for (c in contactList) {
            contactMap.put(c.userId, c)
        }
        val chatIdsToResync = mutableListOf<Long>()
        val useChatTimestamp =
            mFeatureToggleManager.isToggleOnOrDefault(
                "4af5459e063740fd7a6bb03ef81e180dfc8b6526e24d4c57878c9c312f377bb6",
                null
            )

        for (chat in chats) {
            val userId = chat.getUserId()
            val userBrief = fetchUserBriefList[userId]
            // A missing brief is still passed on as null, and the id is queued for
            // GetUserBriefRequest.
            if (userBrief == null) {
                getUserIds.add(userId)
            }

            val lastMessageId = chat.getLastMsgId()
            // use the pending request message when it is newer than the last received one
            val message =
                if (chat.getLastMsgTime() > chat.getLastMsgReqTime()) {
                    messageMap[lastMessageId]
                } else {
                    val requestId = chat.getLastMsgRequestId()
                    if (!TextUtils.isEmpty(requestId)) {
                        mChatStore.findByRequestId(requestId)
                    } else {
                        messageMap[lastMessageId]
                    }
                }
            // With no message, the last message id is queued for GetChatMsgRequest and isBuyer
            // stays as it was.
            if (message == null) {
                refreshPChatRequestPchatIds.add(lastMessageId)
            } else {
                isBuyer = mUserInfo.isMyShop(message.getShopId().toLong())
            }

            // With the toggle on, any chat whose timestamp is older than the stored one is queued
            // for a resync.
            if (useChatTimestamp &&
                chat.getTimestamp() < mTimestampStore.getTimestamp()
            ) {
                chatIdsToResync.add(chat.getPChatId())
            }

            // Unread count, offer count and livestream status are read per user id and handed to
            // fillChatItem with the chat, brief and message.
            val unreplyBuyerOfferCount = mTransactionStore.getOfferCount(userId)
            val chatItem = ChatItem2()
            AppTools.fillChatItem(
                chat,
                userBrief,
                message,
                chatItem,
                mBadgeStore.getUnreadCount(userId),
                unreplyBuyerOfferCount,
                isBuyer,
                mLivestreamStatusStore.getStatus(userId)
            )

            // check friend info
            val contact = contactMap.get(userId)
            // A stored contact supplies the display name and masking fields. Without one, the id
            // is queued for a friend info refresh.
            if (contact != null) {
                chatItem.displayName = contact.displayName
                chatItem.setIsMaskedProfile(contact.isMasked)
                chatItem.maskedUsername = contact.userName
            } else {
                getFriendUserIds.add(userId)
            }

            // Each kept chat's id and user id are collected for the badge and livestream resyncs.
            getChatIds.add(chat.getPChatId())
            getChatUserIds.add(chat.getUserId().toLong())
            chatItem.searchKeyword = ""

            chatItems.add(chatItem)
        }

        // Sorted newest first by lastMsgTime. Items with equal times keep their insertion order,
        // since sortWith is stable.
        chatItems.sortWith(ChatItemTimeComparator.BY_LAST_MSG_TIME)

        // Without forceRefresh nothing below runs, so cached builds never start network requests.
        if (forceRefresh) {
            if (!DialogUtils.isListEmpty(getUserIds)) {
                val req = GetUserBriefRequest()
                req.userIds = getUserIds
                req.shopIds = null
                req.needDeleted = true
                req.send()
            }
            // The queued values are last message ids, sent as msgIds.
            if (!DialogUtils.isListEmpty(refreshPChatRequestPchatIds)) {
                GetChatMsgRequest().apply {
                    msgIds = refreshPChatRequestPchatIds
                    autoRefresh = true
                    prepare()
                }.send()
            }

            // Only chats flagged by the timestamp toggle check are listed here.
            if (!DialogUtils.isListEmpty(chatIdsToResync)) {
                GetPchatListRequest().initByPchatIds(chatIdsToResync, mUserInfo.userId.toLong())
            }
            // Offer counts are requested for every input id, including ids that produced no row.
            if (!DialogUtils.isListEmpty(userIds)) {
                mGetOfferCountInteractor.requestOfferCounts(1, userIds)
            }

            // The new SDK flag chooses between FriendsManager.getFriendInfo and the older
            // interactor. Both receive the missing ids plus all chat user ids from the P2P store.
            if (!DialogUtils.isListEmpty(getFriendUserIds)) {
                val friendsManager = FriendsManager
                if (friendsManager.loadNewSdkFlag()) {
                    friendsManager.getFriendInfo(null, getFriendUserIds, mPChatStore.chatUserIds)
                } else {
                    mGetFriendInfoInteractor.refreshFriendInfo(
                        null,
                        getFriendUserIds,
                        mPChatStore.chatUserIds
                    )
                }
            }
            if (!DialogUtils.isListEmpty(getChatIds)) {
                mBadgeResyncManager.resyncConvIds(getChatIds, false, false)
            }
            // Ids were widened to Long for the list and are narrowed back to Int here.
            if (!DialogUtils.isListEmpty(getChatUserIds)) {
                mLivestreamStatusResyncManager.scheduleResync(
                    getChatUserIds.map { it.toInt() },
                    notifyUnread,
                    false
                )
            }
        }

        return chatItems
    }

    /**
     * Uses the current time and a limit of 20 without forcing. The server is asked only when the
     * cache's enabled flag is set, and no follow-up requests go out.
     */
    fun refresh() {
        val params = Params(
            createTimestamp(),
            20,
            forceRefresh = false,
            isPriority = false,
            showCachedFirst = false,
            notifyUnread = false
        )
        submit(params)
    }

    /**
     * isPriority comes before forceRefresh in this constructor, so positional calls must keep that
     * order. refresh names these arguments.
     */
    class Params(
        val lastTimestamp: String,
        val limit: Int,
        val isPriority: Boolean,
        val forceRefresh: Boolean,
        val showCachedFirst: Boolean,
        val notifyUnread: Boolean
    ) : AsyncInteractor.RequestData(
        "GetUnRepliedChatListInteractor", "use_case4", 0, false
    )

    /**
     * Wraps the built items so onResult can fire them.
     */
    class Result(
        val chatItems: List<ChatItem2>
    )
}
