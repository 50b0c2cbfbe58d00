package com.dalveren.luban.common.koom

/** Told which objects leak (key and class), and which memory ceilings were crossed (a CellingType bit mask). */
interface KoomLeakListener {
    fun onLeakTracked(leakKeys: List<Pair<String, String>>)

    fun onCellingTracked(mask: Int)
}
