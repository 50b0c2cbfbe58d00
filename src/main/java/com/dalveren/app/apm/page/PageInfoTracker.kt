/*
 * Records a page change: logs the new page name, resolves AppPageInfoHolder.pageInfo, then sets
 * PageUtils.currentPageName and manualPageName to the new name while holding PageUtils.lock.
 */
package com.dalveren.app.apm.page

import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.init.AppPageInfoHolder

class PageInfoTracker {
    fun onPageChanged(pageTracking: PageTracking) {
        Logger2.logInfo(
            "LuBanMgr_LuBanPageInfo",
            "page changed:${pageTracking.getPageInfo().pageName}",
        )
        // Resolves the lazily created instance before the page info is updated
        AppPageInfoHolder.pageInfo
        synchronized(PageUtils.lock) {
            val pageInfoList = PageUtils.pageInfoList
            Logger2.logInfo(
                "PageUtils",
                "manualUpdatePageInfo change name from ${pageInfoList[pageInfoList.size - 1].name} to ${pageTracking.getPageInfo().pageName}",
            )
            PageUtils.currentPageName = pageTracking.getPageInfo().pageName
            PageUtils.manualPageName = PageUtils.currentPageName
        }
    }
}
