/*
 * Extends the application-level component with per-user stores, a shortcut helper, a product
 * repository, an unread-count source and user info. UserComponentImpl implements it by caching
 * these user-level objects and forwarding the inherited application-level ones.
 * ChatSettingComponentImpl reads it while injecting views.
 */
package com.dalveren.android.pluginchat.dagger.user;

import com.dalveren.android.pluginchat.dagger.application.ApplicationComponent;
import com.dalveren.android.pluginchat.data.store.ItemDetailStore;
import com.dalveren.android.pluginchat.data.store.ItemIdStore;
import com.dalveren.android.pluginchat.data.store.MessageShortcutStore;
import com.dalveren.android.pluginchat.data.store.ModelDetailStore;
import com.dalveren.android.pluginchat.data.store.ShopInfoHolder;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper.MessageShortcutProvider;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountSource;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;

/**
 * User-level services and stores.
 */
public interface UserComponent extends ApplicationComponent {
    ItemIdStore chatSettingsStore();
    ShopInfoHolder chatStoreFacade();
    MessageShortcutStore chatStore();

    ItemDetailStore messageStore();
    ModelDetailStore conversationStore();
    MessageShortcutProvider buyerSellerHelper();

    ProductRepository productService();
    UnreadCountSource unreadCountService();

    /**
     * UserComponentImpl returns the session read on the first request for the rest of its life.
     */
    SdkUserInfo userInfoService();
}
