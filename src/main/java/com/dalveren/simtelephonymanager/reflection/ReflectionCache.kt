package com.dalveren.simtelephonymanager.reflection

import java.util.concurrent.ConcurrentHashMap

/**
 * Reflective look-ups kept for the process, keyed by class and member.
 */
object ReflectionCache {
    @JvmStatic
    val pool: MutableMap<String, CacheEntry> = ConcurrentHashMap()
}
