package com.dalveren.app.apm.page

import com.dalveren.luban.common.utils.page.PageTracking

/**
 * The page shown inside the current screen (a home tab's page), which the screen's own page name
 * does not tell: a page hands its tracking here when it is shown, and the APM reports read its
 * name.
 */
object ApmPage {

    @Volatile
    var pageTracking: PageTracking? = null
        private set

    /** The shown page's name, or null before a page was handed on. */
    val currentPageName: String?
        get() = pageTracking?.getPageInfo()?.pageName

    fun dispatchTouchEvents(pageTracking: PageTracking) {
        this.pageTracking = pageTracking
    }
}
