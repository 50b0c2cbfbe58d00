/*
 * Holds the version-gated steps that UpgradeTask chooses from, each an anonymous UpgradeStep whose
 * run method does one migration, along with the stores those steps need. The steps read the
 * enclosing instance's fields only when run. This lets the field initializers create them before
 * the constructor body assigns those fields. The rate and search-keyword stores are Lazy, so they
 * are built only if a step that uses them actually runs.
 */
package com.dalveren.app.application;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.RateStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.util.DeviceInfoProvider;

import java.util.List;

import dagger.Lazy;

public class UpgradeTasks {

    public final SettingConfigStore settingConfigStore;
    public final Lazy<RateStore> storeLazy;
    public final UserInfo userInfo;
    public final Lazy<SearchKeywordsStore> searchKeywordsStoreLazy;

    public UpgradeTasks(
        SettingConfigStore settingConfigStore,
        ChatBadgeStore chatBadgeStore,
        UserInfo userInfo,
        Lazy<RateStore> storeLazy,
        Lazy<SearchKeywordsStore> searchKeywordsStoreLazy) {
        this.settingConfigStore = settingConfigStore;
        this.storeLazy = storeLazy;
        this.userInfo = userInfo;
        this.searchKeywordsStoreLazy = searchKeywordsStoreLazy;
    }

    /**
     * Its run method is empty, so matching its range has no effect.
     */
    public UpgradeStep emptyUpgrade = new UpgradeStep(46, 51) {
        @Override
        public void run() { }
    };

    public UpgradeStep xiaomiPopupUpgrade = new UpgradeStep(47, 54) {
        @Override
        public void run() {
            // The popup event is posted on the appkit network bus only for a logged-in user on the
            // matching device with all notifications on; otherwise the step does nothing.
            if (DeviceInfoProvider.isXiaomiDevice()
                    && userInfo.isLoggedIn()
                    && userInfo.isAllNotiOn()) {
                EventBus.post("APP_UPGRADE_XIAOMI_POPUP", new EventBusMessage(), EventBus.Bus.NETWORK_BUS);
            }
        }
    };

    public UpgradeStep cacheResetUpgrade = new UpgradeStep(0, 66) {
        @Override
        public void run() {
            // Dagger's Lazy returns the same instance on every get, so all three writes reach one
            // RateStore.
            storeLazy.get().rateCount.set(0);
            storeLazy.get().lastRateVersion.set(-1);
            storeLazy.get().lastPromptVersion.set(-1);
        }
    };

    public UpgradeStep searchHistoryUpgrade = new UpgradeStep(70, 90) {
        @Override
        public void run() {
            SearchKeywordsStore store = searchKeywordsStoreLazy.get();
            List<String> keywords = store.getPrevSearchHistory();
            // A null history means nothing is migrated. Otherwise each old keyword is re-added, in
            // list order, as a product-history item.
            if (keywords != null) {
                for(String keyword: keywords) {
                    store.addProductHistory(SearchProductItem.from(keyword, 0), 0);
                }
            }
        }
    };
}
