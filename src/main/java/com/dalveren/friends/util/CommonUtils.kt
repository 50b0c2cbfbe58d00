/*
 * Null-tolerant helpers: two null strings count as equal, and a null list counts as empty.
 */
package com.dalveren.friends.util

internal object CommonUtils {

    fun equals(a: String?, b: String?): Boolean {
        return (a == null && b == null) || (a != null && a == b)
    }

    fun <T> isEmpty(list: List<T>?): Boolean {
        return list == null || list.isEmpty()
    }
}
