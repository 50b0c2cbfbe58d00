package com.dalveren.luban.base.reflect

import java.lang.reflect.Field

/** One declared field of a class, made accessible once and read by reflection. */
class ReflectField<T>(private val clazz: Class<*>, private val name: String) {
    private var field: Field? = null

    /** The field's value on target (null for a static field); with quiet set, a failure gives null. */
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    fun get(quiet: Boolean, target: Any?): T {
        return try {
            val found = field ?: clazz.getDeclaredField(name).also {
                it.isAccessible = true
                field = it
            }
            found.get(target) as T
        } catch (e: Exception) {
            if (!quiet) throw e
            null as T
        }
    }
}
