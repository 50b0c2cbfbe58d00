/*
 * Pairs a service class with its cache mode and compares by value, so two configs with an equal
 * class and mode are equal.
 */
package com.dalveren.core.servicerouter.data

class ServiceConfig(
    val clazz: Class<*>, val cache: CacheMode?
) {
    override fun toString(): String {
        return "ServiceConfig(clazz=$clazz, cache=$cache)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ServiceConfig

        if (clazz != other.clazz) return false
        if (cache != other.cache) return false

        return true
    }

    override fun hashCode(): Int {
        // A null cache contributes 0, so the hash is then 31 times the class hash.
        var result = clazz.hashCode()
        result = 31 * result + (cache?.hashCode() ?: 0)
        return result
    }
}
