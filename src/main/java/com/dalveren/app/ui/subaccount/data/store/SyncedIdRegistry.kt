package com.dalveren.app.ui.subaccount.data.store

/**
 * Conversations of the sub-account (biz 2: buyers, 3: agents) whose last message has been
 * fetched, and those still waiting for it; a new login clears both.
 */
object SyncedIdRegistry {
    @JvmField
    val syncedIds = HashSet<Pair<Int, Long>>()

    @JvmField
    val pendingIds = HashSet<Pair<Int, Long>>()

    @JvmStatic
    fun addId(bizId: Int, conversationId: Long) {
        synchronized(syncedIds) {
            syncedIds.add(Pair(bizId, conversationId))
        }
    }
}
