package com.dalveren.app.ui.home;

import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.webview.WebPageErrorView;

/**
 * The home screen's dependency graph (built by HomeComponentImpl): fills the home activity and
 * the views of its pages.
 */
public interface HomeComponent {
    void injectHeadView(com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeadView headView);

    void injectWebPageErrorView(WebPageErrorView view);

    void injectNativeHome(NativeHomeView view);

    void injectEmailModule(com.dalveren.app.react.modules.ui.email.EmailModule module);

    com.dalveren.addon.permissions.PermissionProvider getPermissionProvider();

    void injectChatView(com.dalveren.app.ui.chat2.ChatView chatView);

    com.dalveren.app.inappupdate.addon.AppInAppUpdateAddon getInAppUpdateAddon();

    void injectHomeActivity(HomeActivity activity);

    void injectReactTab(ReactTabView view);

    com.dalveren.app.util.AppRouter appNavigator();

    void injectActionBoxActivity(ActionBoxActivity activity);

    void injectWebPageActivity(com.dalveren.app.ui.webview.WebPageActivity activity);

    void injectMaterialTab(MaterialTabView view);

    void inject(com.dalveren.app.ui.actionbox2.ActionBoxView view);

    void inject(com.dalveren.app.ui.activity.ActivityTabView view);

    void injectWalletBar(WalletBarView view);

    void injectAvatarView(AvatarView view);

    void injectScamWarningView(com.dalveren.app.ui.product.scam.ScamWarningView view);

    void injectSwitchAccountView(com.dalveren.app.ui.switchaccount.SwitchAccountView view);
}
