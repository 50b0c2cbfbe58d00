/*
 * Builds a new BottomTabInteractor on each get() call, pulling the current value from each of its
 * three held providers at that moment rather than at construction.
 */
package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.network.http.api.ApiService2;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

public final class BottomTabInteractorProvider
        implements Provider {

    public final Provider<BottomTabBarStore> bottomTabBarStoreProvider;
    public final Provider<EventBus> appProvider;
    public final Provider<ApiService2> apiServiceProvider;

    public BottomTabInteractorProvider(Provider<BottomTabBarStore> bottomTabBarStoreProvider,
                                       Provider<com.dalveren.app.util.EventBus> appProvider,
                                       Provider<ApiService2> apiServiceProvider) {
        this.bottomTabBarStoreProvider = bottomTabBarStoreProvider;
        this.appProvider = appProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public Object get() {
        // Arguments go in the order store, event bus, API service. Because Provider is used raw,
        // get() returns Object and callers must cast the result.
        return (new BottomTabInteractor(
                bottomTabBarStoreProvider.get(),
                appProvider.get(),
                apiServiceProvider.get()));
    }
}
