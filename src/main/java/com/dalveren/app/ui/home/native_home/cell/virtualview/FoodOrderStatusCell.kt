/*
 * Counts down from 5 by countdownInterval on each tick and calls appearFoodBar(false) when the
 * count equals 0; any scroll change restarts the count at 5. Bubble attach and detach messages set
 * a flag, and while it is set postBindView skips checkPopupFoodBar. The home tab event toggles the
 * virtual view's visibility. Event handlers are registered in postBindView and unregistered in
 * unBindView.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import com.tmall.wireless.vaf.virtualview.core.IContainer

class FoodOrderStatusCell : FoodOrderStatusBase() {
    private val eventHandler = FoodOrderStatusCellEventHandler_(this)
    private var isNavItemShowBubble: Boolean = false
    private var disappearCountDownTime: Int = 5

    /**
     * Only the exact strings onAttached and onDetached act; any other payload, or data that is not
     * a string, leaves the flag unchanged.
     */
    fun onBubbleOnAttached(event: EventBusMessage) {
        (event.data as? String)?.let {
            if (it == "onAttached") {
                isNavItemShowBubble = true
            } else if (it == "onDetached") {
                isNavItemShowBubble = false
                checkPopupFoodBar()
            }
        }
    }

    override fun filterFoodData() {
    }

    override fun onCountDown() {
        disappearCountDownTime -= countdownInterval
        if (disappearCountDownTime == 0) {
            appearFoodBar(false)
        }
    }

    override fun onHomeTabChanged(event: Event) {
        // Any value other than the string true, including a missing key, takes the hide branch.
        if (event.args.getOrDefault("visible", null) == "true") {
            foodStatusView?.let {
                // 1: visible in the virtual view
                (it as IContainer).virtualView.setVisibility(1)
                checkPopupFoodBar()
            }
        } else {
            foodStatusView?.let {
                // 2: gone in the virtual view
                (it as IContainer).virtualView.setVisibility(2)
            }
        }
    }

    override fun onScrollerChanged() {
        disappearCountDownTime = 5 // reset countdown time to 5
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        super.postBindView(cell, view)
        eventHandler.register()
        eventHandler.registerUI()
        if (!isNavItemShowBubble) checkPopupFoodBar()
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        super.unBindView(cell, view)
        eventHandler.unregister()
        eventHandler.unregisterUI()
    }

    companion object {
        const val MAX_ITEMS_COUNT = 10
    }
}
