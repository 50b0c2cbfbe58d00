package com.dalveren.autotracker

/**
 * The page the auto tracker last saw: its view id, the previous view id and its page type, which
 * behaviour events carry when their builder names none.
 */
object AutoTrackerContext {
    @JvmField
    var currentCivId: String? = null

    @JvmField
    var lastCivId: String? = null

    @JvmField
    var currentPageType: String = ""
}
