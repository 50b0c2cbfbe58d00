package com.dalveren.arch.network.util

/** True for a null or empty collection. */
fun isEmptyOrNull(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

/** Collection helpers for Java callers. */
object CollectionUtils {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = isEmptyOrNull(collection)

    /** The items the filter keeps, in order. */
    @JvmStatic
    fun <T> filter(list: List<T>, filter: Filter<T>): List<T> = list.filter { filter.keep(it) }

    /** Keeps every item unless a subclass says otherwise. */
    open class Filter<T> {
        open fun keep(item: T): Boolean = true
    }
}
