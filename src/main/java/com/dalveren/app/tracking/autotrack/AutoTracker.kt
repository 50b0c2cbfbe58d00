package com.dalveren.app.tracking.autotrack

import com.dalveren.autotracker.interfaces.AutoTrackerInfo

/**
 * The auto tracker of a page that has no page id of its own (a web page): the page-view log names
 * it by its URL.
 */
class AutoTracker(private val url: String) : AutoTrackerInfo {
    override fun getPageId(): String = url
}
