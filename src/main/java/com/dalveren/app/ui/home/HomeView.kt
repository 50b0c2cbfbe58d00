package com.dalveren.app.ui.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.ixtefen.android.uikit.tab.BaseTabAdapter
import com.dalveren.app.data.store.theme.ActionBarTheme
import com.ixtefen.android.uikit.tab.TabView
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.ixtefen.android.uikit.tab.cell.TabHeaderView
import com.dalveren.app.ui.home.bottom.BottomNavCallback
import com.dalveren.app.ui.home.bottom.BottomNavHideListener
import com.dalveren.app.ui.home.bottom.BottomNavShowListener
import com.dalveren.app.ui.home.bottom.BottomNavView
import com.dalveren.app.ui.home.bottom.HomeTabBarBridge
import com.dalveren.app.ui.home.handler.BottomTabTooltipHandler
import com.dalveren.app.ui.home.handler.TabIconAnimationHandler
import com.dalveren.app.ui.home.tabcontroller.TabViewManager
import com.dalveren.app.ui.home.tabcontroller.components.HomeTabItem
import com.dalveren.app.ui.home.tracking.TabImpressionTracker
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.EventBus
import com.dalveren.es.R
import com.dalveren.inappupdate.model.InAppUpdateType
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest
import kotlinx.coroutines.Dispatchers

/**
 * The home screen's tab shell: the tabs' pages over the bottom navigation bar, one bar item per
 * tab of the [TabViewManager], in the same order. A bar click, a route or a redirect selects a
 * tab; the selected tab's bar item shows active and its cell sets the action bar up.
 */
typealias IHomeView = HomeView
typealias HomeTabController = HomeView

class HomeView(context: Context) : LinearLayout(context), HomeTabBarBridge {

    lateinit var tabManager: TabViewManager
    lateinit var appNavigator: AppRouter
    lateinit var eventBus: EventBus
    lateinit var bottomNavTracker: TabImpressionTracker

    val tabsView = TabView(context)
    val mBottomNavView = BottomNavView(context, null)

    /** Pins the images of bottom bar messages onto their tabs; the home activity sets it. */
    var tabIconAnimationHandler: TabIconAnimationHandler? = null

    /** Shows the tooltips of bottom bar messages over their tabs; the home activity sets it. */
    var tooltipHandler: BottomTabTooltipHandler? = null

    /** Whether the me tab's bar item shows its "new" badge. */
    var showMeTabBadge: Boolean = false
        set(value) {
            field = value
            mBottomNavView.setBadge(tabManager.indexOfTabId("me"), value)
        }

    /** The action bar theme; setting it sets the shown tab's action bar up again. */
    var actionBarTheme: ActionBarTheme? = null
        set(value) {
            field = value
            tabManager.tabCells.getOrNull(currentIndex)?.updateActionBar()
        }

    /** Shows or hides the dot of new posts on the feed tab's bar item (when there is one). */
    fun setFollowDotShown(shown: Boolean) {
        val index = tabManager.indexOfTabId("feed")
        if (index >= 0) mBottomNavView.setBadge(index, shown)
    }

    /**
     * The answer of the home page's update check: a flexible or forced update starts the home
     * screen's updater under the home page's page type; SKIP starts nothing.
     */
    fun onInAppUpdateResult(updateType: UpdateType) {
        val inAppUpdateType = when (updateType) {
            UpdateType.FLEXIBLE -> InAppUpdateType.FLEXIBLE
            UpdateType.FORCE -> InAppUpdateType.IMMEDIATE
            UpdateType.SKIP -> return
        }
        val activity = context as? HomeActivity ?: return
        val updater = activity.shopeeInAppUpdate
        updater.pageType = activity.biTracker.pageType
        updater.start(inAppUpdateType, { }, Dispatchers.Main)
    }

    /** The middle tab's animation plays until that tab is clicked. */
    var isShouldPlay3rdTabAnimation = true

    val currentIndex: Int
        get() = tabsView.selectedIndex

    val currentTab: HomeTabItem
        get() = tabManager.tabViewDataList[currentIndex]

    val currentTabId: String
        get() = currentTab.tabId

    /**
     * Builds the pages and the bar from the tab manager (set by the home component) and shows the
     * first tab. The bar stands for the tab headers, so the tab view shows none of its own.
     */
    /**
     * Slides the bottom bar in (it shows when the slide ends) or out (it stops taking clicks at
     * once); the callback hears when the slide has ended.
     */
    override fun showOrHideTabBar(request: ShowHideHomeTabBarRequest, callback: BottomNavCallback?) {
        val animation = AnimationUtils.loadAnimation(context,
            if (request.show) R.anim.slide_in_from_bottom else R.anim.slide_out_from_bottom)
        if (request.show) {
            animation.setAnimationListener(BottomNavShowListener(mBottomNavView, callback))
        } else {
            mBottomNavView.visibility = View.INVISIBLE
            animation.setAnimationListener(BottomNavHideListener(mBottomNavView, callback))
        }
        mBottomNavView.startAnimation(animation)
    }

    fun setup() {
        orientation = VERTICAL
        tabsView.setAdapter(object : BaseTabAdapter() {
            override fun getCount(): Int = tabManager.getCellCount()

            override fun createContentView(context: Context, index: Int): TabContentView =
                tabManager.tabCells[index].tabView.value

            override fun createHeaderView(context: Context, index: Int): TabHeaderView =
                tabManager.tabCells[index].cell.value

            override fun getHeaderView(context: Context, index: Int): TabHeaderView? = null

            /** A swipe (mode 1) selects a tab as a bar click does: its bar item turns active. */
            override fun onTabChanged(mode: Int, tabIndex: Int, oldHeader: View?, newHeader: View?,
                                      oldContent: View?, newContent: View?, animate: Boolean) {
                if (mode == 1) {
                    onTabSelected(tabIndex, true)
                    updateTabUi(tabManager.tabViewDataList[tabIndex].tabId)
                }
            }
        })
        addView(tabsView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        mBottomNavView.setData(tabManager.toTabArray())
        mBottomNavView.setOnNavItemClickListener(HomeTabCallbacks(this))
        addView(mBottomNavView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.home_navi_tab_view_height)))
        tabsView.setup()
        onTabSelected(currentIndex, true)
    }

    /**
     * The tab at [index] is now shown: its bar item turns active and the others inactive; when
     * the selection [changed], the tab's cell sets the action bar up for it.
     */
    fun onTabSelected(index: Int, changed: Boolean) {
        for (i in mBottomNavView.navItems.indices) {
            if (i == index) mBottomNavView.setActive(i) else mBottomNavView.setInactive(i)
        }
        if (changed) {
            tabManager.tabCells.getOrNull(index)?.updateActionBar()
        }
    }

    /** A click on the middle tab ends its animation for this screen. */
    fun onTabClicked(tabId: String) {
        if (tabId == tabManager.getCenterTabId()) {
            isShouldPlay3rdTabAnimation = false
        }
    }

    /** The video tab shows the bar dark; every other tab shows it in its own colours. */
    fun updateTabUi(tabId: String) {
        val index = tabManager.indexOfTabId(tabId)
        if (index < 0) return
        if (tabId == "video") {
            mBottomNavView.setDarkMode(index)
        } else {
            mBottomNavView.resetItemStyles()
            onTabSelected(index, false)
        }
    }

    /** Shows the tab with this id, as a click on its bar item does; an unknown id does nothing. */
    fun setSelectTab(tabId: String) {
        val index = tabManager.indexOfTabId(tabId)
        if (index < 0) return
        val changed = index != currentIndex
        tabsView.setSelectedIndex(index, false)
        onTabSelected(index, changed)
        updateTabUi(tabId)
    }
}
