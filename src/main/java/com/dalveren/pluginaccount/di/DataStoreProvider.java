package com.dalveren.pluginaccount.di;

import com.dalveren.commonbase.data.store.ConfigStore;
import com.dalveren.core.servicerouter.ServiceRouter;

import javax.inject.Provider;

/**
 * A {@link Provider} which looks up the {@link ConfigStore} service, falling back to a
 * local default when none is registered.
 */
public final class DataStoreProvider implements Provider<ConfigStore> {

    public final AppModule module;

    public DataStoreProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public ConfigStore get() {
        // With no ConfigStore in the service router, each call returns a new default store, so
        // this never returns null.
        ConfigStore store = ServiceRouter.instance.findService(ConfigStore.class);
        return store == null ? new DefaultConfigStore() : store;
    }
}
