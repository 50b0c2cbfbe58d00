package com.dalveren.impression.interceptor

import org.json.JSONObject

/**
 * A simple implementation of [ImpressionInterceptor] for filtering duplicate impression items
 */
class DuplicateImpressionInterceptor : ImpressionInterceptor {
    val seenImpressions = mutableSetOf<String>()

    /**
     * True filters a payload whose JSON string was already seen; entries are never removed, so the
     * set only grows.
     */
    override fun intercept(impressionData: JSONObject): Boolean {
        val key = impressionData.toString()
        if (seenImpressions.contains(key)) {
            return true
        }
        seenImpressions.add(key)
        return false
    }
}
