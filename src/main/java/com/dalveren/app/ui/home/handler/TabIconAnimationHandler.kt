/*
 * Manages temporary icons on bottom tabs. currentIndex names the tab whose pinned tooltip icon is
 * showing; TooltipEventHandler sets it and posts hideRunnable, while stopTabAnimation clears it,
 * cancels that runnable and fades the pinned icon out. onSwitchTabIcon moves the current tab to
 * another sub-item, updating its title and loading the sub-item's icon into tabAnimationIcon. The
 * tooltip listener is registered when the handler is built and unregistered in release.
 */
package com.dalveren.app.ui.home.handler

import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.bottom.IconAnimationCallback
import com.dalveren.app.ui.home.bottom.IconLoadCallback
import com.dalveren.app.ui.home.bottom.TabFadeOutListener
import com.dalveren.app.ui.home.bottom.TabIconController
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.es.R
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest

class TabIconAnimationHandler(val homeActivity: HomeActivity) : BaseHomeHandler() {

    /**
     * Registered here at construction and unregistered only in release.
     */
    val eventHandler: EventBusHandle = TooltipEventHandler(this)
    /**
     * Created once and reused, because removeCallbacks only cancels the same Runnable instance
     * that was posted.
     */
    val hideRunnable: Runnable by lazy { TabHideRunnable(this) }

    /**
     * -1 means no tab is animating; getItem(-1) returns null, so release and stopTabAnimation then
     * return early.
     */
    var currentIndex = -1

    init {
        eventHandler.register()
    }

    /**
     * The listener is unregistered first, so this happens even when there is no view or tab.
     */
    override fun release() {
        eventHandler.unregister()
        val view = homeActivity.view ?: return
        val tabView = view.mBottomNavView?.getItem(currentIndex) ?: return
        tabView.removeCallbacks(hideRunnable)
    }

    /**
     * currentIndex is reset only when the tab view is found.
     */
    fun stopTabAnimation() {
        val view = homeActivity.view ?: return
        val tabView = view.mBottomNavView.getItem(currentIndex) ?: return
        currentIndex = -1
        tabView.removeCallbacks(hideRunnable)

        // The fade-out only runs while the pinned icon was shown; it is made visible so the
        // animation plays on it, and TabFadeOutListener receives the tab view.
        if (tabView.fadingIn) {
            val animation = AnimationUtils.loadAnimation(tabView.context, R.anim.bottom_nav_fade_out)
            animation.setAnimationListener(TabFadeOutListener(tabView))
            tabView.pinnedIcon.visibility = View.VISIBLE
            tabView.pinnedIcon.startAnimation(animation)
        }
    }

    /**
     * Only acts when the request names the tab that is currently shown.
     */
    fun onSwitchTabIcon(tabIconRequest: SwitchTabIconRequest) {
        val tabId = tabIconRequest.tab
        val iconState = tabIconRequest.iconState
        val view = homeActivity.view ?: return

        if (view.currentTab.tabId != tabId) {
            return
        }
        val tabView = view.mBottomNavView.getItem(view.currentIndex) ?: return
        // Never shows an animated icon, and preparing or releasing one does nothing.
        val iconController: TabIconController = object : TabIconController {
            override fun shouldShowAnimatedIcon(animationIcon: ImageView) = false
            override fun prepareAnimatedIcon(animationIcon: ImageView) {}
            override fun releaseAnimatedIcon(animationIcon: ImageView) {}
        }

        // With three sub-items, an iconState of 3 or -1, or the state already shown, leaves the
        // tab unchanged.
        if (iconState == tabView.tabIndex || iconState >= tabView.subItems.size || iconState < 0) {
            iconController.releaseAnimatedIcon(tabView.tabAnimationIcon)
            return
        }

        tabView.tabIndex = iconState

        if (tabView.tabIndex in tabView.subItems.indices) {
            tabView.activeTitleRes = tabView.subItems[tabView.tabIndex].titleRes
        }
        // show the title that belongs to the new icon state
        if (tabView.activeTitleRes != 0) {
            tabView.title.setText(tabView.activeTitleRes)
        }
        // Without custom icons only the title changes; the icon stays as it is.
        if (!tabView.customIconEnabled) return

        val iconId = tabView.subItems[tabView.tabIndex].iconRes
        tabView.iconAnimationCallback = IconAnimationCallback(tabView, iconController)

        // The static icon is hidden and tabAnimationIcon shown before the sub-item's icon loads;
        // IconLoadCallback receives the tab view and controller.
        tabView.icon.visibility = View.GONE
        tabView.tabAnimationIcon.visibility = View.VISIBLE
        val request: RequestBuilder<Drawable> =
            ImageLoaderHolder.getImageLoader().getRequestManager(tabView.context).load(iconId)
        request.addListener(IconLoadCallback(tabView, iconController))
        request.into(tabView.tabAnimationIcon)
    }
}
