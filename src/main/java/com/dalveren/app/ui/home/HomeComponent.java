package com.dalveren.app.ui.home;

import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.actionbox.actionrequired.RatingPanel;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.ui.webview.WebPageComponent;
import com.dalveren.app.web.bridge.BridgeRegistry;

/**
 * The home screen's dependency graph (built by HomeComponentImpl): fills the home activity and
 * the views of its pages.
 */
public interface HomeComponent extends WebPageComponent, RatingPanel.RatingPanelInjector, BridgeRegistry,
        com.dalveren.app.activity.ActivityComponent {

    void injectNativeHome(NativeHomeView view);

    void injectHomeView(HomeView view);

    /** The home view's presenter, which the home activity drives. */
    HomePresenter homePresenter();

    com.dalveren.addon.permissions.PermissionProvider getPermissionProvider();

    /** The home screen's pages ask through its one provider, so its answers reach the same one. */
    @Override
    default com.dalveren.addon.permissions.PermissionProvider getPermissionsManager() {
        return getPermissionProvider();
    }

    void injectChatView(com.dalveren.app.ui.chat2.ChatView chatView);

    void injectHomeActivity(HomeActivity activity);

    com.dalveren.app.util.AppRouter appNavigator();

    void injectActionBoxActivity(ActionBoxActivity activity);

    void inject(com.dalveren.app.ui.actionbox2.ActionBoxView view);

    void inject(com.dalveren.app.ui.activity.ActivityTabView view);

    void injectNotificationTab(com.dalveren.app.ui.actionbox2.view.NotificationTab tab);

    void injectWalletBar(WalletBarView view);

    void injectSwitchAccountView(com.dalveren.app.ui.switchaccount.SwitchAccountView view);

    /** Hands a result of a screen the home screen opened to the web bridge modules of its pages. */
    void onActivityResult(android.app.Activity activity, int requestCode, int resultCode, android.content.Intent data);

    /** The home screen's pages go with it: their web bridge modules stop listening and let go of it. */
    void unregisterBridgeModules();
}
