/*
 * Caches response bodies in an LRU cache of 100 entries keyed by Int, and defines a Key naming a
 * request by component id and its params.
 */
package com.dalveren.marketplacecomponents.core.cache

import android.util.LruCache
import org.json.JSONObject

class ResponseCache {

    val responses = LruCache<Int, CachedResponse>(100)

    class CachedResponse(
        val responseBody: JSONObject
    )

    class Key(
        val componentId: String,
        val componentParams: JSONObject?
    ) {
        override fun equals(other: Any?): Boolean {
            if (other !is Key) {
                return false
            }

            if (componentId != other.componentId) {
                return false
            }

            // Params are compared as JSON text, and two null params both print "null" and so
            // match.
            return (componentParams.toString() == other.componentParams.toString())
        }

        override fun hashCode(): Int {
            // Uses the same string forms as equals, so equal keys give equal hashes.
            return (componentId + componentParams).hashCode()
        }

        override fun toString(): String {
            return "Key(componentId=$componentId, componentParams=$componentParams)"
        }
    }
}
