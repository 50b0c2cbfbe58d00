/*
 * Supplies the application Context of an AppModule through the Provider interface, asking the
 * module on every get call.
 */
package com.dalveren.pluginaccount.di;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

/**
 * A {@link Provider} which returns the module's {@link Context}.
 */
public final class ContextProvider implements Provider<Context> {

    public final AppModule module;

    public ContextProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        Context context = this.module.getApplicationContext();
        // A null context fails fast with a NullPointerException carrying this message instead of
        // being handed to consumers.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
