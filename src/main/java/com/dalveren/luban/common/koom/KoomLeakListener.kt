package com.dalveren.luban.common.koom

/** Told how many objects leak, and which (key and class). */
interface KoomLeakListener {
    fun onLeakCount(count: Int)

    fun onLeaksFound(leakKeys: List<Pair<String, String>>)
}
