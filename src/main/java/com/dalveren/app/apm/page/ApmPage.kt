package com.dalveren.app.apm.page

import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.common.utils.page.PageTracking

/**
 * The page shown inside the current screen (a home tab's page), which the screen's own page name
 * does not tell: a page hands its tracking here when it is shown, and it becomes the APM's current
 * page (what the reports read).
 */
object ApmPage {

    fun dispatchTouchEvents(pageTracking: PageTracking) {
        pageTracking.getPageInfo().pageName?.let(PageTracker::onPageShown)
    }
}
