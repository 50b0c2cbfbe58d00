/*
 * Keeps the friends-related badges in the chat tab container and the action bar up to date from
 * network-bus events. Four listeners read an Int payload: one updates the status tab badge, one
 * triggers a badge refresh, and two update the action bar "CONTACT" badge. register and unregister
 * attach and remove all four under the same event names and bus type, so they must be called in
 * pairs. Each listener reads the view through presenter.mView, so events should only arrive while
 * the presenter holds a view.
 */
package com.dalveren.app.ui.chat2

import android.app.Activity
import android.view.View
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.google.gson.JsonObject
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.common.TabCellView
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.design.badgeview.BadgeView
import com.dalveren.es.R
import com.dalveren.friendcommon.external.bean.CampaignWindow

class FriendsTabBadgeSubscriber(val presenter: FriendsTabBadgePresenter) : EventBusHandle {
    /**
     * Zero picks exactly one tab-1 treatment, tried in this order: coin bubble, then coin label,
     * then an unseen "new" label, otherwise clearing both coin label and badge. Nonzero sets the
     * count.
     */
    val redDotUpdateListener: EventBusListener = object : EventBusListener {
        override fun onEvent(event: com.ixtefen.android.appkit.eventbus.EventBusMessage?) {
            val num = event!!.data as Int
            val tabContainer = presenter.mView
            var badgeView: BadgeView? = null
            var tabCellView: TabCellView? = null
            if (num == 0) {
                val manager = FriendsManager
                if (manager.isCoinBubbleEnabled()) {
                    val container: ChatTabContainer = tabContainer
                    val activity = container.getContext() as? Activity
                    // The campaign window is looked up only once per container and cached in
                    // campaignBadgeInfo. With no Activity context the cache is set to null, so the
                    // lookup is tried again on the next zero event.
                    if (container.campaignBadgeInfo == null) {
                        var campaignWindow: CampaignWindow? = null
                        var moduleCampaignWindow: CampaignWindow? = null
                        if (activity != null) {
                            when (manager.loadNewSdkFlag()) {
                                true -> {
                                    val uiApi = manager.getUiApi()
                                    campaignWindow = uiApi?.getCampaignWindow(activity)
                                }
                                else -> {
                                    moduleCampaignWindow = manager.getFriendsModule().getCampaignWindow(activity)
                                    campaignWindow = moduleCampaignWindow
                                }
                            }
                        }
                        container.campaignBadgeInfo = campaignWindow
                    }
                    val isFinishing = activity != null && activity.isFinishing
                    // campaignWindowShown is set before the tab cell is looked up, so the bubble
                    // is attempted at most once per container even when no cell exists.
                    if (activity != null && !isFinishing && !container.campaignWindowShown) {
                        container.campaignWindowShown = true
                        val adapter = container.adapter
                        var tabAdapter: ChatTabContainer.ChatTabAdapter? = null
                        if (adapter != null && (adapter is ChatTabContainer.ChatTabAdapter)) {
                            tabAdapter = adapter
                        }
                        if (tabAdapter != null) {
                            tabCellView = tabAdapter.getTabBadgeView(1)
                        }
                        if (tabCellView != null) {
                            // Posting defers the runnable to the view's UI message queue, after
                            // any pending layout of the tab cell.
                            tabCellView.post(RedBubbleRunnable(container, tabCellView))
                            return
                        }
                        return
                    }
                    return
                }
                if (manager.isCoinLabelEnabled()) {
                    val container: ChatTabContainer = tabContainer
                    container.showCoinBadge()
                    return
                }
                if (!manager.isStatusChatTabSeen()) {
                    val container: ChatTabContainer = tabContainer
                    // The "new" label is applied only while tab 0 is selected and is skipped if
                    // the badge is already showing.
                    if (container.tabView.selectedIndex == 0) {
                        val adapter = container.adapter
                        var tabAdapter: ChatTabContainer.ChatTabAdapter? = null
                        if (adapter != null && (adapter is ChatTabContainer.ChatTabAdapter)) {
                            tabAdapter = adapter
                        }
                        val newBadge = tabAdapter?.getTabBadgeView(1)?.badgeView
                        if (newBadge == null || !newBadge.isBadgeShown) {
                            val context = container.getContext()
                            var string: String? = null
                            if (context != null) {
                                string = context.getString(R.string.sp_new)
                            }
                            newBadge?.setNewText(string)
                            newBadge?.setBadgeShown(true)
                            // This impression is sent even when the badge view is null and nothing
                            // was shown.
                            ChatTracker.trackWithSection("chat", "impression", null, "status_new_label", null, 0)
                            return
                        }
                        return
                    }
                    return
                }
                // Fallback when no campaign feature or unseen status applies: both tab-1
                // indicators are hidden.
                var coinAdapter: ChatTabContainer.ChatTabAdapter? = null
                val adapter = tabContainer.adapter
                if (adapter != null && adapter is ChatTabContainer.ChatTabAdapter) {
                    coinAdapter = adapter
                }
                val cellView = coinAdapter?.getTabBadgeView(1)
                cellView?.coinLabelView?.let {
                    it.setVisibility(View.GONE)
                }
                var badgeAdapter: ChatTabContainer.ChatTabAdapter? = null
                val secondAdapter = tabContainer.adapter
                if (secondAdapter != null && secondAdapter is ChatTabContainer.ChatTabAdapter) {
                    badgeAdapter = secondAdapter
                }
                val cellView2 = badgeAdapter?.getTabBadgeView(1)
                cellView2?.badgeView?.let {
                    it.setBadgeShown(false)
                }
                return
            }
            val container: ChatTabContainer = tabContainer
            // Zero returned above, so this point is only reached with a nonzero count, and the
            // flag and event below always apply.
            val enable = num != 0
            val adapter = container.adapter
            var tabAdapter: ChatTabContainer.ChatTabAdapter? = null
            if (adapter != null && adapter is ChatTabContainer.ChatTabAdapter) {
                tabAdapter = adapter
            }
            if (tabAdapter != null) {
                val cellView = tabAdapter.getTabBadgeView(1)
                if (cellView != null) {
                    badgeView = cellView.badgeView
                }
            }
            // Stores the raw count even above 99; only the tracked display string is capped.
            badgeView?.setNumber(num)
            container.statusBadgeCount = num
            if (enable) {
                container.hasStatusBadge = true
                val json = JsonObject()
                val str: String
                // For example, 150 is tracked as "99+" and 42 as "42".
                if (num > 99) {
                    str = "99+"
                } else {
                    str = num.toString()
                }
                json.addProperty("display_number", str)
                ChatTracker.sendChatEvent("impression", null, "status_digital_noti", json, 0)
            }
        }
    }


    val badgeUpdateListener: EventBusListener = object : EventBusListener {
        override fun onEvent(event: com.ixtefen.android.appkit.eventbus.EventBusMessage?) {
            // The cast only checks that the payload is an Int; the refresh does not use its value.
            event!!.data as Int
            val owner = presenter
            FriendsManager.refreshFriendsStatusTabBadge(owner.friendsStatusTabBadgeInteractor)
        }
    }


    val actionBarAmountListener: EventBusListener = object : EventBusListener {
        override fun onEvent(event: com.ixtefen.android.appkit.eventbus.EventBusMessage?) {
            val num = event!!.data as Int
            // Non-BaseActivity2 contexts or a null delegate make this a silent no-op.
            val context = presenter.mView.context as? BaseActivity2
            context?.let { baseActivity ->
                val actionBar = baseActivity.actionBarDelegate
                actionBar?.let {
                    it.setBadgeNumber("CONTACT", num)
                }
            }
        }
    }


    val actionBarCircleListener: EventBusListener = object : EventBusListener {
        override fun onEvent(event: com.ixtefen.android.appkit.eventbus.EventBusMessage?) {
            event!!.data as Int
            val context = presenter.mView.context
            var activity: BaseActivity2? = null
            if (context != null) {
                activity = context as? BaseActivity2
            }

            activity?.let { baseActivity ->
                val actionBar = baseActivity.actionBarLayout
                actionBar?.let { bar ->
                    val label = bar.findViewWithTag<BadgeView>("CONTACT")
                    label?.let {
                        it.setNumberDot(1)
                    }
                }
            }
        }
    }

    /**
     * The same four event names and NETWORK_BUS must be used in unregister; otherwise listeners
     * stay attached after onStop.
     */
    override fun register() {
        EventBus.register("CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE", this.redDotUpdateListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_BADGE_UPDATE2", this.badgeUpdateListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_ACTION_BAR_RED_DOT_AMOUNT", this.actionBarAmountListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_ACTION_BAR_CIRCLE_RED_DOT", this.actionBarCircleListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregister() {
        EventBus.unregister("CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE", this.redDotUpdateListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_BADGE_UPDATE2", this.badgeUpdateListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_ACTION_BAR_RED_DOT_AMOUNT", this.actionBarAmountListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_ACTION_BAR_CIRCLE_RED_DOT", this.actionBarCircleListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
    }
}
