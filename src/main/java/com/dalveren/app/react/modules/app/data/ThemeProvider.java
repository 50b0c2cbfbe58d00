package com.dalveren.app.react.modules.app.data;

import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

public final class ThemeProvider implements Provider {
    public final Provider<EventBus> utilProvider;
    public final Provider<ThemeStore> themeStoreProvider;

    /**
     * Argument order is theme store, then event bus.
     */
    public ThemeProvider(Provider<ThemeStore> provider, Provider<EventBus> provider2) {
        this.themeStoreProvider = provider;
        this.utilProvider = provider2;
    }

    @Override
    public Object get() {
        // Builds a new CampaignNavBarThemeBridge on each get().
        return new CampaignNavBarThemeBridge(this.themeStoreProvider.get(), this.utilProvider.get());
    }
}
