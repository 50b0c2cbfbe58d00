package com.dalveren.luban.common.rn_bridge

import java.util.concurrent.CopyOnWriteArraySet

/** Hands the events the React side sends to every task that listens for them. */
object RnBridgeMgr : EventEmitter {
    private val listeners: MutableSet<EventEmitter> = CopyOnWriteArraySet()

    fun getListeners(): MutableSet<EventEmitter> = listeners

    override fun emit(eventName: String, obj: Any?) {
        listeners.forEach { it.emit(eventName, obj) }
    }
}
