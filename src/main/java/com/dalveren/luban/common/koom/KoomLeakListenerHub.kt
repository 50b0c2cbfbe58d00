package com.dalveren.luban.common.koom

import java.util.concurrent.CopyOnWriteArraySet

object KoomLeakListenerHub: KoomLeakListener {

    /**
     * Copy-on-write: a listener added twice still receives each leak event once.
     */
    val listeners: MutableSet<KoomLeakListener> = CopyOnWriteArraySet()

    override fun onLeakCount(count: Int) {
        listeners.forEach {
            it.onLeakCount(count)
        }
    }

    override fun onLeaksFound(leakKeys: List<Pair<String, String>>) {
        listeners.forEach {
            it.onLeaksFound(leakKeys)
        }
    }
}
