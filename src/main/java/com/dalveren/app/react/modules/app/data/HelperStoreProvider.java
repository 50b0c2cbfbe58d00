package com.dalveren.app.react.modules.app.data;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.home.helper.HomeHelper;

import javax.inject.Provider;

public final class HelperStoreProvider implements Provider {
    public final Provider<LoginStore> loginStoreProvider;
    public final Provider<HomeHelper> homeHelperProvider;

    /**
     * Argument order is home helper, then login store, the same order the handler takes them in.
     */
    public HelperStoreProvider(Provider<HomeHelper> provider, Provider<LoginStore> provider2) {
        this.homeHelperProvider = provider;
        this.loginStoreProvider = provider2;
    }

    @Override
    public Object get() {
        // Both providers are pulled on every get(), so each call builds a new
        // FirstLaunchVariantHandler.
        return new FirstLaunchVariantHandler(this.homeHelperProvider.get(), this.loginStoreProvider.get());
    }
}
