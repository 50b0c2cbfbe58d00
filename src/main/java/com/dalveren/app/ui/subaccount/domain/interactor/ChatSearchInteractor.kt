/*
 * Runs a keyword search over chats and publishes the outcome as a ChatResultViewModel on the
 * search event. startSearch packs the arguments into ChatSearchParams and submits them. doWork
 * stores them in pendingParams, calls the message search API unless the filter is Chats, and turns
 * matching buyer (bizId 2) and SA (bizId 3) messages into ChatItemViewModel rows kept in chatItems
 * before handing over to the base class. getDbConversations filters locally stored conversations
 * by peer-name prefix. onResult and notifyCacheChanged both go through buildResult, which reads
 * pendingParams, searchResponse and chatItems, so doWork must set them first.
 */
package com.dalveren.app.ui.subaccount.domain.interactor

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.domain.interactor.base.CallbackInteractor.RequestData
import com.dalveren.app.domain.interactor.base.CallbackInteractor.ResultHandler
import com.dalveren.app.network.http.api.ChatSearchApi
import com.dalveren.app.network.http.data.ChatSearchRequest
import com.dalveren.app.network.http.data.ChatSearchResponse
import com.dalveren.app.network.http.data.ChatSearchResponseData
import com.dalveren.app.network.http.data.MessageData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBean
import com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStore
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore
import com.dalveren.app.ui.subaccount.data.store.DescendingCountComparator
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.ui.subaccount.data.viewmodel.ChatItemViewModel
import com.dalveren.app.ui.subaccount.data.viewmodel.ChatResultViewModel
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem
import com.dalveren.app.util.EventBus

/**
 * messageStore, userInfo and searchChatApi are kept as properties because this class uses them
 * directly; the other dependencies are only forwarded to the base constructor.
 */
class ChatSearchInteractor(
    eventBus: EventBus,
    userStore: UserBriefStore,
    val messageStore: ChatMessageStore,
    saChatBadgeHelperStore: ChatBadgeHelper,
    conversationInfoStore: ConvInfoStore,
    userBriefStore: UserBriefStore,
    val userInfo: UserInfo,
    val searchChatApi: ChatSearchApi,
    conversationStore: SAConversationStore
) : AbstractConversationListInteractor<RequestData>(eventBus, userStore, messageStore, saChatBadgeHelperStore, conversationInfoStore, userBriefStore, conversationStore, userInfo) {

    /**
     * To handle eventBus
     */
    var eventSubscriber: EventBusHandle = ChatSearchSubscriber(this)

    /**
     * Parameters of the latest doWork call; getDbConversations and buildResult read this rather
     * than their own argument.
     */
    var pendingParams: ChatSearchParams? = null

    /**
     * Null when the filter is Chats; otherwise the API body, or an empty placeholder when the call
     * threw or returned no body.
     */
    var searchResponse: ChatSearchResponse? = null
    /**
     * Rows built from API messages in the latest doWork; buildResult appends them to the pinned
     * list.
     */
    var chatItems: List<ChatItemViewModel>? = null

    /**
     * Subscribes as soon as the interactor is constructed.
     */
    init {
        eventSubscriber.register()
    }

    /**
     * The defaults describe the first page of a fresh search. A null keyword becomes "", and bizId
     * is passed last to match ChatSearchParams' argument order.
     */
    fun startSearch(
        bizId: Int,
        keyword: String?,
        page: Int = 0,
        filter: SearchFilter = SearchFilter.None,
        prevResult: ChatResultViewModel? = null
    ) {
        // Arguments go to ChatSearchParams in the order keyword, page, filter, prevResult, bizId.
        submit(ChatSearchParams(keyword ?: "", page, filter, prevResult, bizId))
    }

    /**
     * 検索APIを呼び出し、メッセージの検索結果を組み立てる
     */
    override fun doWork(data: RequestData, resultHandler: ResultHandler<ConversationList>) {
        // Any other RequestData type throws ClassCastException here. The params are stored first
        // so the later steps in this call read the same search.
        val param = data as ChatSearchParams
        pendingParams = param

        /**
         * キーワードがないときには、空文字が代入される
         */
        val keyword = param.keyword ?: ""

        /**
         * 次のストリームを取得するためのキーが代入される
         * 前回の結果がない場合、これにnullが代入される
         */
        val nextOffset = param.prevResult?.nextOffset

        /**
         * Chat以外のFilter状態の場合、APIをリクエストする。
         */
        searchResponse = if (param.filter != SearchFilter.Chats) {
            // Fallback returned when the body is null or the call throws, so the lines below
            // always have a response object to work on.
            val constructorData = ChatSearchResponse(ChatSearchResponseData())
            // Set to true only when the HTTP status is successful, a body exists and that body
            // reports success.
            var isSucceeded = false
            val result: ChatSearchResponse = try {
                // Asks for 20 messages of biz ids 2 and 3, the two kinds the loop below handles.
                // nextOffset continues from the previous page. execute() runs synchronously and
                // blocks this thread.
                val response = searchChatApi.chatMsgSearch(
                    ChatSearchRequest(null, keyword, 20, nextOffset, arrayListOf(2, 3))
                ).execute()

                val response2 = response.body()
                if (response.isSuccessful && response2 != null && response2.isSuccess()) {
                    isSucceeded = true
                    response2
                } else {
                    // The log uses -1 and "<no message>" when there is no body to read codes from.
                    AppLogger.error(
                        "Call to Generic Search Chat API failed with http code " +
                            "${response.code()}, error code ${response2?.errorCode ?: -1} and message ${response2?.errorMsg ?: "<no message>"}."
                    )
                    // A failed body is still returned so its own errorMsg can reach buildResult.
                    response2 ?: constructorData
                }
            } catch (e: Exception) {
                // Exceptions are logged and swallowed; the search continues with the empty
                // placeholder.
                AppLogger.logException(e)
                constructorData
            }
            // A generic server-error text is filled in only on failure and only when the response
            // carries no message.
            result.also {
                // 失敗時にエラーメッセージがなければ汎用のものを入れる
                if (!isSucceeded && TextUtils.isEmpty(it.errorMsg)) {
                    it.errorMsg = AppTools.string(com.dalveren.es.R.string.sp_server_error)
                }
            }
        } else {
            // No request is made in Chats mode, so no new pinned rows are built and paging comes
            // from prevResult.
            null
        }

        // Missing data or messages give an empty list, which skips all lookups below.
        val messageList = searchResponse?.data?.messages ?: emptyList()
        val preChatItems = if (messageList.isEmpty()) emptyList<ChatItemViewModel>() else {
            // SAの結果のconvIDから会話情報を取ってくる
            val agentConvIds: List<Long> = messageList.filter { it.bizId == 3 }.mapNotNull { it.conversationId }
            // Conversation info for SA messages, keyed by conversation id.
            val helperMap = fetchConversationInfos(agentConvIds)
                .filter {
                    // 呼び出し元と同じチームの会話のみ残す
                    it.value.sameTeamAsCaller
                }

            // Buyerの結果のconvIDから会話情報とユーザー情報を取ってくる
            val buyerConvIds: List<Long> = messageList.filter { it.bizId == 2 }.mapNotNull { it.conversationId }
            // Buyer lookups are batched: conversation extras by conversation id here, user briefs
            // by peer id below.
            val buyerConversationMap = fetchConversationExtras(buyerConvIds)
            // Peers whose id cannot be resolved are dropped from the user-brief lookup.
            val buyerPeerIds: List<Int> = messageList.filter { it.bizId == 2 }.mapNotNull { getPeerId(it) }
            val userBriefMap = fetchUserBriefs(buyerPeerIds)

            // 検索結果をまとめるリストを定義
            val allItems: MutableList<ChatItemViewModel> = mutableListOf()
            // Messages are kept in API order; a message is dropped when its local copy is flagged
            // or when no name source is found for it.
            for (message in messageList) {
                // optフラグのあるメッセージを除外する
                val messageId = message.messageId
                val messageBizId = message.bizId
                // When either id is null the local check is skipped and the message is kept.
                if (messageId != null && messageBizId != null) {
                    val tempMessage: List<BaseChatMessage> = messageStore.getMessages(messageBizId, listOf(messageId))
                    // Only an exact single local match is checked; zero or several matches count
                    // as unflagged.
                    val iOpt: BaseChatMessage? = if (tempMessage.size == 1) tempMessage[0] else null
                    if (iOpt?.hasOptFlag() == true) continue
                }
                // bizId 3 uses the team-filtered SA info, 2 uses buyer data, and any other value
                // yields no row.
                val conversationCell: ChatItemViewModel? = when (message.bizId) {
                    3 -> {
                        // A conversation removed by the team filter drops the message. SA rows
                        // always get an empty avatar.
                        helperMap[message.conversationId]?.let {
                            ChatItemViewModel(
                                bizId = message.bizId!!,
                                conversationId = message.conversationId ?: -1L,
                                peerId = getPeerId(message) ?: -1,
                                peerName = it.userName ?: "",
                                peerAvatar = "",
                                lastMessageId = message.messageId ?: -1L,
                                lastMessage = buildPreviewText(
                                    message,
                                    message.senderId == userInfo.userId,
                                    it.userName ?: ""
                                ),
                                lastMessageTime = (message.createTime ?: 0L) / 1000000000L
                            )
                        }
                    }
                    // Buyer rows prefer conversation extras and fall back to the peer's user
                    // brief.
                    2 -> {
                        // Computed once because both branches need it; -1 when the message has no
                        // usable peer id.
                        val peerId = getPeerId(message) ?: -1
                        buyerConversationMap[message.conversationId]?.let {
                            ChatItemViewModel(
                                bizId = message.bizId!!,
                                conversationId = message.conversationId ?: -1L,
                                peerId = peerId,
                                peerName = it.userName ?: "",
                                peerAvatar = it.avatarUrl ?: "",
                                lastMessageId = message.messageId ?: -1L,
                                lastMessage = buildPreviewText(
                                    message,
                                    message.senderId == userInfo.userId,
                                    it.userName ?: ""
                                ),
                                lastMessageTime = (message.createTime ?: 0L) / 1000000000L,
                            )
                        } ?: run {
                            // Only this fallback sets the status flags: status 0 sets peerVcOn and
                            // status 2 sets peerVacationOn.
                            userBriefMap[peerId]?.let {
                                ChatItemViewModel(
                                    bizId = message.bizId!!,
                                    conversationId = message.conversationId ?: -1L,
                                    peerId = peerId,
                                    peerName = it.userName ?: "",
                                    peerAvatar = it.portrait ?: "",
                                    lastMessageId = message.messageId ?: -1L,
                                    lastMessage = buildPreviewText(
                                        message,
                                        message.senderId == userInfo.userId,
                                        it.userName ?: ""
                                    ),
                                    lastMessageTime = (message.createTime ?: 0L) / 1000000000L,
                                    peerVcOn = it.status == 0,
                                    peerVacationOn = it.status == 2
                                )
                            }
                        }
                    }
                    else -> null
                }
                // Messages with no row are skipped silently.
                conversationCell?.let {
                    allItems.add(it)
                }
            }
            allItems
        }

        // Assigned before super.doWork, so any result built from then on includes this page's
        // rows.
        chatItems = preChatItems
        super.doWork(param, resultHandler)
    }

    /**
     * Turns the base class's conversations into a view model and posts it on the search event.
     */
    override fun onResult(result: ConversationList) {
        val list = result as ConversationList
        val event = eventBus.events().searchEvent
        event.data = buildResult(list.conversations)
        event.post()
    }

    /**
     * The data argument is only type-checked. Keyword and page come from pendingParams, and the
     * limit grows with the page: page 2 gives (2 + 1) * 20 = 60 rows. Each page therefore returns
     * all rows up to that page, not only its own slice.
     */
    override fun getDbConversations(data: RequestData): List<ConversationBean> {
        // SA/Buyerの会話をDBから取得し、キーワードに前方一致するものを返す
        data as ChatSearchParams
        val pendingParam = pendingParams
        val keyword = pendingParam?.keyword ?: ""
        val limit: Int = ((pendingParam?.page ?: 0) + 1) * 20

        val conversations = ArrayList<ConversationBean>()
        // Only conversations with a positive last_message_id are read, newest first. A failed
        // query logs and yields an empty list so the other table can still be searched.
        val saDao = conversationStore.saConversationDao.get()
        val saConversations: List<ConversationBean> = try {
            val builder = saDao.dao.queryBuilder()
            builder.orderBy("last_message_time", false)
            builder.where().gt("last_message_id", 0)
            builder.query()
        } catch (e: Exception) {
            AppLogger.logException(e)
            emptyList()
        }
        conversations.addAll(saConversations)
        val buyerDao = conversationStore.buyerConversationDao.get()
        val buyerConversations: List<ConversationBean> = try {
            val builder = buyerDao.dao.queryBuilder()
            builder.orderBy("last_message_time", false)
            builder.where().gt("last_message_id", 0)
            builder.query()
        } catch (e: Exception) {
            AppLogger.logException(e)
            emptyList()
        }
        conversations.addAll(buyerConversations)
        // The merged SA and buyer list is re-sorted as a whole, so the per-table ordering only
        // decides the input order of this sort.
        conversations.sortWith(DescendingCountComparator())

        val saBeans = conversations.filter { it.bizId == 3 }
        val buyerBeans = conversations.filter { it.bizId == 2 }
        // Name sources are fetched in batches for every candidate before filtering.
        val saInfoMap = fetchConversationInfos(saBeans.map { it.conversationId })
        val buyerConversationMap = fetchConversationExtras(buyerBeans.map { it.conversationId })
        val userBriefMap = fetchUserBriefs(buyerBeans.map { it.userId })

        return conversations.filter { bean ->
            when (bean.bizId) {
                // A buyer's name comes from conversation extras first, then the user brief; a
                // conversation with no name is excluded.
                2 -> {
                    val name = buyerConversationMap[bean.conversationId]?.userName
                        ?: userBriefMap[bean.userId]?.userName
                    // startsWith is case-sensitive, and an empty keyword matches every
                    // conversation that has a name.
                    name?.startsWith(keyword) ?: false
                }
                3 -> saInfoMap[bean.conversationId]?.userName?.startsWith(keyword) ?: false
                else -> false
            }
        }.take(limit)
    }

    /**
     * Snapshots cacheData and builds the result on the calling thread; only the event post runs on
     * the main thread.
     */
    override fun notifyCacheChanged() {
        val cloned = cacheData.values.toList()
        val result = buildResult(cloned)
        mainThreadRunner.post {
            val event = eventBus.events().searchEvent
            event.data = result
            event.post()
        }
    }

    /**
     * 結果のステータスを組み立てる関数
     */
    fun buildResult(cached: List<ChatListItem>): ChatResultViewModel {
        // Uses the latest search parameters. With none, the keyword is "", the bizId is 0 and the
        // limit is 20.
        val param = pendingParams

        val keyword = param?.keyword ?: ""
        // Same (page + 1) * 20 rule as getDbConversations.
        val limit = ((param?.page ?: 0) + 1) * 20

        // キーワードに前方一致するものに絞り込む
        val matchedItems = cached.filter { it.name?.startsWith(keyword) ?: false }
            .take(limit)

        // take(limit) runs before sorting, so the kept rows are the first ones in cached order,
        // not the first ones after sorting.
        val sortedResults = matchedItems.sortedWith(ChatListSortComparator())
            .map {
                // Fields map across as written: chatId goes to conversationId, convId to peerId,
                // readTimeStamp to lastMessageId, and chatTime is widened to Long.
                ChatItemViewModel(
                    bizId = it.bizId,
                    conversationId = it.chatId,
                    peerId = it.convId,
                    peerName = it.name ?: "",
                    peerAvatar = it.avatar ?: "",
                    lastMessageId = it.readTimeStamp,
                    lastMessage = it.lastMessage ?: "",
                    lastMessageTime = it.chatTime.toLong(),
                    peerVcOn = it.peerVcOn,
                    peerVacationOn = it.peerVacationOn,
                    lastBizId = it.lastBizId,
                    lastConvId = it.lastConvId,
                    isSelected = it.isSelected,
                )
            }
        // pinned is the previous pinned list plus this page's API items whose conversationId is
        // not already in it. New items sharing an id are added only once.
        val resultViewModel = ChatResultViewModel(
            bizId = param?.bizId ?: 0,
            keyword = param?.keyword,
            iCell2ViewModels = sortedResults,
            pinned = (param?.prevResult?.pinned ?: emptyList()).toMutableList()
                .also { results -> results.addAll(chatItems?.filter { chatItem -> !results.any { it.conversationId == chatItem.conversationId } }?.distinctBy { it.conversationId } ?: emptyList()) },
            chats = matchedItems
        )

        /**
         * APIレスポンスがある場合はその値を入れる
         */
        val response = searchResponse
        // API paging values are copied only when a response with data exists.
        response?.data?.let { chatSearchResponseData ->
            resultViewModel.total = chatSearchResponseData.total
            resultViewModel.hasMore = chatSearchResponseData.hasMore
            resultViewModel.nextOffset = chatSearchResponseData.nextOffset
        }

        /**
         * すでに存在するresultViewModelの値をいれる
         */
        if (param?.filter == SearchFilter.Chats) {
            // In Chats mode searchResponse is null, so these values come from the previous result
            // instead. This keeps the API offset for when another filter is chosen.
            resultViewModel.total = param.prevResult?.total
            resultViewModel.hasMore = param.prevResult?.hasMore
            resultViewModel.nextOffset = param.prevResult?.nextOffset
        }
        // Empty when there was no response or no message.
        resultViewModel.errorMsg = searchResponse?.errorMsg ?: ""

        return resultViewModel
    }

    /**
     * 検索Apiから帰ってきたメッセージ内容（１メッセージ分のみ）のテキスト本文を変換する。
     */
    fun buildPreviewText(
        message: MessageData,
        isMyMessage: Boolean,
        peerName: String
    ): String {
        // An empty peer name is replaced by a placeholder so the "X sent ..." texts always have a
        // name.
        var tempPeerName = peerName

        if (TextUtils.isEmpty(tempPeerName)) {
            tempPeerName = AppTools.string(com.dalveren.es.R.string.sp_user_name_placeholder)
        }

        // The first matching content kind wins, in this order: text, product, order, FAQ,
        // question, web view, otherwise "". A message with both text and a product shows only the
        // text.
        return when {
            // A text part whose inner text is null gives "".
            message.messageContent?.text != null -> message.messageContent!!.text!!.text ?: ""
            // 商品をシェアしたケース
            message.messageContent?.product != null -> if (isMyMessage) AppTools.string(com.dalveren.es.R.string.sp_you_sent_product)
            else AppTools.string(
                com.dalveren.es.R.string.sp_x_sent_link, tempPeerName
            )
            // 注文情報
            message.messageContent?.order != null -> {
                "[" + (AppTools.string(com.dalveren.es.R.string.sp_order_id_info, message.messageContent?.order?.ordersn)) + "]"
            }
            // A FAQ shows its opening; a question is used only when no FAQ is present.
            message.messageContent?.faqContent?.faq != null -> message.messageContent?.faqContent?.faq?.opening ?: ""
            message.messageContent?.faqContent?.question != null -> message.messageContent?.faqContent?.question?.text ?: ""
            else -> {
                when {
                    // Web view content gets its own wording, depending on whether the current user
                    // sent it.
                    message.messageContent?.webView != null -> if (isMyMessage) AppTools.string(
                        com.dalveren.es.R.string.sp_you_sent_web_msg
                    ) else AppTools.string(
                        com.dalveren.es.R.string.sp_x_sent_web_msg,
                        tempPeerName
                    )
                    else -> ""
                }
            }
        }
    }

    /**
     * SenderIdとReceiverIdのうちの、相手のidをとってくる
     */
    fun getPeerId(messageData: MessageData): Int? {
        // When the current user received the message the peer is the sender. When isReceiver is
        // false or null, the receiver is taken.
        return if (messageData.isReceiver == true) {
            messageData.senderId
        } else {
            messageData.receiverId
        }
    }
}
