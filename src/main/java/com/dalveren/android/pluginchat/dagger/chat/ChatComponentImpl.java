package com.dalveren.android.pluginchat.dagger.chat;

import android.app.Activity;

import com.dalveren.android.pluginchat.dagger.activity.ActionBarProvider;
import com.dalveren.android.pluginchat.dagger.activity.ActivityModule;
import com.dalveren.android.pluginchat.dagger.activity.ActivityProvider;
import com.dalveren.android.pluginchat.dagger.activity.DrawShadowProvider;
import com.dalveren.android.pluginchat.dagger.activity.ViewScopeProvider;
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponentImpl;
import com.dalveren.android.pluginchat.dagger.user.UserComponent;
import com.dalveren.android.pluginchat.domain.interactor.product.GetChatItemInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetChatItemListByUserInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemBatchInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetOfferItemListByShopInteractor;
import com.dalveren.android.pluginchat.helper.ActivityHelperFactory;
import com.dalveren.android.pluginchat.helper.WebPageLauncher;
import com.dalveren.android.pluginchat.network.http.api.ItemApi;
import com.dalveren.android.pluginchat.ui.base.ViewScope;
import com.dalveren.android.pluginchat.ui.common.ActionBar;
import com.dalveren.android.pluginchat.ui.common.MaterialTabView;
import com.dalveren.android.pluginchat.ui.product.ProductCache;
import com.dalveren.android.pluginchat.ui.product.ProductCacheProvider;
import com.dalveren.android.pluginchat.ui.product.ProductItemPresenter;
import com.dalveren.android.pluginchat.ui.product.ProductItemProvider;
import com.dalveren.android.pluginchat.ui.product.ProductSelectItemView;
import com.dalveren.android.pluginchat.ui.product.ProductSelectionPresenter;
import com.dalveren.android.pluginchat.ui.product.ProductSelectionView;
import com.dalveren.android.pluginchat.ui.product.ProductSessionCache;
import com.dalveren.android.pluginchat.ui.product.recentall.RecentProductListView;
import com.dalveren.android.pluginchat.ui.product.recentall.RecentProductPresenter;
import com.dalveren.android.pluginchat.ui.product.usershop.UserShopTabCell;
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;
import com.dalveren.sdk.ui.DrawShadowFrameLayout;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/**
 * Wires the product picker: user-level stores and buses from the UserComponent, the screen's
 * objects from the ActivityModule. One selection (ProductCache) and one session cache serve the
 * whole screen, so the page and every row share what is checked.
 */
public final class ChatComponentImpl implements ChatComponent {
    public final UserComponent userComponent;
    public Provider<Activity> activityProvider;
    public Provider<NavigatorWrapper> wrapperProvider;
    public Provider<WebPageLauncher> helperProvider;
    public Provider<ActionBar> actionBarProvider;
    public Provider<ViewScope> scopeProvider;
    public Provider<DrawShadowFrameLayout> drawShadowProvider;
    public Provider<ProductCache> selectionProvider;
    public Provider<ProductSessionCache> sessionCacheProvider;

    @SuppressWarnings("unchecked")
    public ChatComponentImpl(ActivityModule activityModule, UserComponent userComponent) {
        this.userComponent = userComponent;
        this.drawShadowProvider = DoubleCheck.provider(new DrawShadowProvider(activityModule));
        this.activityProvider = DoubleCheck.provider(new ActivityProvider(activityModule));
        this.wrapperProvider = new ChatSettingComponentImpl.BuyerWrapperProvider(userComponent);
        this.helperProvider = DoubleCheck.provider(new ActivityHelperFactory(activityProvider, wrapperProvider));
        this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityModule));
        this.scopeProvider = DoubleCheck.provider(new ViewScopeProvider(activityModule));
        this.selectionProvider = DoubleCheck.provider(ProductCacheProvider.INSTANCE);
        this.sessionCacheProvider = DoubleCheck.provider((Provider<ProductSessionCache>) ProductSessionCache::new);
    }

    @Override public void inject(MaterialTabView materialTabView) {
        materialTabView.drawShadowFrameLayout = drawShadowProvider.get();
    }

    @Override public void inject(ProductSelectionView view) {
        view.presenter = new ProductSelectionPresenter();
        view.actionBar = actionBarProvider.get();
        view.userInfo = userComponent.userInfoService();
        view.navigator = helperProvider.get();
        view.chatProductSelectManager = selectionProvider.get();
        view.scope = scopeProvider.get();
    }

    /** Each row gets its own presenter; the buses, scope and selection are the screen's. */
    @Override public void inject(ProductSelectItemView view) {
        view.uiEventBus = userComponent.eventBusHelper();
        view.eventBus = userComponent.eventBus();
        view.mScope = scopeProvider.get();
        view.mPresenter = (ProductItemPresenter) ProductItemProvider.INSTANCE.get();
        view.chatProductSelectManager = selectionProvider.get();
    }

    @Override public void inject(RecentProductListView view) {
        view.presenter = new RecentProductPresenter(
            userComponent.userInfoService(),
            new GetChatItemListByUserInteractor(userComponent.eventBus(), userComponent.chatSettingsStore(),
                userComponent.messageStore(), getItemBatchInteractor(), userComponent.conversationStore()),
            // The plug-in's HTTP API serves the item API too.
            new GetChatItemInteractor(userComponent.eventBus(), (ItemApi) userComponent.httpApi(),
                userComponent.conversationStore(), userComponent.messageStore(), userComponent.chatSettingsStore()));
        view.scope = scopeProvider.get();
        view.actionBar = actionBarProvider.get();
        view.activity = activityProvider.get();
    }

    @Override public void inject(UserShopTabCell view) {
        view.getItemListByShopInteractor = new GetOfferItemListByShopInteractor(userComponent.eventBus(),
            userComponent.chatSettingsStore(), userComponent.messageStore(), getItemBatchInteractor(),
            userComponent.conversationStore());
    }

    private GetItemBatchInteractor getItemBatchInteractor() {
        return new GetItemBatchInteractor(userComponent.eventBus(), userComponent.productService(),
            DoubleCheck.lazy(sessionCacheProvider));
    }
}
