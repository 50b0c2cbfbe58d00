/*
 * Maps each component instance, named by component id plus instance key, to its
 * ImpressionHashStore, iterating in insertion order.
 */
package com.dalveren.marketplacecomponents.core.cache

import com.dalveren.marketplacecomponents.impression.ImpressionHashStore

class ImpressionRegistry {

    val impressions: MutableMap<ImpressionKey, ImpressionHashStore> = LinkedHashMap()

    data class ImpressionKey(val componentId: String, val componentInstanceKey: String) {
        override fun toString(): String =
            "Key(componentId=$componentId, componentInstanceKey=$componentInstanceKey)"
    }
}
