/*
 * Forwards onCellingTracked masks and leak key pairs unchanged to each listener. The set is
 * copy-on-write, so it can change during a dispatch.
 */
package com.dalveren.luban.common.koom

import java.util.concurrent.CopyOnWriteArraySet

object KoomLeakListenerHub: KoomLeakListener {

    val listeners: MutableSet<KoomLeakListener> = CopyOnWriteArraySet()

    override fun onCellingTracked(mask: Int) {
        listeners.forEach {
            it.onCellingTracked(mask)
        }
    }

    override fun onLeakTracked(leakKeys: List<Pair<String, String>>) {
        listeners.forEach {
            it.onLeakTracked(leakKeys)
        }
    }
}
