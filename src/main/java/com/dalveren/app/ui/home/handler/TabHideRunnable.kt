package com.dalveren.app.ui.home.handler

/**
 * Posted when a tooltip icon is pinned onto a tab: when its time is up it ends the tab's
 * animation, fading the pinned icon out.
 */
class TabHideRunnable(val handler: TabIconAnimationHandler) : Runnable {
    override fun run() {
        handler.stopTabAnimation()
    }
}
