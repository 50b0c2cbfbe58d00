/*
 * Reloads the native home configuration when the network bus reports a feature-toggle or CCMS
 * update. Both listeners do the same thing: they check that a config is attached, then post the
 * shared ConfigReloadTask.INSTANCE to NativeHomeConfigs.handler, so the reload runs on that
 * handler's thread rather than the bus's. register and unregister subscribe and remove both
 * listeners together. The UI-bus methods are empty.
 */
package com.dalveren.app.ui.home.native_home.configs;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;

import java.util.Objects;

public final class ConfigEventHandler implements EventBusHandle {

    public final NativeHomeConfigs config;

    public final EventBusListener featureToggleSubscriber = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage event) {
            // A null config throws NullPointerException here, before any reload is queued.
            Objects.requireNonNull(config);
            NativeHomeConfigs.handler.post(ConfigReloadTask.INSTANCE);
        }
    };

    public final EventBusListener ccmsSubscriber = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage event) {
            Objects.requireNonNull(config);
            NativeHomeConfigs.handler.post(ConfigReloadTask.INSTANCE);
        }
    };

    public ConfigEventHandler(NativeHomeConfigs config) {
        this.config = config;
    }

    public void unregisterUI() {
    }

    public void register() {
        // Two separate listener objects, one per topic, so unregister can remove each with the
        // same instance it added.
        EventBus.register("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleSubscriber, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ON_CCMS_UPDATE", this.ccmsSubscriber, EventBus.BusType.NETWORK_BUS);
    }

    public void registerUI() {
    }

    public void unregister() {
        EventBus.unregister("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleSubscriber, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ON_CCMS_UPDATE", this.ccmsSubscriber, EventBus.BusType.NETWORK_BUS);
    }
}
