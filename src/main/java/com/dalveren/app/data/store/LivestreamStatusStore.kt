package com.dalveren.app.data.store

import com.dalveren.app.network.http.data.chat.SessionForChat
import java.util.concurrent.ConcurrentHashMap

/**
 * Which users (shops) are live right now, by the live session id last fetched for them; kept for
 * the app's run.
 */
class LivestreamStatusStore {

    private val sessions = ConcurrentHashMap<Long, Long>()

    /**
     * Replaces the state of the asked users: those with a session in [fetched] are live with its id,
     * the others are not live any more.
     */
    fun updateSessions(userIds: List<Long>, fetched: List<SessionForChat>?) {
        for (userId in userIds) {
            sessions.remove(userId)
        }
        fetched?.forEach { session ->
            val userId = session.userId
            val sessionId = session.sessionId
            if (userId != null && sessionId != null && sessionId > 0) {
                sessions[userId] = sessionId
            }
        }
    }

    /** The live session id of the user, or null when they are not live. */
    fun getStatus(userId: Int): Long? = sessions[userId.toLong()]
}
