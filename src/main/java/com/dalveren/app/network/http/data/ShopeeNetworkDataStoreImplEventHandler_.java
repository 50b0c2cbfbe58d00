/*
 * Bridges the network event bus to a data store. register subscribes one listener to
 * "ON_FEATURE_TOGGLE_UPDATE" on the network bus, and each such message calls onFeatureToggleUpdate
 * on the wrapped store, ignoring the message body. unregister removes that same listener, so
 * register and unregister must be paired on one handler instance. The UI hooks do nothing.
 */
package com.dalveren.app.network.http.data;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

public final class ShopeeNetworkDataStoreImplEventHandler_ implements EventBusHandle {
    /**
     * Held in a final field so unsubscribe receives the exact object that subscribe was given.
     */
    private final EventBusListener onFeatureToggleUpdateSubscriber_ = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage eventBusMessage) {
            ShopeeNetworkDataStoreImplEventHandler_.this.instance.onFeatureToggleUpdate();
        }
    };
    private final ShopeeNetworkDataStoreImpl instance;

    public ShopeeNetworkDataStoreImplEventHandler_(ShopeeNetworkDataStoreImpl shopeeNetworkDataStoreImpl) {
        this.instance = shopeeNetworkDataStoreImpl;
    }

    @Override
    public void register() {
        EventBus.subscribe("ON_FEATURE_TOGGLE_UPDATE", this.onFeatureToggleUpdateSubscriber_, EventBus.Bus.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        EventBus.unsubscribe("ON_FEATURE_TOGGLE_UPDATE", this.onFeatureToggleUpdateSubscriber_, EventBus.Bus.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }
}
