/*
 * Supplies the BaseContext that AppModule returns from getPluginContext, adapting that module
 * method to the Provider interface with a fresh call on each get.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.core.context.BaseContext;

import java.util.Objects;

import javax.inject.Provider;

/**
 * A {@link Provider} which returns the module's {@link BaseContext}.
 */
public final class CoreContextProvider implements Provider<BaseContext> {

    public final AppModule module;

    public CoreContextProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public BaseContext get() {
        BaseContext coreContext = module.getPluginContext();
        // Throws a NullPointerException if the module yields null, so callers of get never receive
        // null.
        Objects.requireNonNull(coreContext, "Cannot return null from a non-@Nullable @Provides method");
        return coreContext;
    }
}
