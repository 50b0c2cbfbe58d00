/*
 * Builds the user-level object graph on top of an ApplicationComponent. The constructor stores
 * that component and calls initialize, which creates every provider once. The database manager,
 * stores, shortcut helper, product repository, shop info holder, user info and unread-count source
 * are wrapped in DoubleCheck, so each is made on first request and then reused. Application-level
 * services are forwarded instead: the interface methods and the *_applicationComponent providers
 * ask the application component on each call. They throw a NullPointerException with a fixed
 * message if it returns null.
 */
package com.dalveren.android.pluginchat.dagger.user;

import com.dalveren.android.pluginchat.dagger.application.ApplicationComponent;
import com.dalveren.android.pluginchat.data.component.ChatComponentFactory;
import com.dalveren.android.pluginchat.data.component.ProductDataComponent;
import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager;
import com.dalveren.android.pluginchat.data.store.ChatStoreFactory;
import com.dalveren.android.pluginchat.data.store.IdListStore;
import com.dalveren.android.pluginchat.data.store.ItemDetailStore;
import com.dalveren.android.pluginchat.data.store.ItemIdStore;
import com.dalveren.android.pluginchat.data.store.MessageShortcutStore;
import com.dalveren.android.pluginchat.data.store.ModelDetailStore;
import com.dalveren.android.pluginchat.data.store.ShopInfoHolder;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper.BuyerSellerHelperFactory;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper.MessageShortcutProvider;
import com.dalveren.android.pluginchat.helper.datastore.AppDataStore;
import com.dalveren.android.pluginchat.helper.eventbus.EventBus;
import com.dalveren.android.pluginchat.helper.eventbus.UiEventBus;
import com.dalveren.android.pluginchat.network.http.api.ChatApi;
import com.dalveren.android.pluginchat.network.http.api.ChatApi2;
import com.dalveren.android.pluginchat.wrapper.ChatConfigWrapper;
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;
import com.dalveren.core.context.BaseContext;
import com.dalveren.plugins.accountfacade.store.AccountStore;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountSource;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * User-level component implementation
 *
 */
public final class UserComponentImpl implements UserComponent {
    /**
     * Backs every forwarded method and adapter provider; nothing read from it is cached here.
     */
    public final ApplicationComponent applicationComponent;
    /**
     * Set by initialize, which the constructor calls, so every provider is ready as soon as the
     * object exists.
     */
    public Provider<ChatConfigWrapper> provideShopWrapperProvider;
    public Provider<ChatApi> provideApiServiceProvider;
    public Provider<ChatDatabaseManager> provideDatabaseProvider;
    public Provider<ItemDetailStore> provideMessageStoreProvider;
    public Provider<ModelDetailStore> provideConversationStoreProvider;
    public Provider<MessageShortcutProvider> provideBuyerSellerHelperProvider;
    public Provider<ChatApi2> chatApiProvider;
    public Provider<AppDataStore> datastoreHelperProvider;
    public Provider<MessageShortcutStore> provideChatStoreProvider;
    public Provider<BaseContext> provideCoreContextProvider;

    /**
     * The module is passed on only to the providers built from it; the application component is
     * kept for the forwarders.
     */
    public UserComponentImpl(UserModule userModule, ApplicationComponent applicationComponent) {

        this.applicationComponent = applicationComponent;
        initialize(userModule, applicationComponent);

    }

    public static Builder builder() {
        return new Builder();
    }

    /** Takes the application component and the user module, then builds the component. */
    public static final class Builder {
        private ApplicationComponent applicationComponent;
        private UserModule userModule;

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Objects.requireNonNull(applicationComponent);
            return this;
        }

        public Builder userModule(UserModule userModule) {
            this.userModule = Objects.requireNonNull(userModule);
            return this;
        }

        /**
         * Unlike ChatSettingComponentImpl's builder, userModule is optional: if it was never set,
         * the shared UserModule.instance is used. The application component must be set, or build
         * throws a NullPointerException.
         */
        public UserComponentImpl build() {
            return new UserComponentImpl(
                userModule != null ? userModule : UserModule.instance,
                Objects.requireNonNull(applicationComponent, "ApplicationComponent must be set"));
        }
    }

    /**
     * Forwarders like this one ask the application component on every call; any caching is that
     * component's own.
     */
    @Override
    public AppDataStore datastoreHelper() {
        return Objects.requireNonNull(applicationComponent.datastoreHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChatConfigWrapper shopWrapper() {
        return Objects.requireNonNull(applicationComponent.shopWrapper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChatApi httpApi() {
        return Objects.requireNonNull(applicationComponent.httpApi(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Cached: the repository comes from ItemComponentProvider over the product data component,
     * created on first request and reused.
     */
    @Override
    public ProductRepository productService() {
        return this.provideProductServiceProvider.get();
    }

    /**
     * Conversation store, message store, shortcut helper and shortcut store are each created once
     * per component, on the first call.
     */
    @Override
    public ModelDetailStore conversationStore() {
        return this.provideConversationStoreProvider.get();
    }

    @Override
    public ItemDetailStore messageStore() {
        return this.provideMessageStoreProvider.get();
    }

    @Override
    public MessageShortcutProvider buyerSellerHelper() {
        return this.provideBuyerSellerHelperProvider.get();
    }

    @Override
    public MessageShortcutStore chatStore() {
        return provideChatStoreProvider.get();
    }

    /**
     * Returns the cached ItemIdStore that DatabaseManagerStoreProvider builds over the shared
     * database manager.
     */
    @Override
    public ItemIdStore chatSettingsStore() {
        return this.provideChatStoreFacadeProvider.get();
    }

    /**
     * Returns the cached ShopInfoHolder that ChatStoreFactory builds around the AccountStore from
     * the service router. ChatSettingComponentImpl hands this one instance to all its shop-info
     * interactors.
     */
    @Override
    public ShopInfoHolder chatStoreFacade() {
        return this.chatStoreFacadeHolderProvider.get();
    }

    @Override public NavigatorWrapper chatWrapper() {
        return Objects.requireNonNull(applicationComponent.chatWrapper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EventBus eventBus() {
        return Objects.requireNonNull(this.applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UiEventBus eventBusHelper() {
        return Objects.requireNonNull(this.applicationComponent.eventBusHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChatApi2 chatApi() {
        return Objects.requireNonNull(this.applicationComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BaseContext coreContext() {
        return Objects.requireNonNull(this.applicationComponent.coreContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CoroutineDispatcher dispatcher() {
        return Objects.requireNonNull(this.applicationComponent.dispatcher(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The service router lookup runs on the first call, so a missing service throws then, not when
     * the component is built.
     */
    @Override
    public UnreadCountSource unreadCountService() {
        return this.provideUnreadCountProvider.get();
    }

    /**
     * Cached: the session read on the first call is returned for the rest of this component's
     * life, even if UserSessionHelper later returns another.
     */
    @Override
    public SdkUserInfo userInfoService() {
        return this.provideWrapperFactoryProvider.get();
    }

    /**
     * The order follows the dependencies, because each factory receives the current value of the
     * fields it needs. The context and datastore adapters precede the shortcut store. The shortcut
     * store, config wrapper and API adapters precede BuyerSellerHelperFactory. The database
     * provider precedes the three stores built on it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final UserModule userModule, final ApplicationComponent applicationComponent) {
        this.provideCoreContextProvider = new CoreContext_applicationComponent(applicationComponent);
        this.datastoreHelperProvider = new AppDataStore_applicationComponent(applicationComponent);
        this.provideChatStoreProvider = DoubleCheck.provider(new MessageShortcutStoreProvider(userModule, provideCoreContextProvider, datastoreHelperProvider));
        this.provideShopWrapperProvider = new ChatConfigWrapper_applicationComponent(applicationComponent);
        this.provideApiServiceProvider = new ChatApi_applicationComponent(applicationComponent);
        this.provideBuyerSellerHelperProvider = DoubleCheck.provider(new BuyerSellerHelperFactory(provideShopWrapperProvider, provideChatStoreProvider, provideApiServiceProvider));
        // One ChatDatabaseManager per component: the factory creates and inits a manager on each
        // get, and DoubleCheck keeps the first.
        this.provideDatabaseProvider = DoubleCheck.provider(new UserModule_ProvideDatabaseFactory(userModule));
        this.provideMessageStoreProvider = DoubleCheck.provider(new ItemIdStoreProvider(userModule, provideDatabaseProvider, provideCoreContextProvider));
        this.provideConversationStoreProvider = DoubleCheck.provider(new DatabaseOnlyStoreProvider(userModule, provideDatabaseProvider));
        this.provideChatSettingsStoreProvider = DoubleCheck.provider(new DeletedItemStoreProvider(userModule, provideCoreContextProvider));
        this.provideChatStoreFacadeProvider = DoubleCheck.provider(new DatabaseManagerStoreProvider(userModule, provideDatabaseProvider));
        this.chatApiProvider = new ChatApi2_applicationComponent(applicationComponent);
        // Not wrapped in DoubleCheck, so whether the ProductDataComponent is reused depends on
        // ChatComponentFactory. It feeds the cached product repository provider below.
        this.componentProvider = new ChatComponentFactory(provideMessageStoreProvider, provideConversationStoreProvider, provideChatSettingsStoreProvider, provideChatStoreFacadeProvider, chatApiProvider);
        // The raw Provider cast makes the compiler accept the wrapped provider as
        // Provider<ProductRepository>. The method's @SuppressWarnings covers the unchecked warning
        // this raises.
        this.provideProductServiceProvider = DoubleCheck.provider((Provider) new ItemComponentProvider(userModule, componentProvider));
        // The AccountStore is fetched once and feeds the ShopInfoHolder built on the next line.
        this.shopInfoProvider = DoubleCheck.provider(new UserModule_ProvideShopInfoFactory(userModule));
        this.chatStoreFacadeHolderProvider = DoubleCheck.provider(new ChatStoreFactory(shopInfoProvider));
        this.provideWrapperFactoryProvider = DoubleCheck.provider(new UserModule_ProvideWrapperFactoryProvider(userModule));
        // DoubleCheck calls get only on first use, so construction succeeds even before the
        // service router or session helper can answer.
        this.provideUnreadCountProvider = DoubleCheck.provider(new UserModule_ProvideUnreadCountProvider(userModule));
    }

    /**
     * Declared after initialize but assigned there, like the provider fields above.
     */
    public Provider<ProductDataComponent> componentProvider;
    public Provider<ProductRepository> provideProductServiceProvider;
    public Provider<SdkUserInfo> provideWrapperFactoryProvider;
    public Provider<UnreadCountSource> provideUnreadCountProvider;
    public Provider<IdListStore> provideChatSettingsStoreProvider;
    public Provider<AccountStore> shopInfoProvider;
    public Provider<ItemIdStore> provideChatStoreFacadeProvider;
    public Provider<ShopInfoHolder> chatStoreFacadeHolderProvider;

    /**
     * Uncached adapter from the application component's chatApi(), passed to ChatComponentFactory.
     */
    public static class ChatApi2_applicationComponent implements Provider<ChatApi2> {
        public final ApplicationComponent applicationComponent;

        public ChatApi2_applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ChatApi2 get() {
            return Objects.requireNonNull(applicationComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Uncached adapter from httpApi(), passed to BuyerSellerHelperFactory.
     */
    public static class ChatApi_applicationComponent implements Provider<ChatApi> {
        public final ApplicationComponent applicationComponent;

        public ChatApi_applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ChatApi get() {
            return Objects.requireNonNull(applicationComponent.httpApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Uncached adapter from shopWrapper(), passed to BuyerSellerHelperFactory.
     */
    public static class ChatConfigWrapper_applicationComponent implements Provider<ChatConfigWrapper> {
        public final ApplicationComponent applicationComponent;

        public ChatConfigWrapper_applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ChatConfigWrapper get() {
            return Objects.requireNonNull(applicationComponent.shopWrapper(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Uncached adapter from datastoreHelper(), passed to MessageShortcutStoreProvider.
     */
    public static class AppDataStore_applicationComponent implements Provider<AppDataStore> {
        public final ApplicationComponent applicationComponent;

        public AppDataStore_applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public AppDataStore get() {
            return Objects.requireNonNull(applicationComponent.datastoreHelper(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Uncached adapter from coreContext(), passed to the shortcut, message and deleted-item store
     * providers.
     */
    public static class CoreContext_applicationComponent implements Provider<BaseContext> {
        public final ApplicationComponent applicationComponent;

        public CoreContext_applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public BaseContext get() {
            return Objects.requireNonNull(applicationComponent.coreContext(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
