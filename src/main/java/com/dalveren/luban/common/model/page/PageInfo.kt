package com.dalveren.luban.common.model.page

import com.dalveren.luban.common.utils.page.PageTracker

/** The page state when a report is built: current page, its visit id, the page before it and the open pages. */
class PageInfo {
    val pageName: String? = PageTracker.currentPage
    val pageId: String = PageTracker.currentPageId
    val fromPage: String? = PageTracker.fromPage
    val uiStack: List<String> = PageTracker.uiStack()
}
