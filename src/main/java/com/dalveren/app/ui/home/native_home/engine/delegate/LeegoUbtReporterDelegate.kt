/*
 * Holds the page sections that impression reporting accepts, and switches the impression tracker
 * on and off as home tab visibility changes.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

import com.dalveren.impression.interceptor.DuplicateImpressionInterceptor
import com.dalveren.impression.ImpressionManager
import com.dalveren.leego.eventbus.Event

class LeegoUbtReporterDelegate {

    val pageSections = setOf("official_mall_new", "daily_discover")

    var impressionTracker: ImpressionManager? = null

    fun onHomeTabVisibilityChanged(event: Event) {
        // The tab counts as visible only when the visible argument is the string true; a missing
        // or other value counts as hidden.
        val isVisible = event.args.getOrDefault("visible", null) == "true"
        if (!isVisible) {

            impressionTracker
                    ?.apply {
                        // Collects duplicate interceptors from the tracker and its direct child
                        // trackers; clearing their seen sets on hide lets items be reported again
                        // after the tab returns.
                        val duplicateInterceptorList = (childTrackers.flatMap { tracker ->
                            tracker.interceptors.filterIsInstance<DuplicateImpressionInterceptor>()
                        } + interceptors.filterIsInstance<DuplicateImpressionInterceptor>())

                        for (interceptor in duplicateInterceptorList)
                            interceptor.seenImpressions.clear()
                    }
        }

        impressionTracker?.setActive(event.args.getOrDefault("visible", null) == "true")
    }
}
