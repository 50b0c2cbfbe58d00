package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.BizConvMap
import com.dalveren.app.ui.subaccount.data.network.model.SAGetUnreadConvsByIdsRequest
import com.ixtefen.android.appkit.logging.AppLogger
import org.androidannotations.api.BackgroundExecutor
import java.util.concurrent.ConcurrentHashMap

/**
 * The sub-account's unread badges, one store per business (2 buyer chats, 3 agent chats), kept
 * while the app runs and fetched from the server's unread list.
 */
open class ChatBadgeHelper(private val api: SubaccountChatApi) {

    private val stores = ConcurrentHashMap<Int, BadgeStore>()

    fun getBadgeStore(bizId: Int): BadgeStore = stores.getOrPut(bizId) { BadgeStore() }

    /** Fetches these conversations' badges in the background, after [delayMs]. */
    fun requestBadges(bizConvs: List<BizConv>, delayMs: Long) {
        val convs = ArrayList(bizConvs)
        BackgroundExecutor.execute({ fetchBadges(convs) }, null, delayMs, "ChatBadgeHelper")
    }

    /**
     * Asks the server which of these conversations are unread and stores a fresh badge for each:
     * 1 for an unread one, 0 for the others; a failed request stores nothing. Blocks.
     */
    fun fetchBadges(bizConvs: List<BizConv>) {
        val request = SAGetUnreadConvsByIdsRequest(
            bizConvs.groupBy { it.bizId }.map { (bizId, convs) -> BizConvMap(bizId, convs.map { it.convId }) }
        )
        val response = try {
            api.listUnreadConvsByIds(request).execute().body()
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        } ?: return
        val unread = response.data?.bizConvs.orEmpty()
            .flatMap { biz -> biz.convIds.map { BizConv(it, biz.bizId) } }
            .toSet()
        for (conv in bizConvs) {
            val convId = conv.convId.toLongOrNull() ?: continue
            getBadgeStore(conv.bizId).badges[convId] = ChatBadgeCount(if (conv in unread) 1 else 0)
        }
    }

    /** One business's badges by conversation id. */
    class BadgeStore {
        val badges = ConcurrentHashMap<Long, ChatBadgeCount>()

        fun getBadge(convId: Long): ChatBadgeCount? = badges[convId]
    }
}
