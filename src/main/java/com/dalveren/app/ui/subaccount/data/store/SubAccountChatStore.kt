package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBean
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.UnreadConvsByTimestampRequest
import com.ixtefen.android.appkit.logging.AppLogger
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The sub-account chat lists the chat screens show: one list of conversations per business (2 buyer
 * chats, 3 agent chats), the conversations waiting to be fetched from the server, and whether the
 * lists must be synced again.
 */
open class SubAccountChatStore(
    private val api: SubaccountChatApi,
    val conversationStore: SAConversationStore,
) {
    /** Conversations to fetch from the server: unread ones, and those the lists lack. */
    val pendingItems: MutableSet<BizConv> = Collections.synchronizedSet(LinkedHashSet())

    /** Set when the lists are stale, cleared once a sync has brought them up to date. */
    val needsSync = AtomicBoolean(false)

    /** The time (seconds) of the last unread sync; unread conversations are asked for since then. */
    @Volatile
    private var lastUnreadSync = 0L

    private val conversationStores = ConcurrentHashMap<Int, ConversationListStore>()

    fun getConversationStore(type: Int): ConversationListStore =
        conversationStores.getOrPut(type) { ConversationListStore(type) }

    /**
     * Asks the server for the conversations that got unread messages since the last sync and fetches
     * them. Blocks: call it off the main thread.
     */
    fun syncUnreadData() {
        val now = System.currentTimeMillis() / 1000
        try {
            val request = UnreadConvsByTimestampRequest(lastUnreadSync, listOf(2, 3))
            val response = api.listUnreadConvsByTimestamp(request).execute().body() ?: return
            response.data?.bizConvs?.forEach { biz ->
                biz.convIds.forEach { pendingItems.add(BizConv(it, biz.bizId)) }
            }
            lastUnreadSync = now
        } catch (e: Exception) {
            AppLogger.d(e)
            return
        }
        syncAllLocalRequest()
    }

    /**
     * Fetches the pending conversations from the server, puts them in their lists and publishes
     * the lists that changed. Blocks: call it off the main thread.
     */
    fun syncAllLocalRequest() {
        val pending = synchronized(pendingItems) {
            ArrayList(pendingItems).also { pendingItems.clear() }
        }
        pending.groupBy { it.bizId }.forEach { (bizId, items) ->
            val convIds = items.mapNotNull { it.convId.toLongOrNull() }
            conversationStore.requestConversations(bizId, convIds)
            val listStore = getConversationStore(bizId)
            convIds.forEach { convId ->
                conversationStore.getConversation(convId, bizId)?.let {
                    listStore.conversations[convId] = it
                }
            }
            listStore.publisher.publish(listStore.conversations)
        }
        needsSync.set(false)
    }

    /**
     * The conversations of one business, by conversation id, and the publisher that hands the list
     * to its observers when it changes.
     */
    class ConversationListStore(val bizId: Int) {
        val conversations: MutableMap<Long, ConversationBean> = ConcurrentHashMap()
        val publisher = ConversationPublisher()
    }

    class ConversationPublisher {
        private val subject = PublishSubject.create<Map<Long, ConversationBean>>()

        fun publish(conversations: Map<Long, ConversationBean>) {
            subject.onNext(HashMap(conversations))
        }

        fun observe(): Observable<Map<Long, ConversationBean>> = subject
    }
}
