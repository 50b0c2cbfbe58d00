/*
 * Keeps the state of one bottom-tab tooltip: the bubble, the tab index it points at and the
 * animation it shows. TabBubbleEventSubscriber fills this state in, and TooltipActionCallback
 * clears it when the bubble detaches. The subscriber registers when the handler is built and
 * unregisters only in release. Hiding first forwards the held video-tab message's animation json
 * on the SDK event bus, then empties the holder.
 */
package com.dalveren.app.ui.home.handler

import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.bottomtabbar.BottomTabAnimations.TabAnimation
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.design.tooltip.TooltipController
import com.dalveren.navigator.Navigator2
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.event.JsonEvent

/**
 * Shows a tooltip bubble above a bottom tab when a bottom bar message arrives.
 */
class BottomTabTooltipHandler(val homeActivity: HomeActivity) : BaseHomeHandler() {

    /**
     * These are fetched from the application component on first access, so building the handler
     * does not touch the stores.
     */
    val deviceStore: DeviceStore by lazy {
        ShopeeApplication.get().appComponent.deviceStore()
    }

    val navigator: Navigator2 by lazy {
        ShopeeApplication.get().appComponent.navigator()
    }

    val bottomTabBarStore: BottomTabBarStore by lazy {
        ShopeeApplication.get().appComponent.bottomTabBarStore()
    }

    /**
     * May be null; the impression and click tracking both skip their events when it is.
     */
    val tracker by lazy {
        homeActivity.biTracker
    }

    private val eventSubscriber: EventBusHandle = TabBubbleEventSubscriber(this)

    val tooltipHolder = PendingTooltipHolder(homeActivity)

    var bubble: TooltipController? = null
    /**
     * The value -1 means no bubble is tied to a tab. It is reset together with bubble and
     * pendingAnimation.
     */
    var tabPosition: Int = -1

    var pendingAnimation: TabAnimation? = null

    init {
        eventSubscriber.register()
    }

    override fun release() {
        eventSubscriber.unregister()
    }

    fun dismissForCurrentTab(immediately: Boolean) {
        // A call with false does nothing.
        if (!immediately) return
        // Removes the pending animation's id from the stored set of shown ids, so that animation
        // no longer counts as shown. With no stored set, an empty set is written. With no pending
        // animation, the removal changes nothing.
        val animationIds = bottomTabBarStore.showedAnimationIds.get() ?: mutableSetOf()
        animationIds.remove(pendingAnimation?.id())
        bottomTabBarStore.showedAnimationIds.set(animationIds)
        hideBubble(false)
    }

    fun hideBubble(animation: Boolean) {
        tooltipHolder.let {
            it.tooltipItem?.animation?.let { json ->
                var messageJson = json.json()
                // Posts videoTabClick only when the held message has animation json; tooltipItem
                // is cleared either way.
                if (messageJson != null) {
                    SdkHelper
                        .getEventBus().post("videoTabClick", JsonEvent(messageJson as JsonObject))
                }
            }
            it.tooltipItem = null
        }

        bubble?.hide(animation)
        bubble = null
        tabPosition = -1
        pendingAnimation = null
    }

    fun isBubbleShowing(): Boolean {
        // A null bubble counts as not showing.
        return bubble?.isShowing == true
    }
}
