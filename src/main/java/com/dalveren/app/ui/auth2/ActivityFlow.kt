package com.dalveren.app.ui.auth2

import com.google.gson.JsonObject

/**
 * One step of a sign-in or sign-up flow (a screen, a view or the flow itself): where the user
 * came from, the page type that tracking reports and the tracking data it adds.
 */
interface ActivityFlow {
    val fromSource: String?

    fun getPageType(): String? = null

    fun getTrackingData(): JsonObject? = null

    /** Called when the step has shown its content. */
    fun onReady() {}

    /** Moves the flow on to its next step. */
    fun navigateNext() {}
}
