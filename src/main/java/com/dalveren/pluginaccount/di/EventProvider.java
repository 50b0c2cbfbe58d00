/*
 * Supplies EventManager2 instances through the Provider interface, each one backed by
 * EventBusImpl.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.pluginaccount.event.EventBusImpl;
import com.dalveren.pluginaccount.event.EventManager2;

import javax.inject.Provider;

/**
 * A {@link Provider} which creates a new {@link EventManager2}.
 */
public final class EventProvider implements Provider<EventManager2> {

    public final AppModule module;

    public EventProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public EventManager2 get() {
        // Builds a new instance on every call; PluginComponent caches it, so callers of its
        // getEventManager share one bus.
        return new EventBusImpl();
    }
}
