/*
 * Flags impressions whose "__hash" value was already seen, and records each new hash in a store
 * kept for the filter's lifetime.
 */
package com.dalveren.marketplacecomponents.impression

import com.dalveren.impression.interceptor.ImpressionInterceptor
import org.json.JSONObject

class DuplicateImpressionFilter : ImpressionInterceptor {
    var seenHashes = ImpressionHashStore()

    override fun intercept(impressionData: JSONObject): Boolean {
        // A missing or empty hash is never recorded and yields false.
        val hash = impressionData.optString("__hash").takeIf { it.isNotEmpty() } ?: return false
        if (seenHashes.contains(hash)) {
            return true
        }
        seenHashes.add(hash)
        return false
    }
}
