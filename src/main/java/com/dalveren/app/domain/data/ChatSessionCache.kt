package com.dalveren.app.domain.data

import java.util.Collections

/**
 * The items and orders of the chats fetched during this session: their ids aren't asked for again
 * until the app restarts.
 */
class ChatSessionCache {
    val itemIds: MutableSet<Long> = Collections.synchronizedSet(HashSet())
    val orderIds: MutableSet<Long> = Collections.synchronizedSet(HashSet())
}
