/*
 * Gets the tooltip's lifecycle and click callbacks for one message, with the tab id and animation
 * captured when the bubble was built. Attach and detach are announced as BUBBLE_POP on the UI bus.
 * Detach also clears the handler's bubble state, so a later message starts fresh. A click selects
 * the message's tab, opens the animation link, forwards the held video message and tracks the
 * click.
 */
package com.dalveren.app.ui.home.handler

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.google.gson.JsonObject
import com.dalveren.app.data.store.bottomtabbar.BottomTabAnimations.TabAnimation
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem
import com.dalveren.app.ui.home.HomeView
import com.dalveren.design.tooltip.TooltipListener
import com.dalveren.navigator.NavigationPath
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.event.JsonEvent

/**
 * Handles clicks and lifecycle callbacks of the bottom tab tooltip.
 */
class TooltipActionCallback(
    private val handler: BottomTabTooltipHandler,
    private val homeView: HomeView,
    private val tabItem: ToolTipHomeViewItem,
    private val animation: TabAnimation,
    private val tabId: String,
) : TooltipListener {

    override fun onAttached() {
        EventBus.postOnBus(
            "BUBBLE_POP",
            EventBusMessage("onAttached"),
            EventBus.Bus.UI_BUS,
        )
    }

    override fun onShown() {}
    override fun onHidden() {}

    override fun onClick() {
        val index = homeView.tabManager.indexOfTabId(tabItem.tabId)
        // A negative index skips tab selection, but the link, forwarding and tracking below still
        // run.
        if (index >= 0) {
            // This local handler is the home view's tab icon animation handler, not the tooltip
            // handler.
            val handler = homeView.tabIconAnimationHandler
            if (handler != null && index == handler.currentIndex) {
                handler.stopTabAnimation()
            }
            // Computed before setSelectedIndex, because afterwards selectedIndex would already
            // equal index.
            val isTabChanged = homeView.tabsView.selectedIndex != index
            homeView.tabsView.setSelectedIndex(index, false)
            homeView.onTabSelected(index, isTabChanged)
        }
        val linkUrl = animation.link()?.url()
        // A missing or blank url skips navigation.
        if (!linkUrl.isNullOrBlank()) {
            handler.navigator.navigateTo(handler.homeActivity, NavigationPath.ofPath(linkUrl))
        }
        // Reads the holder's item rather than tabItem, so it forwards whatever video message was
        // held last, if any.
        handler.tooltipHolder.tooltipItem?.animation?.json()
            ?.let { SdkHelper.getEventBus().post("videoBottomBarMsgClick", JsonEvent(it as JsonObject)) }
        val tracker = handler.tracker
        val tabName = this.tabId
        val url = animation.link()?.url()
        if (tracker != null) {
            val eventData = JsonObject().also {
                it.addProperty("tab_name", tabName)
                if (url != null) {
                    it.addProperty("url", url)
                }
            }
            tracker.trackClick(
                "animation_text",
                "tab_bar",
                eventData,
                "home",
            )
        }
    }

    override fun onDetached() {
        EventBus
            .postOnBus(
                "BUBBLE_POP",
                EventBusMessage("onDetached"),
                EventBus
                    .Bus
                    .UI_BUS,
            )
        // Clears the same state as hideBubble, but leaves tooltipItem held and posts no
        // videoTabClick.
        handler.bubble = null
        handler.tabPosition = -1
        handler.pendingAnimation = null
    }
}
