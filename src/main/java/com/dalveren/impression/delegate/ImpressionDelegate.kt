package com.dalveren.impression.delegate

import com.dalveren.impression.ImpressionManager

/**
 * A drawn (not View-backed) item that impressions can be tracked on: it answers its own
 * visibility and keeps tags like a View.
 */
interface ImpressionDelegate {
    fun isVisibleWithMinPercent(minPercent: Int): Boolean

    fun getTag(key: Int): Any?

    fun setTag(key: Int, tag: Any?)

    /**
     * A view that registers its own impression items again when tracking is switched back on;
     * true when it did, so its children need no walk.
     */
    interface ImpressionRebinder {
        fun checkAndRebindImpression(impressionManager: ImpressionManager): Boolean
    }
}
