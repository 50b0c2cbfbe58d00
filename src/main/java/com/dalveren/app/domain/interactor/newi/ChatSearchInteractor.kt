/*
 * Runs a combined chat search: it matches locally stored conversations by the counterpart's
 * username and asks a remote search API for matching messages, then merges both into one page of
 * results posted on the event bus. startSearch wraps its arguments in SearchParams and submits
 * them, and execute2 receives them, calls fetchSearch (skipped for the Chats filter), and reads
 * chats, user briefs, badges and messages from the local stores. Found messages are appended to
 * those already held in the previous page, and message paging is carried between calls through the
 * page's nextMessagesOffset. While building rows it also collects user ids without a cached brief,
 * last message ids not stored locally, and the channel ids of matched chats. After posting, it
 * requests the missing messages and asks the badge resync manager to resync those channels.
 */
package com.dalveren.app.domain.interactor.newi

import android.text.TextUtils
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.CustomerCountStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.data.viewmodel.chat2.SearchChatItem
import com.dalveren.app.data.viewmodel.chat2.SearchChatPageItems
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.database.orm.bean.chatP2P.DBChat
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.manager.ChatBadgeResyncManager
import com.dalveren.app.network.http.api.ChatSearchApi
import com.dalveren.app.network.http.data.ChatSearchRequest
import com.dalveren.app.network.http.data.ChatSearchResponse
import com.dalveren.app.network.http.data.ChatSearchResponseData
import com.dalveren.app.network.http.data.MessageData
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.network.request.GetUserBriefRequest
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.es.R
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools

class ChatSearchInteractor(
    private val dataEventBus: EventBus,
    private val searchChatApi: ChatSearchApi,
    private val userBriefStore: UserBriefStore,
    private val pChatStore: ChatP2PStore,
    private val chatStore: ChatMessageStore,
    private val userInfo: UserInfo,
    private val badgeStore: ChatBadgeStore,
    private val transactionStore: CustomerCountStore,
    private val chatBadgeResyncManager: ChatBadgeResyncManager,
) : BaseInteractor(dataEventBus) {

    override fun getName(): String = "ChatSearchInteractor"

    /**
     * The cast throws if another InteractorData type arrives, but null data is accepted and every
     * later use is null-safe, giving an empty query, page 0, offset 0 and no previous items.
     */
    override fun execute2(interactorData: BaseInteractor.InteractorData?) {
        val data = interactorData as SearchParams?
        val usersToFetch = ArrayList<Int>()
        val msgToFetch = ArrayList<Long>()
        val missingChannelIds = ArrayList<Long>()
        val apiResponse = fetchSearch(data)
        val messages = apiResponse?.data?.messages ?: emptyList()
        val query = data?.query ?: ""
        // The limit is cumulative rather than an offset: page 0 gives 20, page 2 gives 60, so each
        // page re-reads every chat up to that count.
        val searchLimit = ((data?.page ?: 0) + 1) * 20

        // Any DAO failure is logged and replaced by an empty list, so the search still continues
        // with message results only.
        val chats: List<DBChat> = try {
            pChatStore.chatDao.dao.queryBuilder().apply {
                orderBy("lastMsgTime", false)
                where().gt("lastMsgId", 0)
            }.query()
        } catch (e: Exception) {
            AppLogger.error(e)
            null
        } ?: ArrayList()

        // Users with a cached brief become name-match candidates, and users without one are queued
        // in usersToFetch; a key mapped to null lands in neither list.
        val userIds = chats.map { it.userId.toInt() }
        val userBriefMap = userBriefStore.getUserBriefMap(userIds)
        val allUsers = ArrayList<DBUserBrief>()
        for (uid in userIds) {
            if (userBriefMap.containsKey(uid)) {
                userBriefMap[uid]?.let { allUsers.add(it) }
            } else {
                usersToFetch.add(uid)
            }
        }
        // The match is a case-sensitive substring test, so an empty query keeps every user whose
        // brief is cached.
        val allUserIds = allUsers
            .filter { it.userName.contains(query) }
            .map { it.userId }

        val newSearchResult = pChatStore.getChatsByUserIds(allUserIds, searchLimit.toLong())
        val newSearchLastMessageIds = newSearchResult.map { it.lastMsgId }

        val lastMessageMap = chatStore.getMapByIds(newSearchLastMessageIds)
        val contacts = ArrayList<ChatItem2>()
        // The positive lastMsgId filter is applied again because getChatsByUserIds is not shown to
        // apply it.
        for (chat in newSearchResult.filter { it.lastMsgId > 0 }) {
            // Picks the last message: unread (lastMsgId above the stored lastReadMsgId, 0 without
            // a badge) reads it by id; otherwise the request id is tried first. Example: lastMsgId
            // 120 with lastReadMsgId 100 reads id 120, while with lastReadMsgId 120 and a request
            // id set it looks up that request id.
            var last: DBChatMessage? =
                if (chat.lastMsgId > (badgeStore.getBuyerBadges().badgeMap[chat.userId.toLong()]?.lastReadMsgId ?: 0L)) { // For unread message render real last message
                    lastMessageMap[chat.lastMsgId]
                } else if (!TextUtils.isEmpty(chat.lastMsgRequestId)) {
                    chatStore.findByRequestId(chat.lastMsgRequestId)
                } else {
                    lastMessageMap[chat.lastMsgId]
                }
            // A missing message is queued for GetChatMsgRequest after the results are posted, and
            // the row is still built with a null message.
            if (last == null) {
                msgToFetch.add(chat.lastMsgId)
            }

            val isMyShop = userInfo.isMyShop(chat.shopId.toLong())
            val contactItem = ChatItem2().also {
                // The brief may be null here for users queued above.
                AppTools.fillChatItem(
                    chat,
                    userBriefMap[chat.userId.toInt()],
                    last,
                    it,
                    badgeStore.getUnreadCount(chat.userId),
                    transactionStore.getOfferCount(chat.userId),
                    isMyShop,
                    null,
                )
            }
            // A FriendsManager contact overrides the display name and masking fields set by
            // fillChatItem.
            val contact = FriendsManager.getContact2(chat.userId.toInt())
            if (contact != null) {
                contactItem.displayName = contact.displayName
                contactItem.setIsMaskedProfile(contact.isMasked)
                contactItem.maskedUsername = contact.userName
            }
            contacts.add(contactItem)
        }
        // Masked profiles are hidden only when a query is typed; an empty query lists them.
        val newSearchChats = if (query.isNotEmpty()) {
            contacts.filterNot { it.isMaskedProfile }
        } else {
            contacts
        }

        val newMessages = ArrayList<SearchChatItem>()

        val idMessages = messages.map { resolveCounterpartId(it) }
        val messageBriefs = userBriefStore.getUserBriefMap(idMessages)

        // A message whose local copy is marked deleted is skipped, and one not stored locally is
        // kept.
        messages.forEach { message ->
            val messageId = message.messageId
            if (messageId != null) {
                val dbMessage = chatStore.findById(messageId)
                if (dbMessage != null && dbMessage.isDeleted) {
                    return@forEach
                }
            }

            // A null counterpart becomes -1; any id without a cached brief is queued for fetching.
            val userId = resolveCounterpartId(message) ?: -1
            if (messageBriefs[userId] == null) {
                usersToFetch.add(userId)
            }
            // A masked contact with a non-empty name replaces the brief's name.
            var username = messageBriefs[userId]?.userName
            val maskedContact = FriendsManager.getContact2(userId)
            if (maskedContact != null && maskedContact.isMasked && !TextUtils.isEmpty(maskedContact.userName)) {
                username = maskedContact.userName
            }
            val usernameSafe = username ?: ""
            val avatar = messageBriefs[userId]?.portrait ?: ""
            val msgId = message.messageId ?: -1L
            val isSentByMe = message.senderId == userInfo.userId
            // Unlike username, this ignores masking and falls back to a placeholder string; it is
            // used only inside the "sent" preview texts.
            var companyName = messageBriefs[userId]?.userName ?: ""
            companyName = if (TextUtils.isEmpty(companyName)) {
                AppTools.getString(R.string.sp_user_name_placeholder)
            } else {
                companyName
            }
            // The preview uses the first content kind present, checked in the order text, product,
            // order, FAQ opening, FAQ question, web view; no match or null content gives an empty
            // string.
            val contentText = message.messageContent?.run {
                if (text != null) {
                    text.text ?: ""
                } else if (product != null) {
                    if (isSentByMe) {
                        AppTools.getString(R.string.sp_you_sent_product)
                    } else {
                        AppTools.getString(R.string.sp_x_sent_link, companyName)
                    }
                } else if (order != null) {
                    "[${AppTools.getString(R.string.sp_order_id_info, order.ordersn)}]"
                } else if (faqContent != null && faqContent.faq != null) {
                    faqContent.faq.opening ?: ""
                } else if (faqContent != null && faqContent.question != null) {
                    faqContent.question.text ?: ""
                } else if (webView != null) {
                    if (isSentByMe) {
                        AppTools.getString(R.string.sp_you_sent_web_msg)
                    } else {
                        AppTools.getString(R.string.sp_x_sent_web_msg, companyName)
                    }
                } else {
                    ""
                }
            } ?: ""
            // A missing time gives 0; otherwise the value is divided by 1,000,000,000 and
            // truncated, e.g. 3,500,000,000 becomes 3.
            val lastMsgTime = ((message.createTime ?: 0L) / 1000000000L).toInt()
            val isShopOfficial = messageBriefs[userId]?.isOfficialShop
            // Verified only when shopeeVerified equals 1; without a brief isShopOfficial stays
            // null while isShopVerified is false.
            val isShopVerified = messageBriefs[userId]?.shopeeVerified == 1
            val isMaskedProfile = maskedContact != null && maskedContact.isMasked
            // The five nulls sit where chat rows pass deleted, banned, offer count, preview status
            // and unread count, and the final false is the last-message-deleted flag.
            newMessages.add(
                SearchChatItem(
                    userId,
                    usernameSafe,
                    avatar,
                    msgId,
                    contentText,
                    lastMsgTime,
                    isShopOfficial,
                    isShopVerified,
                    null,
                    null,
                    null,
                    null,
                    null,
                    isMaskedProfile,
                    false,
                ),
            )
        }

        // Chat rows use the same constructor order, filled from the ChatItem2 fields.
        val newSearchChatItems = newSearchChats.map {
            SearchChatItem(
                it.userId,
                it.username,
                it.avatar,
                it.lastMsgId,
                it.lastMessage,
                it.lastMsgTime.toInt(),
                it.isShopOfficial,
                it.isShopVerified,
                it.isUserDeleted,
                it.isUserBanned,
                it.offerCount,
                it.previewStatus,
                it.unreadCount,
                it.isMaskedProfile,
                it.isLastMsgDeleted,
            )
        }

        // Hydrate the found messages and the previously loaded messages with local user briefs
        fillUserBriefs(newMessages, data?.items?.messages, usersToFetch)

        // The message list keeps the previous page's messages and appends only new ones whose
        // messageId is not already there; new messages are not deduplicated among themselves.
        val results = SearchChatPageItems(
            data?.offset ?: 0,
            data?.query,
            newSearchChatItems.toMutableList(),
            (data?.items?.messages ?: emptyList()).toMutableList().also { current ->
                val addedMessages = newMessages
                    .filter { added ->
                        current.none { it.messageId == added.messageId }
                    }

                current.addAll(addedMessages)
            },
            newSearchChats.toMutableList(),
        ).apply {
            // apiResponse is null only for the Chats filter; otherwise it is non-null, at worst an
            // empty default.
            apiResponse?.data?.let { responseData ->
                messagesCount = responseData.total
                hasMoreMessages = responseData.hasMore
                nextMessagesOffset = responseData.nextOffset
            }

            // A chats-only search made no API call, so the previous page's message paging is
            // restored rather than cleared.
            if (data?.filter == SearchFilter.Chats) {
                val previousItems = data?.items
                messagesCount = previousItems?.messagesCount
                hasMoreMessages = previousItems?.hasMoreMessages
                nextMessagesOffset = previousItems?.nextMessagesOffset
            }

            // With no response this is empty; a failed call carries the server's message or the
            // generic server-error string.
            apiErrorMessage = apiResponse?.errorMsg ?: ""
        }

        // Collects the channel id of every chat in the results, not only those found missing.
        missingChannelIds.addAll(newSearchChats.map { it.pChatId })

        // Results are posted before any follow-up request is built or sent.
        dataEventBus.events().searchEvent.apply {
            this.data = results
            post()
        }

        if (usersToFetch.isNotEmpty()) {
            // Splits queued ids into lists of at most 200, e.g. 450 ids give 200, 200 and 50; ids
            // may repeat across the queue.
            val usersToFetchChunks = if (usersToFetch.size < 200) {
                listOf(ArrayList(usersToFetch))
            } else {
                usersToFetch.chunked(200)
            }
            usersToFetchChunks.forEach { currentUsersToFetchList ->
                val userBrief = GetUserBriefRequest()
                userBrief.setUserIds(currentUsersToFetchList)
            }
        }

        if (msgToFetch.isNotEmpty()) {
            // prepare must run before send; the ids are the last messages that had no local copy.
            val getChatMsgRequest = GetChatMsgRequest().apply {
                this.msgIds = msgToFetch
                autoRefresh = true
            }
            getChatMsgRequest.prepare()
            getChatMsgRequest.send()
        }

        if (missingChannelIds.isNotEmpty()) {
            // Both flags are passed as false for every resync.
            chatBadgeResyncManager.resyncConvIds(missingChannelIds, false, false)
        }
    }

    /**
     * Blocks on the network call via execute(); the Chats filter returns null without any request.
     */
    private fun fetchSearch(data: SearchParams?): ChatSearchResponse? {
        val query = data?.query ?: ""
        if (data?.filter == SearchFilter.Chats) return null
        // Null on the first page; later pages continue from the offset the API returned last time.
        val nextMessagesOffset = data?.items?.nextMessagesOffset
        // Inside run, this is an empty default response, so the exception path returns empty data
        // instead of null.
        val result = ChatSearchResponse(ChatSearchResponseData()).run {
            try {
                val request = ChatSearchRequest(
                    null,
                    query,
                    20,
                    nextMessagesOffset,
                )

                val response = searchChatApi.chatMsgSearch(request).execute()
                var apiResponse = response.body()

                // isSuccessful means an HTTP 2xx status; the return inside run exits fetchSearch
                // itself, bypassing the error-message fallback below.
                if (response.isSuccessful && apiResponse != null && apiResponse.isSuccess) {
                    // A successful response is returned without a fallback error message
                    return apiResponse
                }

                val errCode = apiResponse?.errorCode ?: -1
                val errMsg = apiResponse?.errorMsg ?: "<no message>"
                val errCallLog =
                    "Call to Generic Search Chat API failed with http code ${response.code()}, error code $errCode and message $errMsg."
                AppLogger.warn(errCallLog)

                // An HTTP error without a body falls back to the empty default, so callers always
                // get data to read.
                if (apiResponse == null) {
                    apiResponse = this
                }
                return@run apiResponse
            } catch (e: Exception) {
                AppLogger.error(e)
            }
            return@run this
        }

        // Every failure path ends here, so a failed search never reaches execute2 with an empty
        // error message.
        if (TextUtils.isEmpty(result.errorMsg)) {
            result.errorMsg = AppTools.getString(R.string.sp_server_error)
        }

        return result
    }

    /**
     * Pass the previously shown page as searchItems to continue message paging and merge new
     * messages into it; a null query becomes an empty one.
     */
    fun startSearch(
        offset: Int,
        query: String?,
        page: Int = DEFAULT_PAGE,
        filter: SearchFilter = SearchFilter.None,
        searchItems: SearchChatPageItems? = null,
    ) {
        val searchParams = SearchParams(
            query ?: "",
            page = page,
            filter = filter,
            items = searchItems,
            offset = offset,
        )

        submit(searchParams)
    }

    /**
     * Returns null when the chosen id field is null; execute2 maps that to -1 for rows.
     */
    private fun resolveCounterpartId(messageData: MessageData): Int? {
        // The message counterpart id is from message sender id, except when it is sent
        // by the current user then use the message receiver id
        return if (messageData.senderId == userInfo.userId) {
            messageData.receiverId
        } else {
            messageData.senderId
        }
    }

    /**
     * Populate user brief to a list of [SearchChatItem] and merge request queue
     * to append any missing user ids.
     */
    private fun fillUserBriefs(
        chatSearchLists: List<SearchChatItem>?,
        chatSearchMessageResults: List<SearchChatItem>?,
        mutablePendingList: ArrayList<Int>?,
    ) {
        // Every newly found message's user plus previous messages lacking a username; the set
        // removes repeats.
        val userIds = (chatSearchLists?.map { it.userId }?.toMutableSet() ?: mutableSetOf()).apply {
            addAll(
                chatSearchMessageResults
                    ?.filter { it.username.isNullOrEmpty() }
                    ?.map { it.userId }
                    ?.toSet()
                    ?: emptySet(),
            )
        }
        val userBriefs = userBriefStore.getUserBriefMap(userIds.toMutableList())

        // New rows always get the brief, while previous rows are refreshed only when their
        // username is empty or isOfficialShop is exactly false, not null.
        chatSearchLists?.forEach { applyUserBrief(it, userBriefs[it.userId]) }
        chatSearchMessageResults
            ?.filter { it.username.isNullOrEmpty() || it.isOfficialShop == false }
            ?.forEach { applyUserBrief(it, userBriefs[it.userId]) }

        // Ids still without a brief are appended to the caller's queue, possibly repeating ids
        // queued earlier.
        mutablePendingList?.addAll(userIds.filterNot { userBriefs.containsKey(it) })
    }

    /**
     * A null brief leaves the item unchanged; a masked profile keeps its username but still takes
     * avatar, official and verified values.
     */
    private fun applyUserBrief(item: SearchChatItem, userBrief: DBUserBrief?) {
        if (userBrief != null) {
            if (!item.isMaskedProfile) {
                item.username = userBrief.userName
            }
            item.userAvatar = userBrief.portrait
            item.isOfficialShop = userBrief.isOfficialShop
            item.setVerifiedShop(userBrief.shopeeVerified == 1)
        }
    }

    /**
     * items supplies the previous page's messages and message paging.
     */
    class SearchParams(
        val query: String,
        val page: Int,
        val filter: SearchFilter,
        val items: SearchChatPageItems?,
        val offset: Int,
    ) : BaseInteractor.InteractorData(
        ChatSearchInteractor::class.java.simpleName,
        ChatSearchInteractor::class.java.simpleName,
        0,
        false,
    )

    /**
     * Chats skips the API call and keeps prior message paging; None runs both the local and remote
     * searches.
     */
    enum class SearchFilter {
        None,
        Chats,
        ;

        companion object
    }

    companion object {
        /**
         * Page 0 reads up to 20 local chats.
         */
        const val DEFAULT_PAGE = 0
    }
}
