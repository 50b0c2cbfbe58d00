package com.dalveren.app.ui.home

import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusListenerAdapter
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.google.android.gms.common.GooglePlayServicesUtil
import com.dalveren.app.apprl.routes.hometab.HomeTabRoute
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.UpgradeTask
import com.dalveren.app.application.UpgradeTasks
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.SessionStore
import com.dalveren.app.data.store.UnreadStore
import com.dalveren.app.data.store.theme.ThemeStore
import com.dalveren.app.data.viewmodel.FollowCounter
import com.dalveren.app.domain.interactor.AddCartInteractor
import com.dalveren.app.domain.interactor.BottomTabInteractor
// Left out with the arguments that hold them: DataInteractor and the home interactor's concrete
// class (see the presenter's arguments).
// import com.dalveren.app.domain.interactor.DataInteractor
import com.dalveren.app.domain.interactor.ShopeeVideoBottomBarRedDotInteractor
import com.dalveren.app.domain.interactor.chat.ChatInteractor
import com.dalveren.app.domain.interactor.cookie.GetCookiesInteractor
// import com.dalveren.app.domain.interactor.home.HomeInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.domain.interactor.util.PostLaunchTasksInteractor
import com.dalveren.app.inappupdate.isInAppUpdateEnabled
import com.dalveren.app.inappupdate.UpdateTypeChecker
import com.dalveren.app.inappupdate.UpdateTypeDispatcher
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.tracking.AnalyticsManager
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.common.buy.entry.BuyEntry
import com.dalveren.app.ui.cookie.CookieDialogManager
import com.dalveren.app.ui.home.tabcontroller.TabViewManager
import com.dalveren.app.ui.home.tracking.TabImpressionTracker
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.OrderNavigator
import com.dalveren.launch.network.LaunchNetworkRequest
import com.dalveren.launch.network.NetworkRequestManager
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.options.RouteOptions
import com.dalveren.navigator.routing.Route
import dagger.Lazy
import org.androidannotations.api.BackgroundExecutor

open class HomePresenter(
    eventBus: com.dalveren.app.util.EventBus,
    val uiEventBus: OrderNavigator,
    val manager: LoginSessionManager,
    val appComponent: UpgradeTasks,
    val userInfo: UserInfo,
    val trackingManager: AnalyticsManager,
    // Left out: DataInteractor is in no file, the presenter calls none of its members, and the
    // first commit's home component built it as a GetTabConfigInteractor, in no file either.
//     val interactor2: DataInteractor,
    val utilInteractorLazy: Lazy<PostLaunchTasksInteractor>,
    val store: SessionStore,
    val tabController: TabViewManager,
    // Left out: HomeInteractor is abstract; the first commit's home component built it as a
    // GetFollowInteractor over a FollowApi, both in no file, and no file tells which request or
    // reply refreshes the feed's follow dot (the debug zone's mock takes its time as typed).
//     val _homeInteractor: HomeInteractor,
    biTracker: BiTrackerV3,
    val followCounter: FollowCounter,
    val themeStore: ThemeStore,
    var _interactor: Lazy<BottomTabInteractor>,
    var _notiInteractor: GetNotiUnreadCountInteractor,
    val inAppUpdateManager: UpdateTypeChecker,
    val trackingHelper: FeatureToggleManager,
    val chatInteractor: ChatInteractor,
    val dataStore: UnreadStore,
    redDotInteractor: ShopeeVideoBottomBarRedDotInteractor,
    val tracking: TabImpressionTracker,
    val cookieInteractor: GetCookiesInteractor,
    val interactor: AddCartInteractor
) : BasePresenter<HomeTabController>() {

    companion object {
        /**
         * Kept on the companion so a pending buy outlives this presenter. onStart replays it after
         * a 1000 ms delay, but only for a logged-in user.
         */
        @JvmField
        var buyEntry: BuyEntry? = null
    }

    var updatePromptShown = false
    var visible = false

    var iconLongClickListener: EventBusListener = object : EventBusListenerAdapter() {
        override fun onEvent(eventMessage: EventBusMessage) {
        }
    }

    val eventListenerHolder: EventBusHandle = HomeEventListener(this)

    /**
     * eventListenerHolder is registered here and again in onResume, and unregistered in onPause.
     * Its UI registration is paired separately, with registerUI in onResume and unregisterUI in
     * onStop.
     */
    override fun onStart() {
        eventListenerHolder.register()
        BackgroundExecutor.execute(UpgradeTask(appComponent), 0L)
        if (buyEntry != null && userInfo.isLoggedIn()) {
            view.postDelayed(PendingBuyRunnable(this), 1000)
        }

        GooglePlayServicesUtil.isGooglePlayServicesAvailable(ShopeeApplication.get())
        // DelayedStartRunnable runs 10000 ms (10 s) after start.
        view.postDelayed(DelayedStartRunnable(this), 10000)
        view.actionBarTheme = themeStore.actionBarTheme

        _notiInteractor.execute()
        chatInteractor.start()
        CookieDialogManager.eventSubscriber.register()
        CookieDialogManager.updateInteractor = cookieInteractor
        // The check scheduled here is cancelled in onPause, which unregisters the subscriber and
        // removes both the refresh and check runnables from the shared handler; onResume registers
        // and schedules them again.
        CookieDialogManager.scheduleCheck()
    }

    override fun onStop() {
        eventListenerHolder.unregisterUI()
        EventBus.unregister("ICON_BAR_ICON_ON_LONG_CLICK", iconLongClickListener, EventBus.Bus.UI_BUS)
    }

    override fun onResume() {
        eventListenerHolder.register()
        eventListenerHolder.registerUI()
        CookieDialogManager.eventSubscriber.register()
        CookieDialogManager.scheduleCheck()
        EventBus.register("ICON_BAR_ICON_ON_LONG_CLICK", iconLongClickListener, EventBus.Bus.UI_BUS)
        // When a feed tab exists, the home data is refreshed and the follow dot is updated.
        // Otherwise the tab red-dot request is queued on the launch network manager.
        if (tabController.findTabViewData("feed") != null) {
            // Left out with the presenter's home interactor (see its argument).
//             _homeInteractor.execute()
            view.setFollowDotShown(followCounter.isDotShown())
        } else {
            (NetworkRequestManager.getInstance() as NetworkRequestManager)
                .dispatchRequest(LaunchNetworkRequest.SHPLaunchNetworkRequestTabRedDot)
        }
        // updatePromptShown limits the update check to once per resume. onPause clears it, so the
        // next resume checks again.
        if (isInAppUpdateEnabled(trackingHelper)) {
            if (!updatePromptShown) {
                checkInAppUpdate()
                updatePromptShown = true
            }
        }
    }

    override fun onPause() {
        eventListenerHolder.unregister()
        updatePromptShown = false
        CookieDialogManager.eventSubscriber.unregister()
        val handler = CookieDialogManager.handler
        handler.removeCallbacks(CookieDialogManager.refreshRunnable)
        handler.removeCallbacks(CookieDialogManager.checkRunnable)
    }

    fun handleJump(routeOptions: RouteOptions) {
        // Only options whose JSON carries a "__jmp__" string are handled; all others return
        // without changing the tab.
        val jsonObject = JsonHolder.parser.parse(routeOptions.json).asJsonObject

        if (!jsonObject.has("__jmp__")) {
            return
        }

        val cpat = jsonObject["__jmp__"].asString
        val jumpRoute = Route(cpat)
        val path = jumpRoute.path
        var tabId = TabViewManager.resolveTabId(path)
        // Any jump string containing MAIN_PAGE overrides the resolved tab with the default tab id.
        if (cpat.contains("MAIN_PAGE")) {
            tabId = HomeTabRoute.getDefaultTabId()
        }
        view.setSelectTab(tabId)
        // The POSTS path also preselects sub-tab index 1 of the Me tab.
        // Left out: the home view's hand-over of the me tab's sub-tab and of the jump's options to
        // the opened tab are in no file.
//         if ("POSTS" == path) {
//             view.setMeSubTabIndex(1)
//         }
//         // The whole JSON object is passed on, so the opened tab receives every option, not only
//         // the jump route.
//         view.openTab(tabId, jsonObject)
    }

    fun isVisible(): Boolean {
        return visible
    }

    fun checkInAppUpdate() {
        // The view is captured before the background dispatch, so the callback reports to the view
        // that started the check.
        val homeView = view
        val delegate = UpdateTypeChecker.UpdateTypeCallback { updateType ->
            homeView.onInAppUpdateResult(updateType)
        }
        BackgroundExecutor.execute(UpdateTypeDispatcher(inAppUpdateManager, delegate), 0L)
    }

    /**
     * The count is recorded for impression tracking even when there is no notification tab.
     */
    fun updateNotificationBadge(unreadCnt: Int) {
        tracking.unreadCount = unreadCnt
        if (view.tabManager.indexOfTabId("notification") != -1) {
            view.mBottomNavView.getItem(view.tabManager.indexOfTabId("notification"))?.apply {
                val constraintLayoutParams = this.guideline.layoutParams as ConstraintLayout.LayoutParams
                val curPercent = constraintLayoutParams.guidePercent
                // Move the badge guideline between 0.5 and 0.45 when the count crosses 99
                if (unreadCnt > 99 && curPercent == 0.5f || unreadCnt <= 99 && curPercent == 0.45f) {
                    constraintLayoutParams.guidePercent = if (curPercent != 0.45f) 0.45f else 0.5f
                    this.guideline.layoutParams = constraintLayoutParams
                    this.guideline.requestLayout()
                    val layoutParams = this.badge.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.leftToRight = this.guideline.id
                    this.badge.layoutParams = layoutParams
                    this.badge.requestLayout()
                }
                // The number is set on every call, whether or not the guideline moved.
                this.badgeView.setNumber(unreadCnt)
            }
        }
    }

}
