package com.dalveren.app.apprl

import com.dalveren.app.apprl.routes.ActionBoxRoute
import com.dalveren.app.apprl.routes.ImageSearchEditRoute
import com.dalveren.app.apprl.routes.ImageSearchProxyRoute
import com.dalveren.app.apprl.routes.ImageSearchRoute
import com.dalveren.app.apprl.routes.AppSystemSettingsRoute
import com.dalveren.app.apprl.routes.BizChatRoute
import com.dalveren.app.apprl.routes.LineRegistrationRoute
import com.dalveren.app.apprl.routes.GoogleRegistrationRoute
import com.dalveren.app.apprl.routes.FacebookRegistrationRoute
import com.dalveren.app.apprl.routes.AppleRegistrationRoute
import com.dalveren.app.apprl.routes.CustomerOrdersRoute
import com.dalveren.app.apprl.routes.BuyProductSelectRoute
import com.dalveren.app.apprl.routes.ChatOrderSelectionRoute
import com.dalveren.app.apprl.routes.ChatOrderSelectionSingleTabRoute
import com.dalveren.app.apprl.routes.ContactFriendsRoute
import com.dalveren.app.apprl.routes.DeviceInfoRoute
import com.dalveren.app.apprl.routes.AboutRoute
import com.dalveren.app.apprl.routes.FacebookFriendsRoute
import com.dalveren.app.apprl.routes.ChatRoute
import com.dalveren.app.apprl.routes.BlockedUsersRoute
import com.dalveren.app.apprl.routes.ForgotPasswordByEmailRoute
import com.dalveren.app.apprl.routes.ForgotPasswordByPhoneRoute
import com.dalveren.app.apprl.routes.ForgotPasswordRoute
import com.dalveren.app.apprl.routes.EmailSetRoute
import com.dalveren.app.apprl.routes.UpdateEmailRoute
import com.dalveren.app.apprl.routes.FriendSettingsRoute
import com.dalveren.app.apprl.routes.IvsLoginRoute
import com.dalveren.app.apprl.routes.LanguageSettingsRoute
import com.dalveren.app.apprl.routes.LoginAccountRoute
import com.dalveren.app.apprl.routes.LoginPageRoute
import com.dalveren.app.apprl.routes.LoginRoute
import com.dalveren.app.apprl.routes.MapRoute
import com.dalveren.app.apprl.routes.OfferTabRoute
import com.dalveren.app.apprl.routes.OpenYoutubePlayerRoute
import com.dalveren.app.apprl.routes.PhoneRegistrationRoute
import com.dalveren.app.apprl.routes.ReactRoute
import com.dalveren.app.apprl.routes.SAChatOfferListRoute
import com.dalveren.app.apprl.routes.SAChatOrderSelectionRoute
import com.dalveren.app.apprl.routes.SAChatProductSelectionRoute
import com.dalveren.app.apprl.routes.SAToBuyerChatHistoryRoute
import com.dalveren.app.apprl.routes.ChatHistoryRoute
import com.dalveren.app.apprl.routes.ScannerRoute
import com.dalveren.app.apprl.routes.ShopeeFoodChatRoute
import com.dalveren.app.apprl.routes.SignUpRoute
import com.dalveren.app.apprl.routes.SimpleWebPageRoute
import com.dalveren.app.apprl.routes.SpxInstantChatRoute
import com.dalveren.app.apprl.routes.StatusListRoute
import com.dalveren.app.apprl.routes.SwitchAccountRoute
import com.dalveren.app.apprl.routes.SystemSettingsRoute
import com.dalveren.app.apprl.routes.AccountSettingsRoute
import com.dalveren.app.apprl.routes.AppDirStatRoute
import com.dalveren.app.apprl.routes.EditProfileRoute
import com.dalveren.app.apprl.routes.EditProfileNicknameRoute
import com.dalveren.app.apprl.routes.WebCaptchaPopupRoute
import com.dalveren.app.apprl.routes.SocialAccountsRoute
import com.dalveren.app.apprl.routes.TutorialRoute
import com.dalveren.app.apprl.routes.notification.EmailNotificationSettingsRoute
import com.dalveren.app.apprl.routes.notification.NotificationSettingsRoute
import com.dalveren.app.apprl.routes.hometab.HomeRedirectRoute
import com.dalveren.app.apprl.routes.hometab.HomeTabRoute
import com.dalveren.app.apprl.routes.hometab.MeRoute
import com.dalveren.app.apprl.routes.hometab.NotificationsRoute
import com.dalveren.app.apprl.routes.hometab.PostsRoute
import com.dalveren.app.apprl.routes.shop.AddProductRoute
import com.dalveren.app.apprl.routes.shop.EditProductRoute
import com.dalveren.app.apprl.routes.shop.MyCustomersRoute
import com.dalveren.app.apprl.routes.shop.MyIncomeRoute
import com.dalveren.app.apprl.routes.shop.MyProductsRoute
import com.dalveren.app.apprl.routes.shop.MyShopRoute
import com.dalveren.app.apprl.routes.shop.OngoingIncomeRoute
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubbuyerChatRoute
import com.dalveren.app.apprl.routes.subaccount.SubaccountChatListRoute
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubsubChatRoute
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutListActivity
import com.dalveren.app.ui.chat2.ChatListActivity_
import com.dalveren.base.route.ApprlRouteProvider
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

/**
 * The app's own screens' routes ("n/..." paths), which BuildComponentsTask registers at start
 * beside the plug-ins' routes.
 */
object AppRouteProvider : ApprlRouteProvider {
    override fun provideApprlRoutes(): List<RouteTarget> =
        listOf(
            AppSystemSettingsRoute(),
            SystemSettingsRoute(),
            LanguageSettingsRoute(),
            ActionBoxRoute(),
            BizChatRoute(),
            SubaccountChatListRoute(),
            SAToBuyerChatHistoryRoute(),
            ChatHistoryRoute(),
            BuyProductSelectRoute(),
            ChatOrderSelectionRoute(),
            ChatOrderSelectionSingleTabRoute(),
            ChatRoute(),
            ForgotPasswordRoute(),
            ForgotPasswordByPhoneRoute(),
            ForgotPasswordByEmailRoute(),
            IvsLoginRoute(),
            LoginAccountRoute(),
            LoginRoute(),
            LoginPageRoute(),
            MapRoute(),
            OfferTabRoute(),
            OpenYoutubePlayerRoute(),
            PhoneRegistrationRoute(),
            ReactRoute(),
            SAChatOfferListRoute(),
            SAChatOrderSelectionRoute(),
            SAChatProductSelectionRoute(),
            ScannerRoute(),
            ShopeeFoodChatRoute(),
            SignUpRoute(),
            SimpleWebPageRoute(),
            SpxInstantChatRoute(),
            StatusListRoute(),
            SwitchAccountRoute(),
            HomeRedirectRoute(),
            NotificationsRoute(),
            HomeTabRoute(),
            MeRoute(),
            PostsRoute(),
            AddProductRoute(),
            EditProductRoute(),
            MyCustomersRoute(),
            CustomerOrdersRoute(),
            MyIncomeRoute(),
            MyProductsRoute(),
            MyShopRoute(),
            OngoingIncomeRoute(),
            SubaccountSubbuyerChatRoute(),
            SubaccountSubsubChatRoute(),
            ContactFriendsRoute(),
            FacebookFriendsRoute(),
            FriendSettingsRoute(),
            DeviceInfoRoute(),
            AboutRoute(),
            BlockedUsersRoute(),
            FacebookRegistrationRoute(),
            GoogleRegistrationRoute(),
            LineRegistrationRoute(),
            AppleRegistrationRoute(),
            ImageSearchProxyRoute(),
            ImageSearchRoute(),
            ImageSearchEditRoute(),
            EmailSetRoute(),
            UpdateEmailRoute(),
            AccountSettingsRoute(),
            SocialAccountsRoute(),
            NotificationSettingsRoute(),
            EmailNotificationSettingsRoute(),
            TutorialRoute(),
            AppDirStatRoute(),
            EditProfileRoute(),
            EditProfileNicknameRoute(),
            WebCaptchaPopupRoute(),
            ScreenRoute("CHAT_LIST", ChatListActivity_::class.java),
            ScreenRoute("CHAT_MESSAGE_SHORTCUTS_SETTINGS", ShortcutListActivity::class.java),
        )

    /**
     * A path the first commit opens with no route class of its own ("n/CHAT_LIST" from the
     * router's chat list, "n/CHAT_MESSAGE_SHORTCUTS_SETTINGS" from the chat's shortcut button):
     * it opens the screen of that name in the tree.
     */
    private class ScreenRoute(val path: String, val screen: Class<*>) : RouteTarget() {
        override fun getPath(): RouteMatcher = StringRouteMatcher(path)

        override fun getActivityClass(): Class<*> = screen
    }
}
