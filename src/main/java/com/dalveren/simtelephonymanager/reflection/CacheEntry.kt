package com.dalveren.simtelephonymanager.reflection

import java.lang.reflect.Method

/**
 * What a reflective look-up found: a method or a class.
 */
sealed class CacheEntry {
    class MethodEntry(val method: Method) : CacheEntry()

    class ClassEntry(val clazz: Class<*>) : CacheEntry()
}
