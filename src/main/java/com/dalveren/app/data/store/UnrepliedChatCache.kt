/*
 * Tracks which users have unreplied chat conversations, keyed by user id, with the data version
 * that last marked each one. A mark is accepted only when its version is newer than the stored
 * one, so late or repeated updates leave fresher state alone.
 */
package com.dalveren.app.data.store

import com.dalveren.app.network.http.data.chat.Conversation
import java.util.Collections
import java.util.HashMap

class UnrepliedChatCache {

    /**
     * Latest known data version per user id; updates carrying an older or equal version are ignored.
     */
    val unRepliedChatConversation = Collections.synchronizedMap(HashMap<Int, DataState>())

    var enabled: Boolean = true

    fun markIfNewer(userId: Int, dataVersion: Long): Boolean {
        val localState = unRepliedChatConversation[userId]
        // Example: with version 5 stored, an incoming 5 or 4 returns false and changes nothing,
        // while 6 replaces the state and returns true.
        if (localState != null && localState.dataVersion >= dataVersion) {
            return false
        }
        unRepliedChatConversation[userId] = DataState(true, dataVersion)
        return true
    }

    fun markAllUnreplied(
        unRepliedChatList: List<Conversation>,
        dataVersion: Long
    ) {
        unRepliedChatList.forEach {
            val userId = it.userId
            if (userId != null) {
                // Conversations with no userId are skipped, and Long ids are narrowed with toInt.
                markIfNewer(userId.toInt(), dataVersion)
            }
        }
    }

    fun getUnrepliedUserIds(): List<Int> {
        val list = mutableListOf<Int>()
        // The entries of a Collections.synchronizedMap must be iterated while holding the map's
        // own lock. Otherwise a put from another thread during the loop could break it.
        synchronized(unRepliedChatConversation) {
            unRepliedChatConversation.entries.forEach {
                if (it.value.enabled) {
                    list.add(it.key)
                }
            }
        }
        return list
    }
}
