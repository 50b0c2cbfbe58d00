package com.dalveren.shopeetracker.manager

import com.dalveren.shopeetracker.interfaces.ShopeeTrackerSessionInterface
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The tracking session: a new id after 30 minutes without events (or when forced), and a sequence
 * number that restarts at 1 in each session. Bridges hear every new id.
 */
object SessionManager {
    private const val SESSION_TIMEOUT_MS = 30 * 60 * 1000L

    val bridges = CopyOnWriteArrayList<ShopeeTrackerSessionInterface>()
    private var sessionId: String? = null
    private var sequenceId = 0L
    private var lastEventTime = 0L

    @Synchronized
    fun getSessionId(): String {
        val now = System.currentTimeMillis()
        if (sessionId == null || now - lastEventTime > SESSION_TIMEOUT_MS) {
            newSession()
        }
        lastEventTime = now
        return sessionId!!
    }

    @Synchronized
    fun getSequenceId(): Long = ++sequenceId

    @Synchronized
    fun forceRefreshSessionId() {
        newSession()
        lastEventTime = System.currentTimeMillis()
    }

    private fun newSession() {
        val id = UUID.randomUUID().toString()
        sessionId = id
        sequenceId = 0L
        bridges.forEach { it.sessionIdChanged(id) }
    }
}
