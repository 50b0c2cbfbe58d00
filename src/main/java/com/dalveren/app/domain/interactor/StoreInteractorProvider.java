/*
 * Creates a new ClearActionsInteractor on each get() call from its four held providers: event bus,
 * ActionContentStore, RateStore and ActionGroupStore.
 */
package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.ActionGroupStore;
import com.dalveren.app.data.store.RateStore;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

public final class StoreInteractorProvider
        implements Provider {

    public final Provider<EventBus> appProvider;
    public final Provider<ActionContentStore> configStoreProvider;
    /**
     * The held types are what count: this field supplies a RateStore, and sessionStoreProvider
     * supplies an ActionGroupStore.
     */
    public final Provider<RateStore> stickerPackStoreProvider;
    public final Provider<ActionGroupStore> sessionStoreProvider;

    public StoreInteractorProvider(Provider<EventBus> appProvider, Provider<ActionContentStore> configStoreProvider, Provider<RateStore> stickerPackStoreProvider, Provider<ActionGroupStore> sessionStoreProvider) {
        this.appProvider = appProvider;
        this.configStoreProvider = configStoreProvider;
        this.stickerPackStoreProvider = stickerPackStoreProvider;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    @Override
    public Object get() {
        // Values are fetched at call time and passed in the field order shown. Because Provider is
        // raw, the result is returned as Object.
        return (new ClearActionsInteractor(appProvider.get(),
                configStoreProvider.get(),
                stickerPackStoreProvider.get(),
                sessionStoreProvider.get()));
    }
}
