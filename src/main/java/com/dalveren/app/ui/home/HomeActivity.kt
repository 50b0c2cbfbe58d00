package com.dalveren.app.ui.home

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController
import com.dalveren.app.ui.auth2.whatsapp.proxy.WhatsappLoginProxy
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.app.ui.home.handler.BottomTabTooltipHandler
import com.dalveren.app.ui.home.handler.TabIconAnimationHandler
import com.dalveren.app.ui.home.helper.HomeHelper
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.DeepLinkUtil
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.redirect.RedirectHandler
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.proxy.ProxyDispatcher
import com.dalveren.es.R
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator2
import com.dalveren.navigator.options.RouteOptions
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.interfaces.RouteDispatcher
import com.facebook.react.ReactInstanceManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.Lazy

/**
 * The home screen, started as its generated subclass [HomeActivity_], which is the launcher. It
 * drives the presenters of the views its tabs hold (the notification tab's action box), and hosts
 * the login by a WhatsApp link ProxyActivity hands on (its [whatsappController]).
 */
open class HomeActivity : BaseActivity2(), RouteDispatcher, ComponentProvider, ActivityUtil,
    WhatsappLoginController.WhatsappLoginView {
    /**
     * Tracks the home page's clicks and impressions.
     */
    init {
        biTracker = BiTrackerV3("home")
    }

    /**
     * The home page's component, which the views inside the page reach through their context.
     */
    private lateinit var homeComponent: HomeComponent

    override fun getComponent(): HomeComponent = homeComponent

    lateinit var eventBus: EventBus
    lateinit var activityTracker: ActivityTracker
    lateinit var userInfo: UserInfo
    lateinit var actionTracker: BiTrackerV3
    lateinit var navigator: Navigator2
    lateinit var reactInstanceManager: Lazy<ReactInstanceManager>
    lateinit var homeActionTracker: BiTrackerV3
    lateinit var featureToggleManager: FeatureToggleManager
    lateinit var homeHelper: HomeHelper
    lateinit var inAppUpdateStore: InAppUpdateStore

    /** Runs the update the home page's update check asks for (HomeView.onInAppUpdateResult). */
    lateinit var shopeeInAppUpdate: ShopeeInAppUpdate

    /**
     * Shows the home page a redirect path names; injectHomeActivity fills it.
     */
    lateinit var redirectHandler: RedirectHandler

    /** The screen stops driving the presenter (its list, not the interface's default). */
    override fun unregisterPresenter(presenter: BasePresenter<*>) {
        super<BaseActivity2>.unregisterPresenter(presenter)
    }

    /**
     * The home page has no action bar of its own.
     */
    override fun hasActionBar(): Boolean = false

    override fun injectComponent(userComponent: AppUserComponent) {
        homeComponent = HomeComponentImpl.Builder()
            .activityModule(ActivityModule(this))
            .reactAppComponent(ReactApplication.get().component)
            .build()
        homeComponent.injectHomeActivity(this)
        HomeActivityHolder.bindActivity(this)
    }

    /**
     * The home view: the tabs over the bottom navigation; null until the content is built.
     */
    var view: HomeView? = null

    /** Whether the next resume is the one of a launch or new intent, whose intent [openTab] carried out. */
    private var opening = false

    /** The home view's presenter (from the home component); the screen drives its lifecycle. */
    lateinit var presenter: HomePresenter

    override fun initContentView(savedInstanceState: Bundle?) {
        val homeView = HomeView(this)
        homeComponent.injectHomeView(homeView)
        homeView.setup()
        view = homeView
        presenter = homeComponent.homePresenter()
        presenter.takeView(homeView)
        registerPresenter(presenter)
        homeView.tabIconAnimationHandler = TabIconAnimationHandler(this)
        homeView.tooltipHandler = BottomTabTooltipHandler(this)
        setContentLayout(homeView)
        whatsappController.attachView(this)
        whatsappController.registerEventBus()
        openTab(intent)
    }

    /**
     * The tab icon and tooltip handlers stop listening for bottom bar messages when the screen goes,
     * and so do the web bridge modules of its pages.
     */
    override fun onDestroy() {
        view?.tabIconAnimationHandler?.release()
        view?.tooltipHandler?.release()
        homeComponent.unregisterBridgeModules()
        whatsappController.unregisterEventBus()
        whatsappController.detachView()
        super.onDestroy()
    }

    /**
     * The home screen is reused (CLEAR_TOP with SINGLE_TOP): a route's or redirect's new intent
     * is carried out in place.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openTab(intent)
    }

    /**
     * Back on screen after the login page a signed-out user was sent to: the page they asked for
     * (the pending redirect a route, the search bar or the wallet bar kept) opens once the login
     * succeeded; a cancelled login opens nothing. Either way the pending redirect is dropped. The
     * resume of a launch or new intent comes before the login page its redirect opened: it leaves
     * the pending redirect for the resume after that page. A WhatsApp link's token that came with
     * the intent, or to ProxyActivity over this screen, starts its login.
     */
    override fun onResume() {
        super.onResume()
        whatsappController.startWhatsappAuth(WhatsappLoginProxy.currentToken)
        if (opening) {
            opening = false
            return
        }
        val pending = ReactApplication.pendingUrl ?: ReactApplication.pendingLoginRedirect
            ?: ReactApplication.pendingRedirectUrl ?: return
        ReactApplication.pendingUrl = null
        ReactApplication.pendingLoginRedirect = null
        ReactApplication.pendingRedirectUrl = null
        if (ShopeeApplication.get().component.loggedInUser().isLoggedIn) {
            redirectHandler.redirect(pending)
        }
    }

    /** The results of the screens the home screen opened go to its pages' web bridge modules. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        homeComponent.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Carries out what an intent names: the "tabId" extra of the home tab route, the navigator's
     * path (a feature route started from another screen), the "redirect" extra (see
     * [RedirectHandler]), and a link ProxyActivity hands on: its web address ("httpURL"), or the
     * web address an app link stands for when its redirect named nothing; a link a ProxyActivity
     * handler takes (a WhatsApp login link) goes to that handler.
     */
    fun openTab(intent: Intent?) {
        opening = true
        val homeView = view ?: return
        if (intent == null) return
        intent.data?.let { ProxyDispatcher.dispatchToHandler(ProxyDispatcher.findHandler(this, it), this, it) }
        intent.getStringExtra("tabId")?.let { homeView.setSelectTab(it) }
        intent.getParcelableExtra<NavigationPath>("NAVIGATION_PATH_INTENT_KEY")?.let {
            dispatch(it, JsonParser.parseString(intent.getStringExtra("PUSH_DATA_KEY") ?: "{}").asJsonObject,
                intent.getParcelableExtra("JUMP_OPTION_INTENT_KEY"))
        }
        val redirected = redirectHandler.redirect(intent.getStringExtra("redirect"))
        val link = intent.getStringExtra("httpURL")?.takeIf { it.isNotEmpty() }
            ?: if (redirected) null else DeepLinkUtil.toDeepLinkUrl(intent.data)
        link?.let { AppRouter(this).openWebPage(it) }
    }

    /**
     * The app navigator's feature routes land here: a route path opens its screen from home; a
     * path that is no route (a page code such as "MAIN_PAGE") goes to the redirect handler.
     */
    override fun dispatch(path: NavigationPath, data: JsonObject, options: RouteOptions?) {
        if (path.activityClass == null && !Route(path.getPath()).isValid) {
            redirectHandler.redirect(path.getPath())
        } else {
            navigator.navigateWithData(this, path, data)
        }
    }

    /** No sign-up form here whose choices the login carries. */
    override fun getState(): WhatsappLoginController.AuthState? = null

    override fun showSwitchAccountLimit() {
        ErrorToastUtils.showToastRes(R.string.sp_error_toast_max_account)
    }

    override fun showErrorMessage(message: String?) {
        ErrorToastUtils.showToast(message)
    }

    /**
     * Another account is signed in: the switch to the link's account (user id [flowNo]) is
     * confirmed first.
     */
    override fun navigateToIvs(flowNo: Int, token: String?) {
        whatsappController.createConfirmDialog(this, flowNo, token!!)
    }
}
