/*
 * Builds the sub-account chat list: doWork asks the subclass for stored conversations,
 * toConversationData splits them by bizId into agent and buyer ids, and buildConversationItems
 * turns them into ChatListItem rows with last messages, badges, conversation infos and user
 * briefs. Whatever is missing locally (messages, conversations, badges, user briefs) is passed to
 * requests or stores while the rows are built from what is present. Rows are kept in cacheData,
 * keyed by BizConv, and the whole cache is emitted as a ConversationList. Later changes are merged
 * into the same cache through mergeChangedConversations under a lock on cacheData, and subclasses
 * publish them through notifyCacheChanged.
 */
package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.domain.interactor.base.CallbackInteractor
import com.dalveren.app.domain.interactor.base.CallbackInteractor.RequestData
import com.dalveren.app.domain.interactor.base.CallbackInteractor.ResultHandler
import com.dalveren.app.network.request.GetUserBriefRequest
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBean
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.store.ChatBadgeCount
import com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStore
import com.dalveren.app.ui.subaccount.data.store.ConvInfoDeleteTask
import com.dalveren.app.ui.subaccount.data.store.ConvInfoDeleteTaskBuyer
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.ui.subaccount.domain.interactor.base.Debouncer
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItemUpdater
import com.dalveren.app.util.EventBus
import android.os.Handler
import android.os.Looper
import org.androidannotations.api.BackgroundExecutor
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

abstract class AbstractConversationListInteractor<Data : RequestData> constructor(
    eventBus: EventBus,
    userStore: UserBriefStore,
    val saChatMessageStore: ChatMessageStore,
    val saChatBadgeHelperStore: ChatBadgeHelper,
    val conversationInfoStore: ConvInfoStore,
    val userBriefStore: UserBriefStore,
    val conversationStore: SAConversationStore,
    userInfo: UserInfo
) : CallbackInteractor<Data, ConversationList>(eventBus) {

    /**
     * Created and registered during construction, so it receives bus events as soon as the
     * interactor exists, before any doWork call.
     */
    var eventReceiver: EventBusHandle = ConversationEventReceiver(this)
    var pendingRequestCount = 0
    var pendingDataTask = Debouncer()
    /**
     * Insertion-ordered cache of every row built so far, keyed by conversation id string and
     * bizId; mergeChangedConversations reorders it by chatTime, newest first.
     */
    var cacheData = LinkedHashMap<BizConv, ChatListItem>()
    /**
     * Last request passed to doWork; postRequest reads its id and serialId, and both are null
     * before the first call.
     */
    var currentData: Data? = null
    val mainThreadRunner = Handler(Looper.getMainLooper())

    init {
        eventReceiver.register()
    }

    /**
     * Rows from this call overwrite cached rows with the same BizConv key, and a replaced key
     * keeps its old position in the LinkedHashMap; cached rows not in this batch stay, so the
     * emitted list is the whole cache, not just this batch.
     */
    override fun doWork(data: Data, emitter: ResultHandler<ConversationList>) {
        currentData = data
        getDbConversations(data).also {
            val conversationData = toConversationData(it)
            buildConversationItems(conversationData, dbConversations = it).forEach { item ->
                val key = BizConv(item.chatId.toString(), item.bizId)
                cacheData[key] = item
            }
        }
        emitter.addResult(
            ConversationList(
                cacheData.values.toList()
            )
        )
    }

    /**
     * Runs inside doWork; an empty list leaves cacheData unchanged, and its current contents are
     * emitted again.
     */
    abstract fun getDbConversations(data: Data): List<ConversationBean>

    /**
     * Returns every stored info for the ids, whatever its age. Ids whose info was created within
     * the last 24 hours are dropped from ids; every other id, including one with no stored info,
     * goes to a delete task. Example: ids [1, 2, 3], info 1 made an hour ago, info 2 two days ago,
     * no info 3: infos 1 and 2 are returned, the task gets [2, 3].
     */
    fun fetchConversationInfos(conversationIds: List<Long>): Map<Long, AgentConversationInfo> {
        val infoMap = conversationInfoStore
            .getAgentConversationInfos(conversationIds)
            .associateBy { it.conversationId }
        // Threshold is now minus 86,400,000 (24 * 60 * 60 * 1000), compared against createTime.
        val infoCreateThreshold = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        val ids = conversationIds.toMutableList()
        val staleInfo = infoMap.values.filter { value ->
            value.createdTime > infoCreateThreshold
        }
        ids.removeAll(staleInfo.map {
            it.conversationId
        })
        val store = conversationInfoStore
        if (ids.isNotEmpty()) {
            // Runs on the background executor under the same serial name as the buyer delete task,
            // so these deletes run one at a time in order.
            BackgroundExecutor.execute(ConvInfoDeleteTask(store, ids), null, 0L, "SAConversationInfoStore")
        }
        return infoMap
    }

    /**
     * Same 24-hour rule as fetchConversationInfos, applied to buyer infos from getConvInfos and
     * deleted with ConvInfoDeleteTaskBuyer.
     */
    fun fetchConversationExtras(conversationIds: List<Long>): Map<Long, BuyerConversationInfo> {
        val extraMap = conversationInfoStore
            .getConvInfos(conversationIds)
            .associateBy { it.conversationId }
        val extraCreateThreshold = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        val ids = conversationIds.toMutableList()
        val staleExtra = extraMap.values.filter { value ->
            value.createdTime > extraCreateThreshold
        }
        ids.removeAll(staleExtra.map {
            it.conversationId
        })
        val store = conversationInfoStore
        if (ids.isNotEmpty()) {
            BackgroundExecutor.execute(ConvInfoDeleteTaskBuyer(store, ids), null, 0L, "SAConversationInfoStore")
        }
        return extraMap
    }

    /**
     * Returns only briefs found locally; ids without a local brief go into a GetUserBriefRequest
     * that also asks for deleted users, and the returned map does not contain them.
     */
    fun fetchUserBriefs(ids: List<Int>): Map<Int, DBUserBrief> {
        val userBriefs = userBriefStore.getUserBriefMap(ids)
        val missingIds = ids.toMutableList()
        missingIds.removeAll(userBriefs.values.map { it.userId })

        if (missingIds.isNotEmpty()) {
            GetUserBriefRequest().apply {
                userIds = missingIds
                shopIds = null
                needDeleted = true
            }.send()
        }
        return userBriefs
    }

    /**
     * Loads last messages in bulk, starts loads for what is absent, gathers infos, briefs and
     * badges, then builds one row per stored conversation in dbConversations order, skipping
     * inactive agent conversations.
     */
    fun buildConversationItems(
        conversationData: ConversationData,
        dbConversations: List<ConversationBean>
    ): List<ChatListItem> {
        val results = mutableListOf<ChatListItem>()
        val (agentMsgIds, buyerMsgIds) = conversationData
        val agentMessages = saChatMessageStore.agentAgentMessageStore.getDaoHolder().findByMsgIds(agentMsgIds, false)
        val buyerMessages = saChatMessageStore.agentBuyerMessageStore.messageDao.findByMsgIds(buyerMsgIds, false)
        // One map keyed by messageId for both kinds; a buyer message with the same id as an agent
        // message replaces it.
        val messages = HashMap<Long, BaseChatMessage>()
        messages.putAll(agentMessages.associateBy { it.messageId })
        messages.putAll(buyerMessages.associateBy { it.messageId })

        val agentMsgToLoad = mutableListOf<Long>()
        val buyerMsgToLoad = mutableListOf<Long>()
        val missingLocalAgentConversationIds = mutableListOf<Long>()
        val missingLocalBuyerConversationIds = mutableListOf<Long>()
        // Each message is sorted by its own bizId, 2 for buyer and 3 for agent; any other value is
        // neither counted as loaded nor checked for a local conversation. A conversation id
        // unknown to ChatBadgeCount is queued for requestConversations.
        messages.values.forEach { msg ->
            when (msg.bizId) {
                2 -> {
                    buyerMsgToLoad.add(msg.messageId)
                    if (!ChatBadgeCount.hasConversation(2, msg.convId)) {
                        missingLocalBuyerConversationIds.add(msg.convId)
                    }
                }
                3 -> {
                    agentMsgToLoad.add(msg.messageId)
                    if (!ChatBadgeCount.hasConversation(3, msg.convId)) {
                        missingLocalAgentConversationIds.add(msg.convId)
                    }
                }
            }
        }
        // load messages from internet when they are not found in local db
        val agentMsgIdsMissingInDb = agentMsgIds.toMutableList()
        // What remains are requested ids without a loaded bizId 3 message; for example requested
        // [10, 11] with 10 loaded leaves [11].
        agentMsgIdsMissingInDb.removeAll(agentMsgToLoad)
        if (agentMsgIdsMissingInDb.isNotEmpty()) {
            GetChatMsgRequest().initMsgIds(3, agentMsgIdsMissingInDb)
        }
        val buyerMsgIdsMissingInDb = buyerMsgIds.toMutableList()
        buyerMsgIdsMissingInDb.removeAll(buyerMsgToLoad)
        if (buyerMsgIdsMissingInDb.isNotEmpty()) {
            GetChatMsgRequest().initMsgIds(2, buyerMsgIdsMissingInDb)
        }
        // request conversations that are not known locally
        if (missingLocalAgentConversationIds.isNotEmpty()) {
            conversationStore.requestConversations(3, missingLocalAgentConversationIds)
        }
        if (missingLocalBuyerConversationIds.isNotEmpty()) {
            conversationStore.requestConversations(2, missingLocalBuyerConversationIds)
        }
        // load conversation information
        val conversationInfoMap = fetchConversationInfos(conversationData.agentConvIds)
        val extraMap = fetchConversationExtras(conversationData.buyerConvIds)
        // Briefs are looked up only for bizId 2 conversations; their rows keep userId in convId,
        // which is the key used against userMap below.
        val userMap = fetchUserBriefs(dbConversations.filter {
            it.bizId == 2
        }.map {
            it.userId
        })
        // unread count per conversation, requesting badges that are missing or expired
        val badgeCount = HashMap<BizConv, Int>()
        val badgesToRequest = ArrayList<BizConv>()
        // Example: a badge with unreadCount 3 and two unreadMessageIds counts 5. An expired badge
        // still supplies its count for this pass and is also re-requested; a missing badge is
        // requested and counts 0.
        for (bizConv in conversationData.bizConvs) {
            val badge = saChatBadgeHelperStore.getBadgeStore(bizConv.bizId)
                .getBadge(AppUtil.parseLongSafely(bizConv.convId))
            if (badge == null || badge.isExpired) {
                badgesToRequest.add(bizConv)
            }
            badgeCount[bizConv] = if (badge != null) {
                badge.unreadCount + badge.unreadMessageIds.size
            } else {
                0
            }
        }
        if (badgesToRequest.isNotEmpty()) {
            saChatBadgeHelperStore.requestBadges(badgesToRequest, 0L)
        }
        // Agent conversations whose stored info is inactive are skipped; those with no stored info
        // are still listed.
        dbConversations.forEach { conversation ->
            if (conversation.bizId == 3) {
                val convInfo = conversationInfoMap[conversation.conversationId]
                if (convInfo != null && !convInfo.isActive) {
                    return@forEach
                }
            }
            // A request id newer than the last message wins: with lastMsgReqTime 1000,
            // lastMessageTime 900 and a non-empty lastMsgReqId, the message is fetched by that
            // key; otherwise the bulk-loaded message for lastMessageId is used, which can be null.
            val lastMsg = when {
                conversation.lastMsgReqTime > conversation.lastMessageTime && conversation.lastMsgReqId
                    .isNotEmpty() -> saChatMessageStore.getMessageByKey(
                    conversation.bizId,
                    conversation.lastMsgReqId
                )
                else -> messages[conversation.lastMessageId]
            }
            val badge = badgeCount[BizConv(conversation.conversationId.toString(), conversation.bizId)]
            val chatListItem = ChatListItem().apply {
                bizId = conversation.bizId
                if (conversation is BuyerConversation) {
                    shopId = conversation.shopId
                }
                // when last msg is unavailable, use the conversation timestamp
                chatTime = lastMsg?.timestamp ?: conversation.lastMessageTime
                chatId = conversation.conversationId
                readTimeStamp = conversation.lastMessageId
                lastMsgId = IdHelper.formatTime(
                    conversation.lastMessageTime,
                    IdHelper.getTimeFormat(conversation.lastMessageTime, "ES"),
                    "ES"
                )
                convId = conversation.userId
                // badgeCount holds 0 for a missing badge, so the conversation's own unreadCount is
                // used only when its BizConv key is absent, for example if toConversationData is
                // overridden to build other keys.
                unreadCount = badge ?: conversation.unreadCount
                ChatListItemUpdater.updateLastMessage(this, lastMsg)
            }
            // for buyer or normal conversation
            if (chatListItem.bizId != 3) {
                extraMap[chatListItem.chatId]?.let {
                    ChatListItemUpdater.updateBuyerInfo(chatListItem, it)
                }
                userMap[chatListItem.convId]?.let {
                    ChatListItemUpdater.updateUserBrief(chatListItem, it)
                }
            } else {
                //for agent conversation
                conversationInfoMap[chatListItem.chatId]?.let {
                    ChatListItemUpdater.updateAgentInfo(chatListItem, it)
                }
            }
            results.add(chatListItem)
        }
        return results
    }

    /**
     * bizId 2 goes to the buyer lists and every other bizId to the agent lists; bizConvs holds all
     * conversations in input order. buildConversationItems destructures the first two components
     * as agent and buyer message ids.
     */
    open fun toConversationData(conversations: List<ConversationBean>): ConversationData {
        val agentMsgIds = ArrayList<Long>()
        val buyerMsgIds = ArrayList<Long>()
        val agentConvIds = ArrayList<Long>()
        val buyerConvIds = ArrayList<Long>()
        val bizConvs = ArrayList<BizConv>()
        for (conversation in conversations) {
            if (conversation.bizId == 2) {
                buyerMsgIds.add(conversation.lastMessageId)
                buyerConvIds.add(conversation.conversationId)
            } else {
                agentMsgIds.add(conversation.lastMessageId)
                agentConvIds.add(conversation.conversationId)
            }
            bizConvs.add(BizConv(conversation.conversationId.toString(), conversation.bizId))
        }
        return ConversationData(agentMsgIds, buyerMsgIds, bizConvs, agentConvIds, buyerConvIds)
    }

    /**
     * Runs requestFunc on BackgroundExecutor tagged with the current request's id and serialId, so
     * tasks sharing a serial run one after another.
     */
    fun postRequest(requestFunc: () -> Unit) {
        val data = currentData
        BackgroundExecutor.execute(object : BackgroundExecutor.Task(data?.id, 0L, data?.serialId) {
            override fun execute() {
                requestFunc()
            }
        })
    }

    /**
     * Changed items are added before cached ones so the stable descending sort puts a changed item
     * ahead of a cached one with equal chatTime. Example: cache A(500), B(300), changed C(400)
     * gives A, C, B. ConversationMessageUpdateAction removes the old entry before calling this, so
     * each key is added once.
     */
    fun mergeChangedConversations(changedConvs: List<ChatListItem>) {
        synchronized(cacheData) {
            val sortedList = ArrayList<ChatListItem>(cacheData.size + changedConvs.size).apply {
                addAll(changedConvs)
                addAll(cacheData.values)
            }.sortedByDescending { it.chatTime }
            cacheData.clear()
            cacheData.putAll(
                sortedList.associateBy { BizConv(it.chatId.toString(), bizId = it.bizId) }
            )
            Unit
        }
    }

    /**
     * Called after a merge changes cacheData, as ConversationMessageUpdateAction does; the
     * subclass decides how the new cache reaches listeners.
     */
    abstract fun notifyCacheChanged()
}
