/*
 * Keeps rendered view models in an LRU cache keyed by Int and defines a key type that compares a
 * component's id, params and data by their JSON string forms. A ComponentCacheKey is not the cache
 * key itself, so it has to be turned into an Int before a lookup.
 */
package com.dalveren.marketplacecomponents.core.cache

import android.util.LruCache
import org.json.JSONObject

class ComponentViewCache {
    /**
     * LruCache with the default size of 1 per entry holds up to 100 views and evicts the least
     * recently used one.
     */
    val viewModels = LruCache<Int, CachedView>(100)

    class ComponentCacheKey(
        val componentId: String,
        val componentParams: JSONObject?,
        val componentData: JSONObject?
    ) {
        override fun equals(other: Any?): Boolean {
            if (other !is ComponentCacheKey) {
                return false
            }
            if (componentId != other.componentId) {
                return false
            }
            // A null JSONObject prints as "null", so two keys that both have null params count as
            // equal.
            if (componentParams.toString() != other.componentParams.toString()) {
                return false
            }
            return (componentData.toString() == other.componentData.toString())
        }

        override fun hashCode(): Int {
            // Built from the same string forms that equals compares, so equal keys hash alike; for
            // example, id "a" with both parts null hashes "anullnull".
            return (componentId + componentParams + componentData).hashCode()
        }

        override fun toString(): String {
            return "Key(componentId=$componentId, componentParams=$componentParams, componentData=$componentData)"
        }
    }

    class CachedView(objectData: JSONObject?, val viewModel: JSONObject)
}
