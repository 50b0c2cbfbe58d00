package com.dalveren.marketplacecomponents.react

import com.google.gson.JsonObject

/**
 * The argument of the bridge's bundle calls: {"componentIds": [...]}.
 */
class LruDiskCache(val componentIds: List<String>)

/**
 * The argument of prefetchData: {"items": [{"componentId", "key", "data"}]}; each item's data is the
 * template data of its fetch and its key names the prefetched response.
 */
class GetParams(val items: List<Item>) {
    class Item(val componentId: String, val key: String, val data: JsonObject?)
}
