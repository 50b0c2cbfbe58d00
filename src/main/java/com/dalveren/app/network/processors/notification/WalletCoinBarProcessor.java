/*
 * Refreshes the wallet coin bar on the native home screen. This happens only when native home is
 * enabled and the mapping rule returns "wallet_bar_1". In that case it asks NativeHomeEngine to
 * load "wallet_bar" from "endpoint1" with an ItemDataCallback built from the dependencies. Any
 * exception on that path is logged and swallowed, so it never reaches the dispatcher.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.native_home.MappingRules;
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfigs;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;
import com.dalveren.app.ui.home.native_home.view.WalletBarModel;
import com.dalveren.app.util.EventBus;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

import java.util.Objects;

public class WalletCoinBarProcessor implements NotificationHandler {

    public static class Dependencies {

        public final EventBus util;

        public Dependencies(EventBus util, WalletBarModel walletBarModel) {
            this.util = util;
        }
    }

    @Override
    public void onNotification(Notification notification) {
        Dependencies deps = ShopeeApplication.get().component.getWalletCoinBarDependencies();
        // Throws before the config check if the component supplies no dependencies. This call sits
        // outside the try, so the throw is not caught below.
        Objects.requireNonNull(deps);

        if (NativeHomeConfigs.instance.isEnabled()) {
            try {
                // fetching new data if current configs is 'wallet_bar_1'
                String currentWalletConfig = new MappingRules(ShopeeApplication.get()).enableWalletCoinBar();
                // If enableWalletCoinBar returns null, equals throws here, and the catch below
                // logs it.
                if (currentWalletConfig.equals("wallet_bar_1")) {
                    NativeHomeEngine.instance.loadData("wallet_bar", "endpoint1", false, new ItemDataCallback(deps));
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }
}
