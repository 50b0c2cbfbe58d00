/*
 * Routes an Activity to the app's screens, web pages and outside apps. Most open methods build a
 * payload (a JsonObject, a protocol message or Intent extras) and then take one of two ways: hand
 * it to the shared navigator with a NavigationPath, or start an activity directly with
 * startActivityForResult or go through the push path in sendPushMessage. The way is chosen by
 * isRnRouting or isNewRouting, both read once when the router is built, so a router keeps the same
 * choice for its whole life. React Native modules go through openRnWithProps on the navigator way
 * and through openRnPage and AppUtil on the other. Instances come from from(), which prefers a
 * router supplied by the activity's component.
 */
package com.dalveren.app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.react.ReactTransparentActivity_
import com.dalveren.app.react.protocol.PushData
import com.dalveren.app.ui.actionbox.ActionBoxActivity_
import com.dalveren.app.ui.activity.ActivityActivity_
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup2.SignUp2Activity_
import com.dalveren.app.ui.auth2.signup2.config.SignUpConfig
import com.dalveren.app.ui.chat.ChatActivity_
import com.dalveren.app.ui.chat.ChatSource
import com.dalveren.app.ui.chat2.ChatListActivity_
import com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabActivity_
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.income.MyIncomeActivity_
import com.dalveren.app.ui.scanner.ScannerActivity_
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatActivity_
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatIdentities
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.BuyerChatIdentity
import com.dalveren.app.ui.switchaccount.SwitchAccountActivity_
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_
import com.dalveren.app.util.youtube.OpenYouTubePlayerActivity
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.ChatOrderSelectionData
import com.dalveren.app.web.protocol.CommonWebPageMessage
import com.dalveren.app.web.protocol.IvsLoginData
import com.dalveren.app.web.protocol.LoginPageData
import com.dalveren.app.web.protocol.NavbarMessage
import com.dalveren.app.web.protocol.OpenChatMessage
import com.dalveren.app.web.protocol.OpenYoutubePlayerData
import com.dalveren.app.web.protocol.PhoneRegistrationData
import com.dalveren.app.web.protocol.SwitchAccountData
import com.dalveren.es.R
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.options.NavigationOptions
import com.dalveren.navigator.options.RouteOptions
import com.dalveren.app.util.client.LoginNavigator
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.activity.RouterProvider
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Every route starts from this activity. The class and most of its methods are open, so a router
 * returned by a component in from() can override single routes.
 */
open class AppRouter(@JvmField val activity: Activity) {

    companion object {
        /**
         * Returns the component's router when the activity implements ComponentProvider and its
         * component is a RouterProvider. Otherwise it returns a plain AppRouter on the same
         * activity. Any exception thrown during that lookup also gives a plain AppRouter, so a
         * caller always gets a router back.
         */
        @JvmStatic
        fun from(activity: Activity): AppRouter {
            return try {
                if (activity is ComponentProvider) {
                    val provider = activity.component
                    if (provider is RouterProvider) {
                        return provider.router()
                    }
                }
                AppRouter(activity)
            } catch (e: Exception) {
                AppRouter(activity)
            }
        }
    }

    /**
     * These three are read from the application component when the router is constructed, so
     * ShopeeApplication must be initialised before any AppRouter exists.
     */
    @JvmField
    val configStore = ShopeeApplication.get().appComponent.featureToggleManager()
    @JvmField
    val reactStore = ShopeeApplication.get().appComponent.reactFeatureFlags()
    @JvmField
    val navigator = ShopeeApplication.get().appComponent.navigator()

    // Routing toggles, read once when the router is created
    @JvmField
    val isRnRouting = configStore.isToggleOnOrDefault("657ced90d1b79174a95afd2ced7513286a7790f429805ede814842fade243b57", false)
    /**
     * Methods check one toggle or the other, never both, so each group of screens can move to the
     * navigator on its own. A missing toggle counts as false, which sends the method to its Intent
     * or push branch. A toggle that changes later only reaches routers created after the change.
     */
    @JvmField
    val isNewRouting = configStore.isToggleOnOrDefault("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)

    @JvmOverloads
    open fun sendPushMessage(type: String?, id: Int, path: String?, path2: String?, navType: Int, isCart: Boolean = false) {
        val pushData = PushData(path)
        AppUtil.startPushActivity(activity, type, pushData, path2, navType, id, isCart)
        AppUtil.applyTransition(activity, id)
    }

    /**
     * The same payload is sent both ways. For example, helpCenter "x" gives {"help_center":"x"}.
     * The navigator way passes that object itself, while the legacy way first turns it into a JSON
     * string with WebRegister.gson.
     */
    open fun openTransferPage(helpCenter: String?) {
        val data = JsonObject().apply { addProperty("help_center", helpCenter) }

        if (isNewRouting) {
            openRnWithProps("TRANSFER_PAGE", 0, data, "native", 0)
        } else {
            openRnPage("TRANSFER_PAGE", WebRegister.gson.toJson(data), "native")
        }
    }

    /**
     * The app's YouTube controller is released before the browser or app is opened. A null videoId
     * is written into the URL as the text null.
     */
    open fun openYoutube(videoId: String?) {
        ShopeeApplication.get().appComponent.youtubeController().release()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$videoId"))
        activity.startActivity(intent)
    }

    /**
     * The path goes to NavigationPath.ofPath exactly as given. openSearch and
     * openChatScamLearnMore rely on this.
     */
    open fun openRoute(path: String?) {
        navigator.navigateTo(activity, NavigationPath.ofPath(path))
    }

    /**
     * Maps onto sendPushMessage with module as the type, props as path and propsEvent as path2. id
     * and navType are always 0 and isCart is false.
     */
    open fun openRnPage(module: String?, props: String?, propsEvent: String?) {
        sendPushMessage(module, 0, props, propsEvent, 0)
    }

    /**
     * The navbar message is added as a JSON object under the key navBar. Other methods in this
     * class use the key navbar instead.
     */
    open fun openRnPageWithNavbar(url: String?, navbarMessage: NavbarMessage?) {
        val json = JsonObject()
        json.add("navBar", WebRegister.gson.toJsonTree(navbarMessage))
        navigator.navigateWithData(activity, NavigationPath.ofPath(url), json)
    }

    /**
     * A JsonObject is passed through unchanged. Any other value is converted with JsonHolder.gson.
     * The value must serialize to a JSON object, because asJsonObject throws IllegalStateException
     * for anything else, including null, which becomes JsonNull.
     */
    fun navigateRn(url: String?, params: Any?) {
        val json = if (params is JsonObject) params else JsonHolder.gson.toJsonTree(params).asJsonObject
        navigator.navigateWithData(activity, NavigationPath.ofPath(url), json)
    }

    /**
     * The screen is opened through the navigator, but the returned name is always the simple name
     * of ChatListActivity_, whatever the navigator shows.
     */
    open fun openChatListPage(): String {
        openChatListRoute()
        return ChatListActivity_::class.java.simpleName
    }

    open fun openChatListRoute() {
        navigator.navigateTo(activity, NavigationPath.ofPath("/n/CHAT_LIST"))
    }

    open fun openChatWithUser(senderId: Int, entryPoint: Int, shouldUseFriendUsername: Boolean) {
        if (isRnRouting) {
            val message = OpenChatMessage().apply {
                itemID = 0
                shopID = 0
                orderID = 0
                userID = senderId
                entry = entryPoint
                this.shouldUseFriendUsername = shouldUseFriendUsername
            }
            // The message's fields are set on the object, and navigateRn turns the whole object
            // into JSON.
            navigateRn("/n/CHAT", message)
        } else {
            val chatIntention = ChatIntention(0, 0, 0)
            val intent = Intent(activity, ChatActivity_::class.java)
            intent.putExtra("intention", chatIntention)
            intent.putExtra("toUserId", senderId)
            intent.putExtra("entryPoint", entryPoint)
            intent.putExtra("shouldUseFriendUsername", shouldUseFriendUsername)
            // The ids in ChatIntention are zero because the chat is addressed by toUserId. A
            // negative request code such as -1 makes startActivityForResult act like
            // startActivity, so no result comes back. Every -1 call in this class works this way.
            activity.startActivityForResult(intent, -1, null)
        }
    }

    /**
     * Always uses the navigator, whatever the toggles say. message is set to an empty string and
     * orderID carries the order. The returned name is ChatActivity_'s in every case.
     */
    open fun openChatForOrder(shopId: Int, userId: Int, orderId: Long, entryPoint: Int): String {
        val message = OpenChatMessage().apply {
            itemID = 0
            shopID = shopId
            userID = userId
            this.message = ""
            entry = entryPoint
            this.orderID = orderId
        }

        navigator.navigateWithData(activity, NavigationPath.ofPath("n/CHAT"),
                WebRegister.gson.toJsonTree(message).asJsonObject)
        return ChatActivity_::class.java.simpleName
    }

    @Deprecated("Deprecated")
    open fun openUserShop(shopId: Int) {
        // Builds the shop page URL, for example shopId 42 gives ".../shop/user/42". Under
        // isRnRouting it opens through openRnPageWithNavbar with an empty NavbarMessage. Otherwise
        // it opens in WebPageActivity_ with url and navbar extras, the navbar being a JSON string.
        // The other web pages below follow the same two branches.
        val url = "https://mall.marketplace.example/shop/user/$shopId"
        if (isRnRouting) {
            openRnPageWithNavbar(url, NavbarMessage())
            return
        }

        Intent(activity, WebPageActivity_::class.java).putExtra("url", url).apply {
            putExtra("navbar", WebRegister.gson.toJson(NavbarMessage()))
            activity.startActivityForResult(this, -1, null)
        }
    }

    /**
     * Like openChatForOrder, but the caller supplies the message and orderID is not set.
     */
    open fun openChatPage(itemId: Long, shopId: Int, userId: Int, message: String?, entry: Int): String {
        val openChatMessage = OpenChatMessage()
        openChatMessage.itemID = itemId
        openChatMessage.shopID = shopId
        openChatMessage.userID = userId
        openChatMessage.message = message
        openChatMessage.entry = entry
        navigator.navigateWithData(activity, NavigationPath.ofPath("n/CHAT"), WebRegister.gson.toJsonTree(openChatMessage).asJsonObject)
        return ChatActivity_::class.java.simpleName
    }

    /**
     * The title comes from a string resource. Unlike the rating pages, this page uses
     * isNewRouting.
     */
    open fun openXiaomiGuide() {
        val navbarMessage = NavbarMessage()
        navbarMessage.title = AppTools.getString(R.string.sp_xiaomi_guide)
        if (isNewRouting) {
            openRnPageWithNavbar(AppConstants.xiaomiGuideUrl, navbarMessage)
        } else {
            val intent = Intent(activity, WebPageActivity_::class.java)
            intent.putExtra("url", AppConstants.xiaomiGuideUrl)
            intent.putExtra("navbar", WebRegister.gson.toJson(navbarMessage))
            activity.startActivityForResult(intent, -1, null)
        }
    }

    /**
     * Same as calling openLoginPage(false, null).
     */
    open fun openLoginPage() {
        openLoginPage(false, null)
    }

    open fun openLoginPage(skipCloseOnLogin: Boolean, source: String?) {
        if (isRnRouting) {
            navigateRn("n/LOGIN_PAGE", LoginPageData(null, skipCloseOnLogin, source, null))
        } else {
            val intent = Intent(activity, LoginActivity_::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP reuses a login activity already in the task and clears the
            // activities above it. Request code 1 sends the login result back to this activity's
            // onActivityResult.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("skipCloseOnLogin", skipCloseOnLogin)
            intent.putExtra("fromSource", source)
            activity.startActivityForResult(intent, 1, null)
        }
    }

    /** Leaves the current page as the back key does. */
    open fun goBack() {
        activity.onBackPressed()
    }

    open fun openPhoneRegistration(isFromSignInPage: Boolean, source: String?) {
        if (isRnRouting) {
            navigateRn("n/PHONE_REGISTRATION", PhoneRegistrationData(isFromSignInPage, source, null))
        } else {
            // Chooses the sign-up screen from SignUpConfig.useSignUp2 at the moment of the call.
            val intent = Intent(activity, if (SignUpConfig.useSignUp2) SignUp2Activity_::class.java else SignUpActivity_::class.java)
            // Uses the same flag and request code 1 as the login page, so both screens report back
            // under the same code.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("isFromSignInPage", isFromSignInPage)
            intent.putExtra("fromSource", source)
            activity.startActivityForResult(intent, 1, null)
        }
    }

    open fun openBlockFriends() {
        if (isRnRouting) {
            // The navigator way turns the NavigationOptions value into JSON through navigateRn.
            // The legacy way opens the module by name in ReactTransparentActivity_, without the
            // rn/ prefix.
            navigateRn("rn/@shopee-rn/friends/BLOCK_FRIENDS_PAGE", NavigationOptions.ofMode(3))
        } else {
            val myIntent = Intent(activity, ReactTransparentActivity_::class.java)
            myIntent.putExtra("moduleName", "@shopee-rn/friends/BLOCK_FRIENDS_PAGE")
            myIntent.putExtra("enterType", 1)
            activity.startActivityForResult(myIntent, -1, null)
        }
    }

    open fun openShopRating(orderDetail: OrderDetail) {
        // For example, shopId 5 and orderId 9 give ".../shop/5/rating/?orderid=9".
        val url = "https://mall.marketplace.example/shop/${orderDetail.shopId}/rating/?orderid=${orderDetail.orderId}"
        if (isRnRouting) {
            openRnPageWithNavbar(url, NavbarMessage())
            return
        }

        Intent(activity, WebPageActivity_::class.java).putExtra("url", url).apply {
            putExtra("navbar", WebRegister.gson.toJson(NavbarMessage()))
            activity.startActivityForResult(this, -1, null)
        }
    }

    open fun openBuyerRating(orderDetail: OrderDetail) {
        // For example, userId 7 and orderId 9 give ".../buyer/7/rating/?orderid=9#tab=about". The
        // fragment comes after the query.
        val url = "https://mall.marketplace.example/buyer/${orderDetail.userId}/rating/?orderid=${orderDetail.orderId}#tab=about"
        if (isRnRouting) {
            openRnPageWithNavbar(url, NavbarMessage())
            return
        }

        Intent(activity, WebPageActivity_::class.java).putExtra("url", url).apply {
            putExtra("navbar", WebRegister.gson.toJson(NavbarMessage()))
            activity.startActivityForResult(this, -1, null)
        }
    }

    /**
     * The same three values go either into IvsLoginData or into three separately named extras.
     */
    open fun openIvsLogin(ivsFlowNo: String?, ivsToken: String?, loginMethod: Int) {
        if (isRnRouting) {
            navigateRn("n/IVS_LOGIN", IvsLoginData(ivsFlowNo, ivsToken, loginMethod))
        } else {
            val myIntent = Intent(activity, IvsLoginProxyActivity_::class.java)
            myIntent.putExtra("ivsFlowNo", ivsFlowNo)
            myIntent.putExtra("ivsToken", ivsToken)
            myIntent.putExtra("loginMethod", loginMethod)
            activity.startActivityForResult(myIntent, -1, null)
        }
    }

    open fun openAccountSettings() {
        navigator.navigateTo(activity, NavigationPath.ofPath("/n/ACCOUNT_SETTINGS"))
    }

    /**
     * For example, shopId 1 and itemId 2 give {"shopid":1,"itemid":2}. The legacy way passes it as
     * text from JsonObject.toString, with propsEvent "action".
     */
    open fun openProductPage(shopId: Int, itemId: Long) {
        val data = JsonObject().apply {
            addProperty("shopid", shopId)
            addProperty("itemid", itemId)
        }

        if (isNewRouting) openRnWithProps("PRODUCT_PAGE", 0, data, "action", 0) else openRnPage("PRODUCT_PAGE", data.toString(), "action")
    }

    open fun openShopPage(shopId: Int) {
        val data = JsonObject().apply { addProperty("shopid", shopId) }

        if (isNewRouting) openRnWithProps("SHOP_PAGE", 0, data, "action", 0) else openRnPage("SHOP_PAGE", data.toString(), "action")
    }

    /**
     * Always starts the activity directly, whatever the toggles say.
     */
    open fun openMyIncome() {
        val myIntent = Intent(activity, MyIncomeActivity_::class.java)
        activity.startActivityForResult(myIntent, -1, null)
    }

    /**
     * Always goes through the navigator. source is sent under the key from_source.
     */
    open fun openCookieSetting(source: String?) {
        val mapOf = JsonObject().apply { addProperty("from_source", source) }
        navigator.navigateWithData(activity, NavigationPath.ofPath("/rn/@shopee-rn/gdpr-cookie-setting/COOKIE_SETTING"), mapOf)
    }

    open fun openTermsOfService() {
        val termUrl = "https://help.marketplace.example/portal/article/69714"

        val navbarMessage = NavbarMessage()
        navbarMessage.title = AppTools.getString(R.string.sp_label_terms_of_service)

        // The navigator way targets the same SimpleWebPageActivity_ by class. It carries navbar, a
        // JSON string, and url as properties with the same names as the legacy extras.
        if (isRnRouting) {
            val json = JsonObject()
            json.addProperty("navbar", WebRegister.gson.toJson(navbarMessage))
            json.addProperty("url", termUrl)
            navigator.navigateWithData(activity, NavigationPath.ofActivity(SimpleWebPageActivity_::class.java), json)
            return
        }

        val intent = Intent(activity, SimpleWebPageActivity_::class.java)
        intent.putExtra("url", termUrl)
        intent.putExtra("navbar", WebRegister.gson.toJson(navbarMessage))
        activity.startActivityForResult(intent, -1, null)
    }

    /**
     * Follows the same two branches as openTermsOfService; only the URL and the title differ.
     */
    open fun openPrivacyPolicy() {
        val privacyUrl = "https://help.marketplace.example/portal/article/69715"
        val navbarMessage = NavbarMessage()
        navbarMessage.title = AppTools.getString(R.string.sp_label_privacy_policy)

        if (isRnRouting) {
            val json = JsonObject()
            json.addProperty("navbar", WebRegister.gson.toJson(navbarMessage))
            json.addProperty("url", privacyUrl)
            navigator.navigateWithData(activity, NavigationPath.ofActivity(SimpleWebPageActivity_::class.java), json)
            return
        }

        val intent = Intent(activity, SimpleWebPageActivity_::class.java)
        intent.putExtra("url", privacyUrl)
        intent.putExtra("navbar", WebRegister.gson.toJson(navbarMessage))
        activity.startActivityForResult(intent, -1, null)
    }

    /**
     * Always goes through the navigator. The JSON carries navbar, url and logoutAfterFinish.
     */
    open fun openCommunityRules(logoutAfterFinish: Boolean) {
        val navbarMessage = NavbarMessage()
        navbarMessage.title = AppTools.getString(R.string.sp_community_rule)

        val json = JsonObject()
        json.addProperty("navbar", WebRegister.gson.toJson(navbarMessage))
        json.addProperty("url", AppConstants.communityRulesUrl)
        json.addProperty("logoutAfterFinish", logoutAfterFinish)
        navigator.navigateWithData(activity, NavigationPath.ofActivity(SimpleWebPageActivity_::class.java), json)
    }

    open fun openContactUs(logoutAfterFinish: Boolean) {
        val navbarMessage = NavbarMessage()
        navbarMessage.title = AppTools.getString(R.string.sp_tob_contact_us)

        // The navigator way sends a CommonWebPageMessage that holds logoutAfterFinish and the
        // navbar JSON string, with request code -1. The legacy way sends the same values as
        // extras.
        if (isNewRouting) {
            val commonWebPageMessage = CommonWebPageMessage.with(2)
            commonWebPageMessage.logoutAfterFinish = logoutAfterFinish
            commonWebPageMessage.navBar = WebRegister.gson.toJson(navbarMessage)
            openWebPageWithMessage(WebLinks.contactUsUrl, commonWebPageMessage, -1)
            return
        }

        val intent = Intent(activity, SimpleWebPageActivity_::class.java)
        intent.putExtra("url", WebLinks.contactUsUrl)
        intent.putExtra("logoutAfterFinish", logoutAfterFinish)
        intent.putExtra("navbar", WebRegister.gson.toJson(navbarMessage))
        activity.startActivityForResult(intent, -1, null)
    }

    open fun openChatScamLearnMore(region: String) {
        // Only the exact string "en" picks the _en page. Any other region, such as "EN" or "fr",
        // gets chat_scam_learn_more.
        val url = when {
            region == "en" -> "chat_scam_learn_more_en"
            else -> "chat_scam_learn_more"
        }
        openRoute("https://marketplace.example/$url")
    }

    /**
     * Returns ActionBoxActivity_'s simple name in both branches. actionType is sent as a JSON
     * property or as an extra.
     */
    open fun openActionBox(actionType: Int): String {
        if (isRnRouting) {
            navigateRn("/n/ACTION_BOX", JsonObject().apply { addProperty("actionType", actionType) })
        } else {
            val intent = Intent(activity, ActionBoxActivity_::class.java).apply {
                putExtra("actionType", actionType)
            }
            activity.startActivityForResult(intent, -1, null)
        }

        return ActionBoxActivity_::class.java.simpleName
    }

    @Throws(ActivityNotFoundException::class)
    open fun openMarketApp(context: Context) {
        try {
            val pkgName = context.packageName
            val uri = Uri.parse("market://details?id=$pkgName")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (anf: ActivityNotFoundException) {
            ToastManager.instance.showToastResId(R.string.sp_cannot_find_local_market_app)
        }
    }

    open fun openWoyouMarket() {
        val packageName = activity.packageName
        // Asks the package manager for matching activities before starting, so an unhandled URI
        // leads to a toast and never reaches startActivity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://woyou.market/appDetail?packageName=$packageName"))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        if (activity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
            activity.startActivity(intent)
        } else {
            ToastManager.instance.showToastResId(R.string.sp_error_message_no_app_store)
        }
    }

    open fun openSocialAccounts() {
        navigator.navigateTo(activity, NavigationPath.ofPath("/n/SOCIAL_ACCOUNTS"))
    }

    /**
     * For example, initialTabIndex 2 gives {"initialTabIndex":2}. The navigator way uses the path
     * rn/ORDER_LIST_BUYER. The legacy way uses the module ORDER_LIST_BUYER with an empty
     * propsEvent.
     */
    fun openBuyerOrderList(initialTabIndex: Int) {
        val json = JsonObject()
        json.addProperty("initialTabIndex", initialTabIndex)
        if (isRnRouting) navigateRn("rn/ORDER_LIST_BUYER", json) else openRnPage("ORDER_LIST_BUYER", json.toString(), "")
    }

    /**
     * Tries the market URI first. If nothing handles it, it tries the https store page. If that
     * fails too, it shows a toast.
     */
    open fun openAppStoreRating() {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                ToastManager.instance.showToastResId(R.string.sp_error_message_no_app_store)
            }
        }
    }

    /**
     * New routing passes the path as data with RouteOptions.create(false). Otherwise, when the
     * current activity is already a HomeActivity, its redirectHandler handles the path in place and
     * nothing is started. The local val lets the smart cast to HomeActivity apply.
     */
    open fun openHomeRedirect(path: String?) {
        if (isNewRouting) {
            val mapOf = JsonObject().apply { addProperty("path", path) }
            navigator.navigate(activity, NavigationPath.ofPath("n/HOME_REDIRECT_ROUTE"),
                    mapOf, RouteOptions.create(false))
        } else {
            val activity = this.activity
            if (activity !is HomeActivity) {
                val intent = Intent(activity, HomeActivity_::class.java)
                // With CLEAR_TOP and SINGLE_TOP together, an existing HomeActivity instance is
                // kept and gets the intent in onNewIntent instead of being recreated.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("redirect", path)
                activity.startActivityForResult(intent, -1, null)
            } else {
                activity.redirectHandler.redirect(path)
            }
        }
    }

    open fun openCancelOrder(shopId: Int, orderId: Long, isSeller: Boolean) {
        // For example, isSeller true, shopId 12 and orderId 345 give
        // ".../cancel_view/seller/shopid/12/orderid/345". Without seller, the seller/ part is left
        // out.
        val urlBuilder = "https://mall.marketplace.example/buyer/orders/cancel_view/".let {
            if (isSeller) "${it}seller/" else it
        }
        val url = "${urlBuilder}shopid/$shopId/orderid/$orderId"
        if (isRnRouting) {
            openRnPageWithNavbar(url, NavbarMessage())
            return
        }

        Intent(activity, WebPageActivity_::class.java).putExtra("url", url).apply {
            putExtra("navbar", WebRegister.gson.toJson(NavbarMessage()))
            activity.startActivityForResult(this, -1, null)
        }
    }

    open fun openReturnDetailForSide(isSeller: Boolean, refundId: Long) {
        // The seller and buyer views differ only by the seller/ path segment. refundId is the last
        // segment in both.
        val url = if (isSeller) {
            "https://mall.marketplace.example/buyer/return/seller/view/$refundId"
        } else {
            "https://mall.marketplace.example/buyer/return/view/$refundId"
        }
        if (isRnRouting) {
            openRnPageWithNavbar(url, NavbarMessage())
            return
        }

        Intent(activity, WebPageActivity_::class.java).putExtra("url", url).apply {
            putExtra("navbar", WebRegister.gson.toJson(NavbarMessage()))
            activity.startActivityForResult(this, -1, null)
        }
    }

    /**
     * Uses isNewRouting, while most fixed-URL pages above check isRnRouting. Both ways attach an
     * empty NavbarMessage.
     */
    open fun openWebPage(url: String?) {
        if (isNewRouting) {
            openRnPageWithNavbar(url, NavbarMessage())
        } else {
            Intent(activity, WebPageActivity_::class.java).putExtra("url", url).apply {
                putExtra("navbar", WebRegister.gson.toJson(NavbarMessage()))
                activity.startActivityForResult(this, -1, null)
            }
        }
    }

    // The order pages below open as web pages, as openWebPage does; their paths are chosen here.
    open fun openOrderHelp(orderId: Long, shopId: Int) {
        openWebPage("https://mall.marketplace.example/order/help/?orderid=$orderId&shopid=$shopId")
    }

    /**
     * For example, isSeller false, shopId 3 and orderId 8 give ".../dispute/shopid/3/orderid/8/".
     * A seller adds seller/ before shopid.
     */
    open fun openDispute(shopId: Int, orderId: Long, isSeller: Boolean) {
        val side = if (isSeller) "seller/" else ""
        openWebPage("https://mall.marketplace.example/buyer/dispute/${side}shopid/$shopId/orderid/$orderId/")
    }

    open fun openCancelCheckout(checkoutId: Long) {
        openWebPage("https://mall.marketplace.example/buyer/checkout/cancel/$checkoutId/")
    }

    /** Shows the page again: an empty url reloads the router's own screen, another opens that page. */
    open fun refreshPage(url: String?) {
        // A null url counts as empty. Activity.recreate destroys and rebuilds the activity.
        if (url.isNullOrEmpty()) activity.recreate() else openWebPage(url)
    }

    open fun openOrderSingleTab(userId: Int, shopId: Int) {
        if (isRnRouting) {
            navigateRn("n/CHAT_ORDER_SELECTION_SINGLE_TAB", ChatOrderSelectionData(shopId, userId))
        } else {
            val intent = Intent(activity, OrderSingleTabActivity_::class.java)
            intent.putExtra("shopId", shopId)
            intent.putExtra("userId", userId)
            // A result from the legacy screen comes back to this activity's onActivityResult under
            // 6271. The navigator way passes no request code.
            activity.startActivityForResult(intent, 6271, null)
        }
    }

    open fun openCart(passBackString: String?) {
        val mapOf = JsonObject().apply { addProperty("passBackString", passBackString) }
        // The new way passes the object with propsEvent native. The legacy way serializes it with
        // WebRegister.gson first.
        if (isNewRouting) openRnWithProps("CART", 0, mapOf, "native", 0) else openRnPage("CART", WebRegister.gson.toJson(mapOf), "native")
    }

    open fun openActivityPage() {
        if (isRnRouting) {
            // Under isRnRouting the activity class is still the target, but it is reached through
            // the navigator by NavigationPath.ofActivity.
            navigator.navigateTo(activity, NavigationPath.ofActivity(ActivityActivity_::class.java))
        } else {
            activity.startActivityForResult(Intent(activity, ActivityActivity_::class.java), -1, null)
        }
    }

    /**
     * The app's search entry: the pre-search page, the one the home search bar opens.
     */
    open fun openSearch() {
        openRoute("rn/PRE_SEARCH_PAGE")
    }

    open fun openScanner() {
        if (isRnRouting) navigator.navigateTo(activity, NavigationPath.ofPath("n/SCANNER")) else {
            // The legacy scanner uses request code 1002 for its result.
            activity.startActivityForResult(Intent(activity, ScannerActivity_::class.java), 1002, null)
        }
    }

    /**
     * The configStore parameter hides the field of the same name, so the setting is read from the
     * SettingConfigStore passed in. In both enabled branches the YouTube controller is released
     * first. The legacy way passes the video id inside a ytv: data URI on an explicit intent.
     */
    open fun openYoutubePlayer(videoId: String?, configStore: SettingConfigStore) {
        if (configStore.youtubePlayerEnabled()) {
            ShopeeApplication.get().appComponent.youtubeController().release()
            if (isRnRouting) navigateRn("n/OPEN_YOUTUBE_PLAYER", OpenYoutubePlayerData(videoId))
            else activity.startActivity(Intent(null, Uri.parse("ytv://$videoId"), activity, OpenYouTubePlayerActivity::class.java))
        } else {
            // When the player is turned off, the video opens through openYoutube as a plain watch
            // URL.
            openYoutube(videoId)
        }
    }

    open fun openHome() {
        if (isNewRouting) {
            // MAIN_PAGE is opened with no data and the same RouteOptions.create(false) used by
            // openHomeRedirect.
            navigator.navigate(activity, NavigationPath.ofPath("MAIN_PAGE"), null, RouteOptions.create(false))
        } else {
            val intent = Intent(activity, HomeActivity_::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivityForResult(intent, -1, null)
        }
    }

    open fun openMyShop() {
        navigator.navigateTo(activity, NavigationPath.ofPath("/n/MY_SHOP"))
    }

    /**
     * The key is itemID. This differs in casing from the itemid used by openProductPage.
     */
    open fun openProductEdit(itemId: Long) {
        val data = JsonObject()
        data.addProperty("itemID", itemId)
        if (isNewRouting) openRnWithProps("@shopee-rn/seller-listing/PRODUCT_EDIT", 0, data, "native", 0)
        else openRnPage("@shopee-rn/seller-listing/PRODUCT_EDIT", WebRegister.gson.toJson(data), "native")
    }

    open fun openProductList() {
        // The legacy way sends an empty props string and an empty propsEvent.
        if (isRnRouting) navigator.navigateTo(activity, NavigationPath.ofPath("rn/@shopee-rn/seller-listing/PRODUCT_LIST")) else
            openRnPage("@shopee-rn/seller-listing/PRODUCT_LIST", "", "")
    }

    /**
     * The navigator way and the legacy way use the same module. The legacy way sends the JSON as
     * text.
     */
    open fun openProductListWithType(listType: String?) {
        val data = JsonObject().apply { addProperty("listType", listType) }
        if (isRnRouting) navigateRn("rn/@shopee-rn/seller-listing/PRODUCT_LIST", data) else
            openRnPage("@shopee-rn/seller-listing/PRODUCT_LIST", data.toString(), "")
    }

    /**
     * This overload takes a single Long and opens the refund view with purerefund=1. The
     * two-argument openReturnDetail opens cancellation details instead.
     */
    open fun openReturnDetail(refundId: Long) {
        val url = "https://mall.marketplace.example/buyer/return/view/$refundId?purerefund=1"
        if (isRnRouting) openRnPageWithNavbar(url, NavbarMessage()) else
            Intent(activity, WebPageActivity_::class.java).putExtra("url", url).apply {
                putExtra("navbar", WebRegister.gson.toJson(NavbarMessage()))
                activity.startActivityForResult(this, -1, null)
            }
    }

    /**
     * This method checks isNewRouting but still goes through navigateRn, which calls
     * navigator.navigateWithData.
     */
    open fun openReportUser(userId: Int) {
        val dataObj = JsonObject()
        dataObj.addProperty("userId", userId)
        if (isNewRouting) navigateRn("rn/@shopee-rn/user-pages/REPORT_USER_CATEGORY", dataObj) else
            openRnPage("@shopee-rn/user-pages/REPORT_USER_CATEGORY", dataObj.toString(), "")
    }

    open fun openEditProfile() {
        navigator.navigateTo(activity, NavigationPath.ofPath("n/EDIT_PROFILE_PAGE"))
    }

    /**
     * For example, paymentFlowId 77 gives ".../buyer/payment/77".
     */
    open fun openPayment(paymentFlowId: Long) {
        val url = "https://mall.marketplace.example/buyer/payment/$paymentFlowId"
        if (isNewRouting) openRnPageWithNavbar(url, NavbarMessage()) else
            Intent(activity, WebPageActivity_::class.java).putExtra("url", url).apply {
                putExtra("navbar", WebRegister.gson.toJson(NavbarMessage()))
                activity.startActivityForResult(this, -1, null)
            }
    }

    open fun openHomeTabRedirect(redirectLink: String?, tabId: String?) {
        val myIntent = Intent(activity, HomeActivity_::class.java)
        // The flags are assigned, not combined, so LoginNavigator.newTaskFlags alone decides the
        // task behaviour. Both home-tab methods set resetLocale to true.
        myIntent.flags = LoginNavigator.newTaskFlags
        myIntent.putExtra("resetLocale", true)
        myIntent.putExtra("tabId", tabId)
        myIntent.putExtra("redirect", redirectLink)
        activity.startActivityForResult(myIntent, -1, null)
    }

    /**
     * The same as openHomeTabRedirect, except that no redirect extra is set.
     */
    open fun openHomeTab(tabId: String?) {
        val myIntent = Intent(activity, HomeActivity_::class.java)
        myIntent.flags = LoginNavigator.newTaskFlags
        myIntent.putExtra("resetLocale", true)
        myIntent.putExtra("tabId", tabId)
        activity.startActivityForResult(myIntent, -1, null)
    }

    open fun openHelpCenterArticle(articleId: String?) {
        val navbarMessage = NavbarMessage()
        navbarMessage.title = AppTools.getString(R.string.sp_help_centre)

        // For example, articleId "12" gives "<helpCenterUrl>answer/12/?category/account".
        // "3841".equals never throws on a null articleId, and a null id is written into the URL as
        // null.
        var address = "${AppConstants.helpCenterUrl}answer/$articleId/?category/account"
        if ("3841".equals(articleId)) address = "https://help.marketplace.example/portal/article/69177"

        if (isRnRouting) {
            openRnPageWithNavbar(address, navbarMessage)
            return
        }

        val intent = Intent(activity, WebPageActivity_::class.java).putExtra("url", address)
        intent.putExtra("navbar", WebRegister.gson.toJson(navbarMessage))
        activity.startActivityForResult(intent, -1, null)
    }

    open fun openHelpCenterAnswer(articleId: String?) {
        val navbarMessage = NavbarMessage()
        navbarMessage.title = AppTools.getString(R.string.sp_help_centre)

        // Builds the URL the same way as openHelpCenterArticle, but without the category suffix,
        // and here "3030" is the id replaced by a fixed address.
        var address = "${AppConstants.helpCenterUrl}answer/$articleId"

        if ("3030".equals(articleId)) address = "https://help.marketplace.example/portal/article/64852"

        if (isRnRouting) {
            openRnPageWithNavbar(address, navbarMessage)
            return
        }

        Intent(activity, WebPageActivity_::class.java).putExtra("url", address).apply {
            putExtra("navbar", WebRegister.gson.toJson(navbarMessage))
            activity.startActivityForResult(this, -1, null)
        }
    }

    open fun openHelpCenter() {
        val navbarMessage = NavbarMessage()
        navbarMessage.title = AppTools.getString(R.string.sp_help_centre)

        // Here the navbar object is added under the lowercase key navbar, while
        // openRnPageWithNavbar uses navBar.
        val json = JsonObject()
        json.add("navbar", WebRegister.gson.toJsonTree(navbarMessage))
        navigator.navigateWithData(activity, NavigationPath.ofPath(AppConstants.helpCenterHome), json)
    }

    open fun openSwitchAccount(checkAccountListSize: Boolean) {
        // checkAccountListSize goes either into SwitchAccountData or into an extra of the same
        // name.
        if (isRnRouting) navigateRn("n/SWITCH_ACCOUNT", SwitchAccountData(checkAccountListSize)) else {
            val intent = Intent(activity, SwitchAccountActivity_::class.java)
            intent.putExtra("checkAccountListSize", checkAccountListSize)
            activity.startActivityForResult(intent, -1, null)
        }
    }

    open fun openLiveStream(orderId: Long?, referer: String?, productItemId: Long?, productShopId: Int?) {
        val liveUrl = DeepLinkUtil.buildUrl("middle-page")
        val sb = StringBuilder(liveUrl)
        // For example, orderId 7, productItemId 5 and productShopId 9 give
        // "...?type=live&id=7&productItemId=5&productShopId=9". The product pair is added only
        // when both values are non-null. A null orderId is written as null.
        sb.append("?").append("type").append("=").append("live").append("&").append("id").append("=").append(orderId)
        if (productShopId != null && productItemId != null) {
            sb.append("&").append("productItemId").append("=").append(productItemId)
            sb.append("&").append("productShopId").append("=").append(productShopId)
        }
        // referer is appended directly after the last value with no separator. A null referer is
        // written as the text null.
        sb.append(referer)

        if (isNewRouting) {
            // Both ways use request code 331. Only the navigator way sends a CommonWebPageMessage.
            openWebPageWithMessage(sb.toString(), CommonWebPageMessage.with(0), 331)
        } else {
            val intent = Intent(activity, WebPageActivity_::class.java)
            intent.putExtra("url", sb.toString())
            activity.startActivityForResult(intent, 331, null)
        }
    }

    open fun openReturnDetail(shopId: Int, orderId: Long) {
        val url = "https://mall.marketplace.example/order/requested_cancellation_details/?orderid=$orderId&shopid=$shopId"
        // The legacy intent here carries only the url extra and no navbar.
        if (isRnRouting) openRnPageWithNavbar(url, NavbarMessage()) else
            activity.startActivityForResult(Intent(activity, WebPageActivity_::class.java).putExtra("url", url), -1, null)
    }

    open fun openCheckoutDetail(orderId: Long) {
        // The checkout id fills the single %d placeholder, and the result opens through the
        // navigator in every case.
        navigator.navigateTo(activity, NavigationPath.ofPath(String.format("https://mall.marketplace.example/order/detail/?checkoutid=%d", orderId)))
    }

    open fun openSubAccountChat(chatCategory: Int, remoteId: Long, chatSource: ChatSource?, entryPoint: Int, highlightMessage: String?) {
        // 2 opens SAToBuyerChatActivity_, and only that chat gets an empty ChatIntention. 3 opens
        // SAToAgentChatActivity_. Any other value starts nothing.
        when (chatCategory) {
            2 -> {
                val intention = ChatIntention(0, 0, 0)
                val intent = Intent(activity, SAToBuyerChatActivity_::class.java)
                intent.putExtra("chatIdentity", BuyerChatIdentity.ConversationChatIdentity(remoteId))
                intent.putExtra("jumpType", chatSource)
                intent.putExtra("highlightKeywordMessage", highlightMessage)
                intent.putExtra("intention", intention)
                intent.putExtra("entryPoint", entryPoint)
                activity.startActivityForResult(intent, -1, null)
            }
            3 -> {
                val intent = Intent(activity, SAToAgentChatActivity_::class.java)
                intent.putExtra("chatIdentity", SAToAgentChatIdentities.Conversation(remoteId))
                intent.putExtra("jumpType", chatSource)
                intent.putExtra("highlightKeywordMessage", highlightMessage)
                intent.putExtra("entryPoint", entryPoint)
                activity.startActivityForResult(intent, -1, null)
            }
        }
    }

    open fun openSubAccountOrderDetail(conversationId: Long, bizId: Int, orderId: Long) {
        // For example, conversationId 55, bizId 3 and orderId 9 give
        // {"orderID":9,"useCase":"SubAccount","source":"Chat","data":{"conversationID":"55","bizID":3}}.
        // The conversation id is sent as a string.
        val requestBuilder = JsonObject()
        requestBuilder.addProperty("orderID", orderId)
        requestBuilder.addProperty("useCase", "SubAccount")
        requestBuilder.addProperty("source", "Chat")
        val originData = JsonObject()
        originData.addProperty("conversationID", conversationId.toString())
        originData.addProperty("bizID", bizId)
        requestBuilder.add("data", originData)
        navigator.navigateWithData(activity, NavigationPath.ofPath("rn/@shopee-rn/seller-order/ORDERDETAIL"), requestBuilder)
    }

    /**
     * Always opens through the navigator. The keys shopid and itemid match openProductPage.
     */
    open fun openSubAccountProduct(shopId: Int, itemID: Long) {
        val requestBuilder = JsonObject()
        requestBuilder.addProperty("shopid", shopId)
        requestBuilder.addProperty("itemid", itemID)
        navigator.navigateWithData(activity, NavigationPath.ofPath("rn/@shopee-rn/product-page/SUBACCOUNT_PRODUCT_PAGE"), requestBuilder)
    }

    open fun openSellerAssistant() {
        navigator.navigateTo(activity, NavigationPath.ofPath("/n/SELLER_ASSISTANT"))
    }

    open fun openPrivacySettings() {
        navigator.navigateTo(activity, NavigationPath.ofPath("/n/PRIVACY_SETTINGS"))
    }

    /**
     * Always uses the legacy openRnPage, whatever the toggles say. For example, phone "1",
     * channels [1, 2] and scenario "s" give {"channels":[1,2],"phone":"1","scenario":"s"}.
     */
    open fun openOtpChannelSelect(phoneNumber: String?, channels: IntArray, scenario: String?) {
        val json = JsonObject()
        val jsonChannel = JsonArray()
        channels.forEach { jsonChannel.add(it) }
        json.add("channels", jsonChannel)
        json.addProperty("phone", phoneNumber)
        json.addProperty("scenario", scenario)
        openRnPage("OTP_CHANNEL_SELECT", WebRegister.gson.toJson(json), "")
    }

    open fun openOrderDetailWithNav(checkoutId: Long, orderId: Long, shopId: Int) {
        // The arguments fill the placeholders in the order orderid, checkoutid, shopid. For
        // example, checkoutId 2, orderId 1 and shopId 3 give
        // "...?orderid=1&checkoutid=2&shopid=3&rightnav=order".
        val url = String.format("https://mall.marketplace.example/order/detail/?orderid=%d&checkoutid=%d&shopid=%d&rightnav=order",
                orderId, checkoutId, shopId)

        if (isRnRouting) {
            openRnPageWithNavbar(url, NavbarMessage())
            return
        }

        Intent(activity, WebPageActivity_::class.java).putExtra("url", url).apply {
            putExtra("navbar", WebRegister.gson.toJson(NavbarMessage()))
            activity.startActivityForResult(this, -1, null)
        }
    }

    open fun openOrderDetail(orderId: Long, shopId: Int) {
        // For example, shopId 4 and orderId 10 give ".../order/detail/?shopid=4&orderid=10".
        var url = String.format("https://mall.marketplace.example/order/detail/?shopid=%d&orderid=%d", shopId, orderId)

        val filterByStatus = ""
        if (!TextUtils.isEmpty(filterByStatus)) {
            url += "&filter=$filterByStatus"
        }

        if (isRnRouting) {
            openRnPageWithNavbar(url, NavbarMessage())
            return
        }

        Intent(activity, WebPageActivity_::class.java).putExtra("url", url).apply {
            putExtra("navbar", WebRegister.gson.toJson(NavbarMessage()))
            activity.startActivityForResult(this, -1, null)
        }
    }

    open fun openRnWithProps(module: String?, requestCode: Int, data: JsonObject?, propsEvent: String?, indicator: Int) {
        // The navigation params are {"propsEvent":…, "indicator":…}, and the path is rn/ followed
        // by the module, so "CART" becomes rn/CART. data is passed unchanged and may be null.
        // requestCode is not set on the options; it only goes to applyTransition.
        val options = JsonObject().apply { addProperty("propsEvent", propsEvent) }
        options.addProperty("indicator", indicator)
        val builder = NavigationOptions.builder()
        builder.params = options
        navigator.navigateWithOptions(activity, NavigationPath.ofPath("rn/$module"), data, builder.build())
        AppUtil.applyTransition(activity, requestCode)
    }

    /**
     * The message is serialized into the data object. Unlike openRnWithProps, requestCode is set
     * on the navigation options, and openContactUs and openLiveStream pass -1 and 331.
     */
    open fun openWebPageWithMessage(url: String?, message: CommonWebPageMessage, requestCode: Int) {
        val path = NavigationPath.ofPath(url)
        val json = WebRegister.gson.toJsonTree(message).asJsonObject
        val builder = NavigationOptions.builder()
        builder.requestCode = requestCode
        navigator.navigateWithOptions(activity, path, json, builder.build())
    }

}
