/*
 * Builds one tab cell per configured tab item, choosing the cell type from the item's runtime
 * class, and answers lookups by position or tab id. The cell list is filled in the same order as
 * the item list, so an index from either list addresses the same tab. Id lookups go from id to
 * item, then to index, then to cell. The companion maps page codes to the tab ids used in those
 * lookups.
 */
package com.dalveren.app.ui.home.tabcontroller

import com.dalveren.app.ui.common.TabCellView
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.HomeNavData
import com.dalveren.app.ui.home.tabcontroller.components.HomeTabItem
import com.dalveren.app.ui.home.tabcontroller.components.TabCell
import com.dalveren.app.ui.home.tabcontroller.components.error.ErrorTabCell
import com.dalveren.app.ui.home.tabcontroller.components.feed.FeedTabCell
import com.dalveren.app.ui.home.tabcontroller.components.feed.FeedTabViewData
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTabCell
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTabViewData
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabCell
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabViewData
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabCell
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabViewData
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabData
import com.dalveren.es.R

class TabViewManager(activity: BaseActivity2, val tabConfigs: TabConfigs) {

    val tabViewDataList: List<HomeTabItem> = tabConfigs.tabViewDataList

    val tabCells: MutableList<TabCell<*>> = mutableListOf()

    init {
        // Unknown item types still get an ErrorTabCell, so each item adds exactly one cell and the
        // two lists stay the same length.
        tabViewDataList.forEach { data ->
            tabCells.add(when (data) {
                is NativeHomeTabViewData -> NativeHomeTabCell(activity, data)
                is RnTabViewData -> RnTabCell(activity, data)
                is WebTabData -> WebTabComponent(activity, data)
                is FeedTabViewData -> FeedTabCell(activity, data)
                is NotificationTabViewData -> NotificationTabCell(activity, data)

                else -> ErrorTabCell(activity, data)
            })
        }
    }

    fun getCellCount(): Int = tabCells.size

    fun indexOfTab(data: HomeTabItem): Int = tabViewDataList.indexOf(data)

    fun getTabViewData(index: Int): HomeTabItem? = tabViewDataList.getOrNull(index)

    /**
     * Out-of-range indexes yield null because of getOrNull, and that includes the -1 from a failed
     * id lookup.
     */
    fun getTabCell(index: Int): TabCellView? = tabCells.getOrNull(index)?.cell?.value as TabCellView?

    fun getTabCellById(tabId: String): TabCellView? = getTabCell(indexOfTabId(tabId))

    fun findTabViewData(tabId: String?): HomeTabItem? =
            tabViewDataList.firstOrNull { it.tabId == tabId }

    /**
     * Returns the position of the first item with this id, or -1 when none matches. If ids repeat,
     * later items with the same id are never reached.
     */
    fun indexOfTabId(tabId: String?): Int {
        return findTabViewData(tabId)?.let(::indexOfTab) ?: -1
    }

    /**
     * The video and live animations also depend on the config switches. The mall animation is used
     * whenever the id matches.
     */
    fun getAnimationResId(data: HomeTabItem): Int? = when {
        data.tabId == "video" &&
                tabConfigs.isVideoTabEnabled -> R.raw.video_tab_animation
        data.tabId == "live_streaming" &&
                tabConfigs.isLiveTabEnabled -> R.raw.live_tab_animation
        data.tabId == "mall" -> R.raw.mall_tab_animation
        else -> null
    }

    fun getCenterTabId(): String? {
        // Only a five-tab bar has a single centre, at index 2 with two tabs on each side. Other
        // sizes return null.
        return if (tabViewDataList.size == 5) {
            tabViewDataList[2].tabId
        } else null
    }

    fun toTabArray(): Array<HomeNavData> = tabViewDataList.map { it.navData }.toTypedArray()

    companion object TabIdResolver {

        // Several codes can map to one id, for example "POSTS" gives "me". Any unlisted code falls
        // back to "home".
        fun resolveTabId(pageCode: String): String {
            return when (pageCode) {

                "ME",
                "POSTS",
                "@shopee-rn/me/ME_PAGE" -> "me"
                "@shopee-rn/feed/HOME" -> "feed"
                "MALL_PAGE",
                "@shopee-rn/mall/MALL_PAGE" -> "mall"

                "@shopee-rn/livestreaming/HOME" -> "live_streaming"

                "CAMPAIGN_MICRO_SITE_TAB" -> "game"

                "NOTIFICATIONS" -> "notification"

                "@shopee-rn/lucky-video/HOME" -> "video"

                else -> "home"
            }
        }
    }
}
