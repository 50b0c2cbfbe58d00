/*
 * Builds and drives the home screen's bottom navigation bar. setData creates one tab view per
 * HomeNavData, using a separate implementation for video tabs, and adds each as an equal-width
 * child while appending it to navItems, so a tab's position in navItems matches its child order
 * and its tab index. The styling methods restyle those entries by index. onClick turns a tab tap
 * into home-view work: it stops that tab's tooltip or icon animation, reports a reselection,
 * switches tab or opens the notifications page, and finally logs a navigation-bar click event.
 */
package com.dalveren.app.ui.home.bottom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.HomeNavData
import com.dalveren.app.ui.home.HomeTabCallbacks
import com.dalveren.es.R
import com.dalveren.navigator.NavigationPath

open class BottomNavView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs),
    View.OnClickListener,
    View.OnLongClickListener {

    /**
     * Filled only by setData, in the same order as the child views; onClick relies on this because
     * indexOf(view) gives the tab index.
     */
    var navItems: MutableList<BottomTabView?> = ArrayList()
    var clickListener: NavItemClickListener? = null

    init {
        initNavItems()
    }

    /**
     * Returns null for any index outside the list, e.g. -1 or navItems.size, so callers can pass
     * an unset index such as -1.
     */
    fun getItem(index: Int): BottomTabView? {
        return if (index >= 0 && index < navItems.size) {
            navItems[index]
        } else null
    }

    /**
     * Runs from init and replaces the list; clipChildren = false lets child tab views draw outside
     * their own bounds.
     */
    fun initNavItems() {
        navItems = ArrayList()
        clipChildren = false
    }

    /**
     * Puts every tab back to a white background, full opacity, black65 titles and uncoloured
     * icons; each entry must be non-null because of the !! accesses.
     */
    fun resetItemStyles() {
        setBackgroundColor(AppTools.getColor(R.color.white))
        for (i in 0 until navItems.size) {
            val view = getItem(i)!!
            view.title!!.alpha = 1F
            view.title!!.setTextColor(AppTools.getColor(R.color.black65))
            view.icon!!.alpha = 1F
            view.icon!!.colorFilter = null
        }
    }

    /**
     * Does nothing for an out-of-range index; the badge text is always set to sp_new before its
     * visibility is changed.
     */
    fun setBadge(index: Int, visible: Boolean) {
        val item = getItem(index)
        if (item != null && context != null) {
            item.badgeView!!.setNewText(context.getString(R.string.sp_new))
            item.badgeView!!.setBadgeShown(visible)
        }
    }

    /**
     * Clicks are ignored while the bar is not visible, and when no listener is set or the view is
     * not a BottomTabView.
     */
    override fun onClick(view: View) {
        if (visibility == VISIBLE) {
            val listener = clickListener
            if (listener != null && view is BottomTabView) {
                val index = navItems.indexOf(view)
                // The listener must also implement HomeTabCallbacks, since this cast throws
                // ClassCastException otherwise.
                val homeView = (listener as HomeTabCallbacks).homeView
                // a click on the tab that shows the tooltip animation dismisses it
                val tooltipHandler = homeView.tooltipHandler
                // True only when a tooltip shown on this tab was dismissed by the click; it is
                // logged later as has_animation.
                val hasAnimation: Boolean
                if (tooltipHandler != null && index == tooltipHandler.tabPosition) {
                    tooltipHandler.dismissForCurrentTab(true)
                    hasAnimation = true
                } else {
                    hasAnimation = false
                }
                val tabIconAnimationHandler = homeView.tabIconAnimationHandler
                if (tabIconAnimationHandler != null && index == tabIconAnimationHandler.currentIndex) {
                    tabIconAnimationHandler.stopTabAnimation()
                }
                // Read before setSelectedIndex below, so it compares the click with the previously
                // selected tab.
                val isReselected = homeView.tabsView.selectedIndex == index
                if (isReselected) {
                    val reselectEvent = homeView.eventBus.events().tabReselected
                    reselectEvent.data = index
                    reselectEvent.send()
                }
                // the notification tab opens its own page instead of switching tabs
                if (homeView.tabManager.tabViewDataList[index].tabId == "notification") {
                    val appNavigator = homeView.appNavigator
                    appNavigator.navigator.navigateTo(appNavigator.activity, NavigationPath.ofPath("/n/NOTIFICATIONS"))
                } else {
                    homeView.tabsView.setSelectedIndex(index, false)
                }
                val tab = homeView.tabManager.tabViewDataList[index]
                // The second argument is true only when the click changes the tab.
                homeView.onTabSelected(index, !isReselected)
                // Stored before the tracking below, so has_video_avatar reports the avatar state
                // at the moment of the click.
                tab.navData.hasVideoAvatar = view.isAvatarEnabled()
                // A tab showing an avatar takes the click as the avatar's (the video tab saves it).
                view.onAvatarClicked()

                // log the navigation bar click
                val tracker = homeView.bottomNavTracker
                val navData = tab.navData
                val navDataList = homeView.tabManager.toTabArray()
                // The title is looked up again through indexOfTab; if no tab view is found the
                // title is empty, so destination_section becomes 0.
                val clickedTabView = homeView.mBottomNavView.getItem(homeView.tabManager.indexOfTab(tab))
                val currentTitle = if (clickedTabView != null) {
                    clickedTabView.titleView.text.toString()
                } else {
                    ""
                }
                val activeTitle = AppTools.getString(R.string.sp_home_tab_animation_title)
                val data = JsonObject()
                data.addProperty("location", index)
                data.addProperty("tab_name", tracker.tabName(navData))
                data.addProperty("has_animation", hasAnimation)
                // 1 only when the HOME tab is clicked while its title equals
                // sp_home_tab_animation_title; any other tab, or HOME with its normal title, gives
                // 0.
                data.addProperty(
                    "destination_section",
                    if (navData == HomeNavData.HOME && currentTitle == activeTitle) 1 else 0
                )
                data.addProperty("noti_content", tracker.notiContent(navData))
                val reddotIdentifier = tracker.redDotMap[tracker.tabName(navData)]
                // A tab with no red-dot entry is logged with an empty string, so the property is
                // always present.
                data.addProperty("reddot_identifier", reddotIdentifier ?: "")
                if (navData == HomeNavData.NOTIFICATION) {
                    data.addProperty("noti_unread_count", tracker.unreadCount)
                }
                if (navData.isVideo()) {
                    data.addProperty("has_video_avatar", navData.hasVideoAvatar)
                }
                val builder = Info.InfoBuilder.builder().withTargetType("")
                    .withOperation("action_click_navigation_bar_button").withData(data)
                val event = TrackingEvent("", builder.build())
                // Impressions for the whole tab array are logged before the click event itself.
                tracker.trackImpressions(navDataList)
                UserActionV3.create(event).log()
                // The home view is told about the click only after the event has been logged.
                homeView.onTabClicked(tab.tabId)
                homeView.updateTabUi(tab.tabId)
            }
        }
    }

    /**
     * A negative index is ignored; any other index must be within navItems because the list is
     * accessed directly.
     */
    fun setActive(index: Int) {
        if (index >= 0) {
            navItems[index]!!.setActive(true)
        }
    }

    /**
     * Puts every tab in its inactive style on a black background, then raises only the tab at
     * index to full opacity; index must point to an existing tab.
     */
    fun setDarkMode(index: Int) {
        setBackgroundColor(AppTools.getColor(R.color.black))
        for (i in navItems.indices) {
            getItem(i)!!.applyInactiveStyle()
        }
        getItem(index)!!.titleView.alpha = 1F
        getItem(index)!!.iconView.alpha = 1F
    }

    /**
     * Appends to the existing tabs, so a second call adds a second set; onFinishInflate is called
     * directly because these views are created in code, not inflated. Width 0 with weight 1 gives
     * each tab an equal share, e.g. five tabs take one fifth each.
     */
    fun setData(items: Array<HomeNavData>) {
        for (item in items) {
            val v: BottomTabView = if (item.isVideo()) {
                VideoBottomTabViewImpl(context).also { it.onFinishInflate() }
            } else {
                BottomTabViewImpl(context).also { it.onFinishInflate() }
            }
            v.setOnClickListener(this)
            v.setData(item)
            addView(v, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            v.setOnLongClickListener(this)
            navItems.add(v)
        }
    }

    fun setInactive(index: Int) {
        if (index >= 0) {
            navItems[index]!!.setActive(false)
        }
    }

    fun setOnNavItemClickListener(clickListener: NavItemClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Same as setDarkMode but over a transparent background.
     */
    fun setTransparentMode(index: Int) {
        setBackgroundColor(Color.TRANSPARENT)
        for (i in navItems.indices) {
            getItem(i)!!.applyInactiveStyle()
        }
        getItem(index)!!.titleView.alpha = 1f
        getItem(index)!!.iconView.alpha = 1f
    }

    /**
     * Returning true consumes every long press, so no further long-click handling happens.
     */
    override fun onLongClick(v: View): Boolean {
        return true
    }

    /**
     * Declares no methods; onClick casts the listener to HomeTabCallbacks to reach the home view.
     */
    interface NavItemClickListener
}
