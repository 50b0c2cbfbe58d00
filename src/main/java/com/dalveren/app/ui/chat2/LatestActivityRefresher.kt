/*
 * A callback that hides the latest-activity view whenever it runs.
 */
package com.dalveren.app.ui.chat2

class LatestActivityRefresher(
    val view: ChatUserLatestActivityView
) : () -> Unit {
    override fun invoke() {
        view.hide()
    }
}
