/*
 * Links a product selection presenter to the network event bus. Once register() is called, every
 * "NOTIFY_SIBLINGS" message makes the presenter's view refresh, and unregister() stops this. The
 * UI-scope hooks do nothing, so only the register/unregister pair has any effect.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

public final class ProductEventBusRegistrar implements EventBusHandle {
    /**
     * Held in a final field so that register and unregister pass the same listener instance to the
     * bus.
     */
    public final EventBusListener notifySiblingsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage eventBusMessage) {
            // The presenter's view must already be set when a message arrives.
            ProductEventBusRegistrar.this.presenter.view.onRefresh();
        }
    };
    public final ProductSelectionPresenter presenter;

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }

    public ProductEventBusRegistrar(ProductSelectionPresenter productSelectionPresenter) {
        this.presenter = productSelectionPresenter;
    }

    @Override
    public void register() {
        EventBus.subscribe("NOTIFY_SIBLINGS", this.notifySiblingsListener, EventBus.Bus.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        // Uses the same topic, listener and bus as register() so the earlier subscription is the
        // one removed.
        EventBus.unsubscribe("NOTIFY_SIBLINGS", this.notifySiblingsListener, EventBus.Bus.NETWORK_BUS);
    }
}
