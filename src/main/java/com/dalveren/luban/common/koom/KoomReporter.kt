package com.dalveren.luban.common.koom

/** Hands what the KOOM trackers find to every leak listener. */
object KoomReporter {
    /** Leaked objects, as (watch key, class name). */
    fun report(leaks: List<Pair<String, String>>) {
        KoomLeakListenerHub.onLeakTracked(leaks)
    }

    /** Memory ceilings crossed, as a CellingType bit mask. */
    fun reportCelling(mask: Int) {
        KoomLeakListenerHub.onCellingTracked(mask)
    }
}
