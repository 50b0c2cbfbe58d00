package com.dalveren.app.ui.home;

import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.home.chat.ChatTab;
import com.dalveren.app.ui.home.follow.FollowTab;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.webview.WebPageErrorView;

/**
 * The home screen's dependency graph (built by HomeComponentImpl): fills the home activity and
 * the views of its pages.
 */
public interface HomeComponent {
    void injectSimpleWebView(com.dalveren.app.ui.webview.simpleweb.SimpleWebView simpleWebView);

    void injectHeadView(com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeadView headView);

    void injectWebPageErrorView(WebPageErrorView view);

    void injectActivityFeedActivity(com.dalveren.app.ui.activity.ActivityFeedActivity activity);

    void injectProgressModule(com.dalveren.app.react.modules.ui.progress.ProgressModule module);

    void injectOptionRow(OptionRow row);

    void injectNotificationTab(NotificationTab tab);

    void injectWebActivity(com.dalveren.app.web2.WebActivity activity);

    void injectNativeHome(NativeHomeView view);

    void injectReactVideo(com.dalveren.app.react.modules.ui.video.VideoModule module);

    void injectProductShareHelper(com.dalveren.app.helper.ProductShareHelper helper);

    void injectEmailModule(com.dalveren.app.react.modules.ui.email.EmailModule module);

    com.dalveren.addon.permissions.PermissionProvider getPermissionProvider();

    void injectChatView(com.dalveren.app.ui.chat2.ChatView chatView);

    void injectNavigateBridge(com.dalveren.app.web2.bridge.navigate.NavigateBridge bridge);

    void injectFilePreview(com.dalveren.app.ui.filepreview.FilePreviewActivity activity);

    void injectChatTab(ChatTab tab);

    void injectApiBridgeModule(com.dalveren.app.web.bridge.modules.ApiBridgeModule module);

    com.dalveren.app.inappupdate.addon.AppInAppUpdateAddon getInAppUpdateAddon();

    void injectImageManager(com.dalveren.app.react.modules.unused.imagemanager.ImageManagerModule module);

    void injectHomeActivity(HomeActivity activity);

    void injectReactTab(ReactTabView view);

    void injectActivityTabItemView(com.dalveren.app.ui.home.activity.ActivityTabItemView view);

    void injectNavigateBridgeModule(com.dalveren.app.web.bridge.modules.NavigateBridgeModule module);

    void injectActivityBridgeModule(com.dalveren.app.web.bridge.modules.ActivityBridgeModule module);

    void injectWebViewFragment(com.dalveren.app.ui.webview.WebViewFragment webViewFragment);

    com.dalveren.app.util.AppRouter appNavigator();

    void injectActionBoxActivity(ActionBoxActivity activity);

    void injectWebContainer(com.dalveren.app.web2.WebContainerView view);

    void injectFollowTab(FollowTab tab);

    void injectActionRequiredView(com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredView view);

    void injectAutomatedSharing(com.dalveren.app.react.modules.app.automatedsharing.AutomatedSharingModule module);

    void injectFilePreviewView(com.dalveren.app.ui.filepreview.FilePreviewView view);

    void injectWebPageActivity(com.dalveren.app.ui.webview.WebPageActivity activity);

    void injectSimpleWebActivity(com.dalveren.app.ui.webview.simpleweb.SimpleWebActivity activity);

    void injectBaseWebBridge(com.dalveren.app.web.bridge.BaseWebBridge bridge);

    void injectMaterialTab(MaterialTabView view);

    void injectActivityTab(com.dalveren.app.ui.home.activity.ActivityTab tab);

    void injectBuyDialog(com.dalveren.app.ui.common.buy.BuyDialog dialog);

    void injectActivityPageView(com.dalveren.app.ui.activity.ActivityPageView view);

    void injectHeadTracker(com.dalveren.app.ui.actionbox2.view.head.tracking.HeadTracker tracker);

    void inject(com.dalveren.app.ui.actionbox2.ActionBoxView view);

    void inject(com.dalveren.app.ui.activity.ActivityTabView view);

    void injectProductModule(com.dalveren.app.react.modules.ui.product.ProductModule module);

    void injectNavigateBackBridge(com.dalveren.app.web2.bridge.navigate.NavigateBackBridge bridge);

    void injectWebPermissionHandler(com.dalveren.app.ui.webview.WebPermissionHandler handler);

    void injectWebApiBridgeModule(com.dalveren.app.web.bridge.modules.WebApiBridgeModule module);

    void injectActionRequiredHead(com.dalveren.app.ui.actionbox2.view.head.ActionRequiredHeadView headView);

    void injectBottomTabItemView(com.dalveren.app.ui.common.BottomTabItemView view);

    void injectNavigateUrlBridge(com.dalveren.app.web2.bridge.navigate.NavigateUrlBridge bridge);

    void injectNavigatorModule(com.dalveren.app.react.modules.ui.navigator.NavigatorModule module);

    void injectActivityTabHeader(com.dalveren.app.ui.home.activity.ActivityTabHeader header);

    void injectHomeView(HomeView view);

    void injectWalletBar(WalletBarView view);

    void injectAvatarView(AvatarView view);

    void injectActionBarView(com.dalveren.app.ui.actionbar.ActionBarView view);

    void injectScamWarningView(com.dalveren.app.ui.product.scam.ScamWarningView view);

    void injectActionRequiredEmptyView(com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredEmptyView view);

    void injectSwitchAccountView(com.dalveren.app.ui.switchaccount.SwitchAccountView view);
}
