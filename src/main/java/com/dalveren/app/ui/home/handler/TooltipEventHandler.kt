/*
 * Listens on the network bus for SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW messages carrying a
 * ToolTipHomeViewItem and pins the tooltip's image over the matching bottom tab. It stores the
 * animation JSON and duration on that tab's data, records the tab's index in the owning handler's
 * currentIndex, and posts the handler's hideRunnable to hide the image later. Only register and
 * unregister do anything; the UI hooks are empty.
 */
package com.dalveren.app.ui.home.handler

import android.graphics.drawable.Drawable
import android.view.View
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem
import com.dalveren.app.ui.home.HomeView
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.es.R

class TooltipEventHandler(val handler: TabIconAnimationHandler) : EventBusHandle {

    val tooltipListener: EventBusListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage?) {
            // The message must be non-null and carry a ToolTipHomeViewItem; processing stops if
            // the view, tab id or animation is missing.
            val tooltipViewItem: ToolTipHomeViewItem = message!!.data as ToolTipHomeViewItem
            val view: HomeView = handler.homeActivity.view ?: return
            val tabId = tooltipViewItem.tabId ?: return
            val animation = tooltipViewItem.animation ?: return

            val json = animation.json?.toString()
            // A tooltip on the centre tab turns off isShouldPlay3rdTabAnimation.
            if (tabId == view.tabManager.getCenterTabId()) {
                view.isShouldPlay3rdTabAnimation = false
            }

            // Set before the tab view lookup, so stopTabAnimation later finds the same tab; when
            // no tab view is found the data updates below are skipped.
            handler.currentIndex = view.tabManager.indexOfTabId(tabId)
            val tabView = view.mBottomNavView.getItem(handler.currentIndex)
            val data = tabView?.data
            // A missing duration is stored as -1.
            val duration = animation.duration ?: -1L
            data?.animationJson = json
            data?.animationDuration = duration
            // The image and the hide timer need a non-blank image path; without one only the JSON
            // and duration are stored.
            if (!animation.imagePath.isNullOrBlank()) {
                tabView?.let {
                    it.fadingIn = true

                    val loader: RequestBuilder<Drawable> = ImageLoaderHolder.getImageLoader().getRequestManager(it.context)
                        .load("http://cdn.example/file/${animation.imagePath}")
                    // The placeholder shows in the pinned icon until the image has loaded.
                    loader.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default_circle)

                    loader.into(it.pinnedIcon!!)

                    // The pinned icon replaces both the animation icon and the regular icon while
                    // it is shown.
                    it.pinnedIcon.visibility = View.VISIBLE
                    it.tabAnimationIcon.visibility = View.GONE
                    it.icon.visibility = View.GONE
                }
                // hide the pinned icon again after 15 seconds
                tabView?.postDelayed(handler.hideRunnable, 15 * 1000L)
            }
        }
    }

    override fun register() {
        EventBus.register(
            "SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW",
            tooltipListener,
            EventBus.Bus.NETWORK_BUS
        )
    }

    override fun unregister() {
        EventBus.unregister(
            "SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW",
            tooltipListener,
            EventBus.Bus.NETWORK_BUS
        )
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
