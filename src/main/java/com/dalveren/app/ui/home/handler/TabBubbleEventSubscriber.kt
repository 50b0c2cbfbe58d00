/*
 * Listens for SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW on the network bus and applies each
 * ToolTipHomeViewItem in three steps, in order. First it shows a tooltip over the message's tab
 * and tracks an impression. Next, for the "video" tab only, it merges the animation json into the
 * React tab's props and posts it on the SDK bus. Last, it sets the me-tab badge flag. The tooltip
 * step writes the handler's bubble, tabPosition and pendingAnimation, which TooltipActionCallback
 * reads and clears later.
 */
package com.dalveren.app.ui.home.handler

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.tools.DisplayHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.tabcontroller.components.rn.ReactTabContentView
import com.dalveren.design.tooltip.ShowAction
import com.dalveren.design.tooltip.ShowBounceAnimation
import com.dalveren.design.tooltip.Tooltip.TooltipState
import com.dalveren.design.tooltip.TooltipBuilder
import com.dalveren.design.tooltip.TooltipConfig
import com.dalveren.design.tooltip.TooltipController
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.event.JsonEvent

/**
 * Subscribes to SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW and shows the message
 * as a [TooltipController] above its bottom tab.
 */
class TabBubbleEventSubscriber(private val owner: BottomTabTooltipHandler) : EventBusHandle {

    private val eventListener = object : EventBusListener {
        override fun onEvent(event: EventBusMessage) {
            // The cast assumes every message on this topic carries a ToolTipHomeViewItem; any
            // other payload throws here before any step runs.
            val item = event.data as ToolTipHomeViewItem
            val handler = owner
            // A ready tab state drops the whole message, including the video props and the badge
            // update below. Left out: the home activity's tab state is in no file, and nothing
            // tells when it is ready, so no message is dropped.
            // if (handler.homeActivity.tabState.isReady) return
            // A missing view, tab id, animation, text or tab ends only this block; the video
            // handling and badge below still run.
            run {
                val view = handler.homeActivity.view ?: return@run
                val tabId = item.tabId ?: return@run
                val animation = item.animation ?: return@run
                // The text is chosen by the device locale tag, and a missing text for that locale
                // ends the block.
                val text = animation.text(handler.deviceStore.localeTag) ?: return@run
                // Set before the tab lookup, so it keeps the index even when getItem returns null.
                handler.tabPosition = view.tabManager.indexOfTabId(tabId)
                val tab = view.mBottomNavView.getItem(handler.tabPosition) ?: return@run

                // Recorded before showing, so dismissForCurrentTab can remove this animation's id
                // from the shown set.
                handler.pendingAnimation = animation
                val builder = TooltipBuilder(tab).apply {
                    this.text = text
                    // 7 dp is converted to pixels and negated to form the vertical offset.
                    val offset = DisplayHelper.INSTANCE.dpToPx(7)
                    verticalOffset = -offset
                    dismissOnClick = true
                    listener = TooltipActionCallback(
                        handler = handler,
                        homeView = view,
                        tabItem = item,
                        animation = animation,
                        tabId = tabId,
                    )
                }
                val bubble = TooltipController(TooltipConfig(builder))
                // Stored before any attach attempt, so hideBubble can reach it even when it never
                // shows.
                handler.bubble = bubble

                // the bubble is attached to the activity's content frame
                var current: View? = bubble.config.targetView
                var contentParent: ViewGroup? = null
                // Walks up the parents from the target view to the FrameLayout with id
                // android.R.id.content. If no ancestor matches, contentParent stays null and
                // nothing is shown.
                while (current != null) {
                    if (current is FrameLayout && current.id == android.R.id.content) {
                        contentParent = current
                        break
                    }
                    current = current.parent as? View
                }
                val targetView = bubble.config.targetView
                if (contentParent != null &&
                    targetView.visibility != View.GONE &&
                    targetView.visibility != View.INVISIBLE &&
                    !bubble.isShowing
                ) {
                    // The arrow is added before the bubble, so the bubble is drawn above it. Both
                    // use gravity 0.
                    bubble.state = TooltipState.SHOWING
                    val presenter = bubble.presenter
                    contentParent.addView(
                        presenter.arrowView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            0,
                        ),
                    )
                    contentParent.addView(
                        presenter.bubbleView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            0,
                        ),
                    )
                    // After positioning against the target, the listener is told of the attach
                    // (TooltipActionCallback posts BUBBLE_POP), and then the show animation runs.
                    presenter.layout(contentParent, targetView, ShowAction(presenter))
                    bubble.config.listener?.onAttached()
                    bubble.presenter.prepare()
                    bubble.presenter.animate(true, ShowBounceAnimation(bubble))
                }

                // The impression is tracked whenever the block gets this far, even if the
                // visibility check kept the bubble from showing.
                val tracker = handler.tracker
                val url = animation.link()?.url()
                if (tracker != null) {
                    val infoBuilder = Info.InfoBuilder.builder()
                        .withPageType("home")
                        .withPageSection("tab_bar")
                        .withTargetType("animation_text")
                    val eventData = JsonObject().also {
                        it.addProperty("tab_name", tabId)
                        if (url != null) {
                            it.addProperty("url", url)
                        }
                    }
                    tracker.trackImpression(infoBuilder, listOf(eventData))
                }
            }

            // Runs whatever happened to the tooltip. The held item is what hideBubble and onClick
            // later forward.
            if ("video" == item.tabId) {
                handler.tooltipHolder.tooltipItem = item
                val homeTabController = handler.tooltipHolder.homeActivity.view
                // getOrNull turns an out-of-range index into null, and only ReactTabContentView
                // tabs go on.
                val tabView = (homeTabController?.tabManager?.let { it.tabCells.getOrNull(it.indexOfTabId(item.tabId)) }
                    ?.tabView?.value as? ReactTabContentView)?.reactTabView
                if (tabView != null) {
                    val props = tabView.props
                    // Any exception, such as props that are not a JSON object, is swallowed. A
                    // parse failure leaves props unchanged and skips the post.
                    try {
                        item.animation?.json()?.let {
                            // add tabRedirect json to React Native
                            val propsObj = JsonParser.parseString(props).asJsonObject
                            // For props {"a":1}, the result is {"a":1,"tabRedirect":<animation
                            // json>}. An existing tabRedirect key is replaced.
                            propsObj.add("tabRedirect", it)
                            tabView.props = propsObj.toString()
                            SdkHelper.getEventBus().post("videoBottomBarMsg", JsonEvent(it as JsonObject))
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
            // Applied for every message, including those whose tooltip block ended early.
            handler.homeActivity.view?.showMeTabBadge = item.isShowMeTabBadge
        }
    }

    /**
     * Only the network bus registration is used; the UI hooks are empty.
     */
    override fun registerUI() {}

    override fun register() {
        EventBus.register(
            "SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW",
            eventListener,
            EventBus.Bus.NETWORK_BUS,
        )
    }

    override fun unregisterUI() {
    }

    override fun unregister() {
        EventBus.unregister(
            "SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW",
            eventListener,
            EventBus.Bus.NETWORK_BUS,
        )
    }
}
