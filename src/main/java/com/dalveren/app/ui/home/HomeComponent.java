package com.dalveren.app.ui.home;

import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;

/**
 * The home screen's dependency graph (built by HomeComponentImpl): fills the home activity and
 * the views of its pages.
 */
public interface HomeComponent {
    void injectHomeActivity(HomeActivity activity);

    void injectNativeHome(NativeHomeView view);

    void injectWalletBar(WalletBarView view);
}
